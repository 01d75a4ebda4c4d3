/*
 * Lays out a flat list of Algorithm entries as pages of ten buttons, with one RecyclerView item
 * per page. getItemCount rounds the entry count up to whole pages. onBindViewHolder maps page
 * position p to entries p*10 through p*10+9, showing one row container per entry and hiding unused
 * rows on a short last page. bindButton sets each button's label, text size and click handlers;
 * the handlers write the IconUtils icon id onto the clicked view before passing it and its
 * Algorithm to the shared KeypadAdapter.KeypadListener. ButtonViewHolder looks up the buttons,
 * rows and dividers once per inflated page.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.IconUtils;

import java.util.List;
import java.util.regex.Pattern;

import model.Algorithm;

/**
 * 自定义算法网格列表适配器
 */
public class ButtonGridAdapter extends RecyclerView.Adapter<ButtonGridAdapter.ButtonViewHolder> {

    /**
     * Entries in display order. Entry k lands on page k / 10 in slot k % 10 + 1. A null list
     * counts as zero pages in getItemCount, so no page is bound from it.
     */
    private List<Algorithm> items;
    /**
     * Used to inflate each page layout and to load localized labels in bindButton.
     */
    private Context context;
    /**
     * Receives every click and long click from every button on every page, together with the entry
     * it belongs to.
     */
    private KeypadAdapter.KeypadListener listener;

    /**
     * @param items 按钮数据集合
     * @param listener 按钮回调监听
     */
    public ButtonGridAdapter(Context context, List<Algorithm> items, KeypadAdapter.KeypadListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Every page uses the same together_view layout, so the view type argument i is ignored.
     */
    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false inflates without attaching, so the RecyclerView adds the page itself while
        // the parent's layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.together_view, viewGroup, false);
        return new ButtonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields no pages, so onBindViewHolder, which reads items without a null
        // check, is not called.
        if (items == null) {
            return 0;
        }
        int bean = items.size();
        int size;
        // Ceiling division into pages of ten. For example, 23 entries give 2 full pages plus 1
        // page for the last 3, so 3 pages; 20 entries give exactly 2; an empty list gives 0.
        if ((bean % 10) == 0) {
            size = (bean / 10);
        } else {
            size = (bean / 10) + 1;
        }
        return size;
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder viewHolder, int position) {
        // Index of the first entry on this page. Position 2 starts at entry 20.
        int i = position * 10;
        // A full page needs an entry at index (position+1)*10-1. With 23 entries, positions 0 and
        // 1 pass (23 >= 10, 23 >= 20), and position 2 falls to the partial branch below.
        if (items.size() >= (position + 1) * 10) {
            // Each row is set VISIBLE explicitly because a recycled holder may still have rows
            // hidden by an earlier short page.
            viewHolder.row1.setVisibility(View.VISIBLE);
            viewHolder.desc1.setVisibility(View.VISIBLE);
            // Slot n takes entry i + n - 1, so on page 2 button1 shows entry 20 and button10 shows
            // entry 29.
            bindButton(viewHolder.button1, items.get(i));

            viewHolder.row2.setVisibility(View.VISIBLE);
            viewHolder.desc2.setVisibility(View.VISIBLE);
            bindButton(viewHolder.button2, items.get(i + 1));

            viewHolder.row3.setVisibility(View.VISIBLE);
            viewHolder.desc3.setVisibility(View.VISIBLE);
            bindButton(viewHolder.button3, items.get(i + 2));

            viewHolder.row4.setVisibility(View.VISIBLE);
            viewHolder.desc4.setVisibility(View.VISIBLE);
            bindButton(viewHolder.button4, items.get(i + 3));

            // Slot 5 has no divider view, so only its row is shown.
            viewHolder.row5.setVisibility(View.VISIBLE);
            bindButton(viewHolder.button5, items.get(i + 4));

            viewHolder.row6.setVisibility(View.VISIBLE);
            viewHolder.desc6.setVisibility(View.VISIBLE);
            bindButton(viewHolder.button6, items.get(i + 5));

            viewHolder.row7.setVisibility(View.VISIBLE);
            viewHolder.desc7.setVisibility(View.VISIBLE);
            bindButton(viewHolder.button7, items.get(i + 6));

            viewHolder.row8.setVisibility(View.VISIBLE);
            viewHolder.desc8.setVisibility(View.VISIBLE);
            bindButton(viewHolder.button8, items.get(i + 7));

            viewHolder.row9.setVisibility(View.VISIBLE);
            viewHolder.desc9.setVisibility(View.VISIBLE);
            bindButton(viewHolder.button9, items.get(i + 8));

            // Slot 10 has no divider either, so the page ends without one below the last button.
            viewHolder.row10.setVisibility(View.VISIBLE);
            bindButton(viewHolder.button10, items.get(i + 9));
        } else {
            // j counts the entries left for this page. For position 2 with 23 entries, j = 23 - 20
            // = 3, which selects case 3.
            int j = items.size() - (i);
            // With nothing left for the page, all ten rows are hidden. INVISIBLE keeps their
            // space, so the page keeps its full grid shape.
            if (j < 1) {
                viewHolder.row1.setVisibility(View.INVISIBLE);
                viewHolder.row2.setVisibility(View.INVISIBLE);
                viewHolder.row3.setVisibility(View.INVISIBLE);
                viewHolder.row4.setVisibility(View.INVISIBLE);
                viewHolder.row5.setVisibility(View.INVISIBLE);
                viewHolder.row6.setVisibility(View.INVISIBLE);
                viewHolder.row7.setVisibility(View.INVISIBLE);
                viewHolder.row8.setVisibility(View.INVISIBLE);
                viewHolder.row9.setVisibility(View.INVISIBLE);
                viewHolder.row10.setVisibility(View.INVISIBLE);
            } else {
                // Each case n shows and binds rows 1 to n, hides rows n+1 to 10 and makes the
                // dividers of the shown rows visible.
                switch (j) {
                    case 1:
                        viewHolder.row1.setVisibility(View.VISIBLE);
                        bindButton(viewHolder.button1, items.get(i));
                        viewHolder.desc1.setVisibility(View.VISIBLE);//设置分割线

                        // Later rows are hidden on every bind because this holder may have come
                        // from a fuller page.
                        viewHolder.row2.setVisibility(View.INVISIBLE);
                        viewHolder.row3.setVisibility(View.INVISIBLE);
                        viewHolder.row4.setVisibility(View.INVISIBLE);
                        viewHolder.row5.setVisibility(View.INVISIBLE);
                        viewHolder.row6.setVisibility(View.INVISIBLE);
                        viewHolder.row7.setVisibility(View.INVISIBLE);
                        viewHolder.row8.setVisibility(View.INVISIBLE);
                        viewHolder.row9.setVisibility(View.INVISIBLE);
                        viewHolder.row10.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        viewHolder.row1.setVisibility(View.VISIBLE);
                        viewHolder.desc1.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button1, items.get(i));

                        viewHolder.row2.setVisibility(View.VISIBLE);
                        viewHolder.desc2.setVisibility(View.INVISIBLE);
                        bindButton(viewHolder.button2, items.get(i + 1));
                        viewHolder.row3.setVisibility(View.INVISIBLE);
                        viewHolder.row4.setVisibility(View.INVISIBLE);
                        viewHolder.row5.setVisibility(View.INVISIBLE);
                        viewHolder.row6.setVisibility(View.INVISIBLE);
                        viewHolder.row7.setVisibility(View.INVISIBLE);
                        viewHolder.row8.setVisibility(View.INVISIBLE);
                        viewHolder.row9.setVisibility(View.INVISIBLE);
                        viewHolder.row10.setVisibility(View.INVISIBLE);
                        // This later call overrides the INVISIBLE set a few lines above, so the
                        // divider under the last shown row ends up visible. Cases 3, 4 and 6 to 9
                        // follow the same order.
                        viewHolder.desc2.setVisibility(View.VISIBLE);//设置分割线
                        break;
                    case 3:
                        viewHolder.row1.setVisibility(View.VISIBLE);
                        viewHolder.desc1.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button1, items.get(i));

                        viewHolder.row2.setVisibility(View.VISIBLE);
                        viewHolder.desc2.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button2, items.get(i + 1));

                        viewHolder.row3.setVisibility(View.VISIBLE);
                        viewHolder.desc3.setVisibility(View.INVISIBLE);
                        bindButton(viewHolder.button3, items.get(i + 2));
                        viewHolder.row4.setVisibility(View.INVISIBLE);
                        viewHolder.row5.setVisibility(View.INVISIBLE);
                        viewHolder.row6.setVisibility(View.INVISIBLE);
                        viewHolder.row7.setVisibility(View.INVISIBLE);
                        viewHolder.row8.setVisibility(View.INVISIBLE);
                        viewHolder.row9.setVisibility(View.INVISIBLE);
                        viewHolder.row10.setVisibility(View.INVISIBLE);
                        viewHolder.desc3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        viewHolder.row1.setVisibility(View.VISIBLE);
                        viewHolder.desc1.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button1, items.get(i));

                        viewHolder.row2.setVisibility(View.VISIBLE);
                        viewHolder.desc2.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button2, items.get(i + 1));

                        viewHolder.row3.setVisibility(View.VISIBLE);
                        viewHolder.desc3.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button3, items.get(i + 2));

                        viewHolder.row4.setVisibility(View.VISIBLE);
                        viewHolder.desc4.setVisibility(View.INVISIBLE);
                        bindButton(viewHolder.button4, items.get(i + 3));
                        viewHolder.row5.setVisibility(View.INVISIBLE);
                        viewHolder.row6.setVisibility(View.INVISIBLE);
                        viewHolder.row7.setVisibility(View.INVISIBLE);
                        viewHolder.row8.setVisibility(View.INVISIBLE);
                        viewHolder.row9.setVisibility(View.INVISIBLE);
                        viewHolder.row10.setVisibility(View.INVISIBLE);
                        viewHolder.desc4.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        viewHolder.row1.setVisibility(View.VISIBLE);
                        viewHolder.desc1.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button1, items.get(i));

                        viewHolder.row2.setVisibility(View.VISIBLE);
                        viewHolder.desc2.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button2, items.get(i + 1));

                        viewHolder.row3.setVisibility(View.VISIBLE);
                        viewHolder.desc3.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button3, items.get(i + 2));

                        viewHolder.row4.setVisibility(View.VISIBLE);
                        viewHolder.desc4.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button4, items.get(i + 3));

                        // Slot 5 has no divider, so case 5 ends without a divider call and hides
                        // rows 6 to 10.
                        viewHolder.row5.setVisibility(View.VISIBLE);
                        bindButton(viewHolder.button5, items.get(i + 4));

                        viewHolder.row6.setVisibility(View.INVISIBLE);
                        viewHolder.row7.setVisibility(View.INVISIBLE);
                        viewHolder.row8.setVisibility(View.INVISIBLE);
                        viewHolder.row9.setVisibility(View.INVISIBLE);
                        viewHolder.row10.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        viewHolder.row1.setVisibility(View.VISIBLE);
                        viewHolder.desc1.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button1, items.get(i));

                        viewHolder.row2.setVisibility(View.VISIBLE);
                        viewHolder.desc2.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button2, items.get(i + 1));

                        viewHolder.row3.setVisibility(View.VISIBLE);
                        viewHolder.desc3.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button3, items.get(i + 2));

                        viewHolder.row4.setVisibility(View.VISIBLE);
                        viewHolder.desc4.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button4, items.get(i + 3));

                        viewHolder.row5.setVisibility(View.VISIBLE);
                        bindButton(viewHolder.button5, items.get(i + 4));

                        viewHolder.row6.setVisibility(View.VISIBLE);
                        viewHolder.desc6.setVisibility(View.INVISIBLE);
                        bindButton(viewHolder.button6, items.get(i + 5));
                        viewHolder.row7.setVisibility(View.INVISIBLE);
                        viewHolder.row8.setVisibility(View.INVISIBLE);
                        viewHolder.row9.setVisibility(View.INVISIBLE);
                        viewHolder.row10.setVisibility(View.INVISIBLE);
                        viewHolder.desc6.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        viewHolder.row1.setVisibility(View.VISIBLE);
                        viewHolder.desc1.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button1, items.get(i));

                        viewHolder.row2.setVisibility(View.VISIBLE);
                        viewHolder.desc2.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button2, items.get(i + 1));

                        viewHolder.row3.setVisibility(View.VISIBLE);
                        viewHolder.desc3.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button3, items.get(i + 2));

                        viewHolder.row4.setVisibility(View.VISIBLE);
                        viewHolder.desc4.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button4, items.get(i + 3));

                        viewHolder.row5.setVisibility(View.VISIBLE);
                        bindButton(viewHolder.button5, items.get(i + 4));

                        viewHolder.row6.setVisibility(View.VISIBLE);
                        viewHolder.desc6.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button6, items.get(i + 5));

                        viewHolder.row7.setVisibility(View.VISIBLE);
                        viewHolder.desc7.setVisibility(View.INVISIBLE);
                        bindButton(viewHolder.button7, items.get(i + 6));
                        viewHolder.row8.setVisibility(View.INVISIBLE);
                        viewHolder.row9.setVisibility(View.INVISIBLE);
                        viewHolder.row10.setVisibility(View.INVISIBLE);
                        viewHolder.desc7.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        viewHolder.row1.setVisibility(View.VISIBLE);
                        viewHolder.desc1.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button1, items.get(i));

                        viewHolder.row2.setVisibility(View.VISIBLE);
                        viewHolder.desc2.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button2, items.get(i + 1));

                        viewHolder.row3.setVisibility(View.VISIBLE);
                        viewHolder.desc3.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button3, items.get(i + 2));

                        viewHolder.row4.setVisibility(View.VISIBLE);
                        viewHolder.desc4.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button4, items.get(i + 3));

                        viewHolder.row5.setVisibility(View.VISIBLE);
                        bindButton(viewHolder.button5, items.get(i + 4));

                        viewHolder.row6.setVisibility(View.VISIBLE);
                        viewHolder.desc6.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button6, items.get(i + 5));

                        viewHolder.row7.setVisibility(View.VISIBLE);
                        viewHolder.desc7.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button7, items.get(i + 6));

                        viewHolder.row8.setVisibility(View.VISIBLE);
                        viewHolder.desc8.setVisibility(View.INVISIBLE);
                        bindButton(viewHolder.button8, items.get(i + 7));
                        viewHolder.row9.setVisibility(View.INVISIBLE);
                        viewHolder.row10.setVisibility(View.INVISIBLE);
                        viewHolder.desc8.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        viewHolder.row1.setVisibility(View.VISIBLE);
                        viewHolder.desc1.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button1, items.get(i));

                        viewHolder.row2.setVisibility(View.VISIBLE);
                        viewHolder.desc2.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button2, items.get(i + 1));

                        viewHolder.row3.setVisibility(View.VISIBLE);
                        viewHolder.desc3.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button3, items.get(i + 2));

                        viewHolder.row4.setVisibility(View.VISIBLE);
                        viewHolder.desc4.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button4, items.get(i + 3));

                        viewHolder.row5.setVisibility(View.VISIBLE);
                        bindButton(viewHolder.button5, items.get(i + 4));

                        viewHolder.row6.setVisibility(View.VISIBLE);
                        viewHolder.desc6.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button6, items.get(i + 5));

                        viewHolder.row7.setVisibility(View.VISIBLE);
                        viewHolder.desc7.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button7, items.get(i + 6));

                        viewHolder.row8.setVisibility(View.VISIBLE);
                        viewHolder.desc8.setVisibility(View.VISIBLE);//设置分割线
                        bindButton(viewHolder.button8, items.get(i + 7));

                        viewHolder.row9.setVisibility(View.VISIBLE);
                        viewHolder.desc9.setVisibility(View.INVISIBLE);
                        bindButton(viewHolder.button9, items.get(i + 8));
                        viewHolder.row10.setVisibility(View.INVISIBLE);
                        viewHolder.desc9.setVisibility(View.VISIBLE);//设置分割线
                        break;
                    // Any other count hides all rows, the same as the empty-page branch.
                    default:
                        viewHolder.row1.setVisibility(View.INVISIBLE);
                        viewHolder.row2.setVisibility(View.INVISIBLE);
                        viewHolder.row3.setVisibility(View.INVISIBLE);
                        viewHolder.row4.setVisibility(View.INVISIBLE);
                        viewHolder.row5.setVisibility(View.INVISIBLE);
                        viewHolder.row6.setVisibility(View.INVISIBLE);
                        viewHolder.row7.setVisibility(View.INVISIBLE);
                        viewHolder.row8.setVisibility(View.INVISIBLE);
                        viewHolder.row9.setVisibility(View.INVISIBLE);
                        viewHolder.row10.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * 绑定数据到按钮
     * @param button 视图
     * @param data   条目数据
     */
    private void bindButton(Button button, final Algorithm data) {
        String text;
        // Maps the entry's string id to a view id. The click handlers below set this id on the
        // button, so the listener can tell entries apart by v.getId().
        final int id = IconUtils.getIconId(data.getId());
        // Custom algorithms show only the text before the first '(' (for example "area(a,b)" shows
        // "area"). The text must contain '(', or indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        if (id == R.id.custom_algorithm) {
            text = data.getText();
            text = text.substring(0, text.indexOf("("));
            button.setText(text);
        } else {
            // On this path text stays empty, so the CJK check in the size switch below can only
            // match a label produced by the custom branch.
            text = "";
            // These four ids take localized labels from string resources. Every other id shows
            // getText() unchanged.
            switch (data.getId()) {
                case "btn_mod":
                    button.setText(context.getString(R.string.remainder));
                    break;
                case "btn_opposite":
                    button.setText(context.getString(R.string.opposite));
                    break;
                case "btn_shift":
                    button.setText(context.getString(R.string.upcasing));
                    break;
                case "btn_copy":
                    button.setText(context.getString(R.string.copy));
                    break;
                default:
                    button.setText(data.getText());
                    break;
            }
        }
        // Listeners are replaced on every bind, so a recycled button always reports the entry it
        // currently shows.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's view id is overwritten with the icon id right before the callback,
                // so onItemClick sees the icon id in v.getId() rather than the layout's button id.
                v.setId(id);
                listener.onItemClick(v, data);
            }
        });
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                v.setId(id);
                listener.onItemLongClick(v, data);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        // Text size in sp is chosen by id group: root keys 19, word labels 16, power keys 21,
        // brackets 18, everything else 20.
        switch (data.getId()) {
            case "btn_sqrt":
            case "btn_sqrt_three":
            case "btn_sqrt_n":
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                break;
            case "btn_shift":
            case "btn_mod":
            case "btn_opposite":
            case "btn_copy":
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                break;
            case "btn_square":
            case "btn_square_two":
            case "btn_square_three":
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                break;
            case "btn_left":
            case "btn_right":
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                break;
            default:
                // A custom id whose label contains at least one character in U+4E00 to U+9FA5
                // (common CJK ideographs) drops to 16sp. The break inside the if leaves the
                // switch, so the 20sp line is skipped.
                if (data.getId().startsWith("custom_")) {
                    // Pattern.matches must match the whole string, hence the leading and trailing
                    // .*. A label such as "x面" matches, while "area" does not.
                    boolean isMatcher = Pattern.matches(".*[\\u4e00-\\u9fa5]+.*", text);
                    if (isMatcher) {
                        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        break;
                    }
                }
                // Reached by every id not listed above and by custom labels with no CJK character.
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                break;
        }
    }

    /**
     * Holds direct references to the views of one ten-slot page. They are looked up once at
     * creation, so binding never searches the view tree again.
     */
    class ButtonViewHolder extends RecyclerView.ViewHolder {
        public Button button1;
        public Button button2;
        public Button button3;
        public Button button4;
        public Button button5;
        public Button button6;
        public Button button7;
        public Button button8;
        public Button button9;
        public Button button10;
        /**
         * Divider views exist for slots 1 to 4 and 6 to 9. Slot 10 has none either.
         */
        public View desc1;
        public View desc2;
        public View desc3;
        public View desc4;
        public View desc6;
        public View desc7;
        public View desc8;
        public View desc9;
        //没有序号5的分割线
        public View row1;
        /**
         * Together with row1, these are the ten slot containers; onBindViewHolder decides whether
         * a slot shows through their visibility. Row n holds button n.
         */
        public View row2;
        public View row3;
        public View row4;
        public View row5;
        public View row6;
        public View row7;
        public View row8;
        public View row9;
        public View row10;

        public ButtonViewHolder(View itemView) {
            super(itemView);

            // The ids button_n, des_n and all_n must all exist in together_view. If one is
            // missing, findViewById returns null and binding that slot throws
            // NullPointerException.
            button1 = itemView.findViewById(R.id.button_1);
            button2 = itemView.findViewById(R.id.button_2);
            button3 = itemView.findViewById(R.id.button_3);
            button4 = itemView.findViewById(R.id.button_4);
            button5 = itemView.findViewById(R.id.button_5);
            button6 = itemView.findViewById(R.id.button_6);
            button7 = itemView.findViewById(R.id.button_7);
            button8 = itemView.findViewById(R.id.button_8);
            button9 = itemView.findViewById(R.id.button_9);
            button10 = itemView.findViewById(R.id.button_10);

            desc1 = itemView.findViewById(R.id.des_1);
            desc2 = itemView.findViewById(R.id.des_2);
            desc3 = itemView.findViewById(R.id.des_3);
            desc4 = itemView.findViewById(R.id.des_4);
            desc6 = itemView.findViewById(R.id.des_6);
            desc7 = itemView.findViewById(R.id.des_7);
            desc8 = itemView.findViewById(R.id.des_8);
            desc9 = itemView.findViewById(R.id.des_9);

            row1 = itemView.findViewById(R.id.all_1);
            row2 = itemView.findViewById(R.id.all_2);
            row3 = itemView.findViewById(R.id.all_3);
            row4 = itemView.findViewById(R.id.all_4);
            row5 = itemView.findViewById(R.id.all_5);
            row6 = itemView.findViewById(R.id.all_6);
            row7 = itemView.findViewById(R.id.all_7);
            row8 = itemView.findViewById(R.id.all_8);
            row9 = itemView.findViewById(R.id.all_9);
            row10 = itemView.findViewById(R.id.all_10);
        }
    }
}
