/*
 * Supplies the calculator keypad to a RecyclerView. Each Choice becomes a button sized to a fifth
 * of the screen width, labelled and given a font size chosen by its count id and by the theme
 * position read from AppSettings. Taps and long presses overwrite the clicked button's id with the
 * Choice's count and pass the button to the KeypadListener, which tells keys apart by that id.
 * Item width is computed on the first holder creation and reused afterwards.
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
import app.model.Choice;
import model.Algorithm;
import app.prefs.AppSettings;

import java.util.List;

public class KeypadAdapter extends RecyclerView.Adapter<KeypadAdapter.KeypadViewHolder> {

    private List<Choice> items;
    private Context context;

    private KeypadListener listener;
    /**
     * Cached item width in pixels; 0 means not yet computed (see onCreateViewHolder).
     */
    private int itemWidth = 0;

    /**
     * Theme position, read once at construction, so later settings changes do not reach this
     * adapter. Value 0 selects the spaced width, the marker view toggling and the smaller font
     * table.
     */
    protected final int mode;


    public KeypadAdapter(Context context, List<Choice> items, KeypadListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        mode = new AppSettings(context).getNewThemePos();

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final KeypadViewHolder holder, int position) {
        final Choice item = items.get(position);
        // Only mode 0 toggles the marker view, showing it for checked choices; in other modes it
        // keeps whatever visibility the inflated layout gives it.
        if (mode == 0) {
            if (item.checked) {
                holder.descView.setVisibility(View.VISIBLE);
            } else {
                holder.descView.setVisibility(View.INVISIBLE);
            }
        }

        holder.button.setText(item.label);

        if (mode == 0) {
            // item.count holds a view id matched against R.id constants; ids not listed fall to
            // the default size, 20sp here and 22sp in the other mode.
            switch (item.count) {
                case R.id.btn_sqrt:
                case R.id.btn_sqrt_three:
                case R.id.btn_sqrt_n:
                    holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    break;
                case R.id.btn_asin:
                case R.id.btn_acos:
                case R.id.btn_atan:
                    holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    break;
                case R.id.btn_shift:
                case R.id.btn_mod:
                    holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;
                case R.id.btn_square:
                case R.id.btn_square_two:
                case R.id.btn_square_three:
                    holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                    break;
                case R.id.btn_opposite:
                    holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    break;
                default:
                    holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    break;
            }
        } else {
            switch (item.count) {
                case R.id.btn_sqrt:
                case R.id.btn_sqrt_three:
                case R.id.btn_sqrt_n:
                    holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    break;
                case R.id.btn_shift:
                case R.id.btn_mod:
                case R.id.btn_opposite:
                    holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;
                case R.id.btn_square:
                case R.id.btn_square_two:
                case R.id.btn_square_three:
                    holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                    break;
                default:
                    holder.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    break;
            }
        }


        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回调
                view.setId(item.count);
                listener.onItemClick(view, null);
            }
        });
        holder.button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //回调
                view.setId(item.count);
                listener.onItemLongClick(view, null);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

    }

    @NonNull
    @Override
    public KeypadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Screen width is read only here, on the first holder creation; all later holders of this
        // adapter reuse that first value.
        if (itemWidth <= 0) {

            if (mode == 0) {
                int spacing = 26;
                // Subtracts 26dp of spacing from the screen width and divides by five: at 1080px
                // and density 3, 26dp is 78px, (1080 - 78) / 5 = 200.4, plus 0.5 gives 200.9,
                // which rounds to 201.
                itemWidth = Math.round((context.getResources().getDisplayMetrics().widthPixels -
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, context.getResources().getDisplayMetrics())) / 5f + 0.5f);
            } else {
                // Integer division truncates: 1080 / 5 = 216, and 1084 / 5 is also 216.
                itemWidth = context.getResources().getDisplayMetrics().widthPixels / 5;
            }

        }
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_item_layout,
                parent, false);
        KeypadViewHolder viewHolder = new KeypadViewHolder(view);
        // Width goes into the inflated layout params before the holder is returned, so every key
        // gets the same fixed width.
        viewHolder.itemView.getLayoutParams().width = itemWidth;
        return viewHolder;
    }

    public interface KeypadListener {
        void onItemLongClick(View view, Algorithm algorithm);

        void onItemClick(View view, Algorithm algorithm);
    }

    class KeypadViewHolder extends RecyclerView.ViewHolder {
        public View descView;
        public Button button;

        public KeypadViewHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.button_des);
            button = itemView.findViewById(R.id.button);
        }
    }


}
