/*
 * Lays a list of ClassifyItem objects out as pages of ten selectable cells, one RecyclerView row
 * per page. Each page binds item indices position*10 through position*10+9 onto fixed cell slots
 * in the holder and clears the slots past the end of the list. Checked state is kept on the items
 * themselves: clearChecked, getCheckedItem and selectByTitle read or change it, and bindItem draws
 * it, so a change shows only once the affected page is bound again. Tapping a cell reports the
 * item's index in the whole list, not its slot on the page, to the shared click listener.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.IconUtils;

import java.util.List;

import model.ClassifyItem;

/**
 * Shows the classify items as pages of ten cells each.
 */
public class ClassifyAdapter extends RecyclerView.Adapter<ClassifyAdapter.ClassifyViewHolder> {

    /**
     * Backing list whose items carry the checked flag that every method here reads or sets.
     */
    private List<ClassifyItem> items;
    private Context context;
    /**
     * Receives the absolute list index of the tapped cell.
     */
    private ExpenseClassifyAdapter.ClassifyItemClickListener listener;

    /**
     * Keeps the given list reference rather than a copy, so checks set through this adapter land
     * on the caller's items.
     */
    public ClassifyAdapter(Context context, List<ClassifyItem> data, ExpenseClassifyAdapter.ClassifyItemClickListener listener) {
        this.context = context;
        this.items = data;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Rounds up to whole pages: 20 items give 2 pages, 23 give 3, and an empty or null list
        // gives none.
        int count = 0;

        if (items != null) {
            int size = items.size();
            if (size % 10 == 0) {
                count = size / 10;
            } else {
                count = size / 10 + 1;
            }
        }
        return count;
    }


    /**
     * Unchecks every item but does not redraw; the pages must be bound again for the icons to
     * change.
     */
    public void clearChecked() {
        if (items != null) {
            for (ClassifyItem item : items) {
                if (item.isCheck()) {
                    item.setCheck(false);
                }
            }
        }
    }

    /**
     * Returns the first checked item in list order, or null when none is checked or the list is
     * null.
     */
    public ClassifyItem getCheckedItem() {
        if (items != null) {
            for (ClassifyItem item : items) {
                if (item.isCheck()) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyViewHolder holder, int position) {
        // Page position p covers items 10p to 10p+9; on page 2 of 23 items, i runs from 20 to 22
        // and fills slots 0 to 2. The list is read without a null check, which holds because a
        // null list yields no pages to bind.
        int len = position * 10;
        int top = len + 9;
        int count = items.size();
        int offset = 0;
        // The second bound stops the last, partial page at the end of the list instead of reading
        // past it.
        for (int i = len; i <= top && i <= count - 1; i++) {
            // offset is the slot on the page, counted apart from i so each page starts filling at
            // slot 0.
            switch (offset) {
                case 0:
                    holder.bindItem(items.get(i), holder.guide1, holder.mainIcon1, holder.checkIcon1, holder.title1, i);
                    break;
                case 1:
                    holder.bindItem(items.get(i), holder.guide2, holder.mainIcon2, holder.checkIcon2, holder.title2, i);
                    break;
                case 2:
                    holder.bindItem(items.get(i), holder.guide3, holder.mainIcon3, holder.checkIcon3, holder.title3, i);
                    break;
                case 3:
                    holder.bindItem(items.get(i), holder.guide4, holder.mainIcon4, holder.checkIcon4, holder.title4, i);
                    break;
                case 4:
                    holder.bindItem(items.get(i), holder.guide5, holder.mainIcon5, holder.checkIcon5, holder.title5, i);
                    break;
                case 5:
                    holder.bindItem(items.get(i), holder.guide6, holder.mainIcon6, holder.checkIcon6, holder.title6, i);
                    break;
                case 6:
                    holder.bindItem(items.get(i), holder.guide7, holder.mainIcon7, holder.checkIcon7, holder.title7, i);
                    break;
                case 7:
                    holder.bindItem(items.get(i), holder.guide8, holder.mainIcon8, holder.checkIcon8, holder.title8, i);
                    break;
                case 8:
                    holder.bindItem(items.get(i), holder.guide9, holder.mainIcon9, holder.checkIcon9, holder.title9, i);
                    break;
                case 9:
                    holder.bindItem(items.get(i), holder.guide10, holder.mainIcon10, holder.checkIcon10, holder.title10, i);
                    break;
            }
            offset++;
        }
        // clear the cells of this page that have no item
        for (; offset <= 9; offset++) {
            switch (offset) {

                case 0:
                    holder.resetItem(holder.guide1, holder.mainIcon1, holder.checkIcon1, holder.title1);
                    break;
                case 1:
                    holder.resetItem(holder.guide2, holder.mainIcon2, holder.checkIcon2, holder.title2);
                    break;
                case 2:
                    holder.resetItem(holder.guide3, holder.mainIcon3, holder.checkIcon3, holder.title3);
                    break;
                case 3:
                    holder.resetItem(holder.guide4, holder.mainIcon4, holder.checkIcon4, holder.title4);
                    break;
                case 4:
                    holder.resetItem(holder.guide5, holder.mainIcon5, holder.checkIcon5, holder.title5);
                    break;
                case 5:
                    holder.resetItem(holder.guide6, holder.mainIcon6, holder.checkIcon6, holder.title6);
                    break;
                case 6:
                    holder.resetItem(holder.guide7, holder.mainIcon7, holder.checkIcon7, holder.title7);
                    break;
                case 7:
                    holder.resetItem(holder.guide8, holder.mainIcon8, holder.checkIcon8, holder.title8);
                    break;
                case 8:
                    holder.resetItem(holder.guide9, holder.mainIcon9, holder.checkIcon9, holder.title9);
                    break;
                case 9:
                    holder.resetItem(holder.guide10, holder.mainIcon10, holder.checkIcon10, holder.title10);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public ClassifyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The page layout holds all ten cells; it is inflated against the parent but left for
        // RecyclerView to attach.
        return new ClassifyViewHolder(LayoutInflater.from(context).inflate(R.layout.expense_classify_two_item, parent, false));
    }


    /**
     * Checks the item with the given title and returns {1, its color};
     * returns {0} if there is none, checking the first item when init is set.
     */
    public int[] selectByTitle(String title, boolean init) {
        // The result starts as {0}; only a title match replaces it with a two-element array of 1
        // and the item's selected color.
        int[] result = new int[1];
        result[0] = 0;
        if (items != null) {
            for (ClassifyItem item : items) {
                // Checks the first matching item without unchecking any others, so getting a
                // single selection requires clearChecked beforehand.
                if (item.getTitle().equals(title)) {
                    item.setCheck(true);
                    result = new int[2];
                    result[0] = 1;
                    result[1] = item.getColorSelect();
                    return result;
                }
            }
            // When nothing matches and init is set, the first item is checked as a default, yet
            // the result stays {0}; this path needs a non-empty list because it reads index 0.
            if (init) {
                items.get(0).setCheck(true);
            }
        }
        return result;
    }

  /**
   * Holds the four views of each of the ten cells: guide is the cell's click target, mainIcon and
   * checkIcon are the unchecked and checked images, and title is the label. The field numbers
   * follow the slot order used in onBindViewHolder, with field 1 as slot 0.
   */
  public class ClassifyViewHolder extends RecyclerView.ViewHolder {
        public View guide1;
        public ImageView mainIcon1;
        public ImageView checkIcon1;
        public TextView title1;
        public View guide2;
        public ImageView mainIcon2;
        public ImageView checkIcon2;
        public TextView title2;
        public View guide3;
        public ImageView mainIcon3;
        public ImageView checkIcon3;
        public TextView title3;
        public View guide4;
        public ImageView mainIcon4;
        public ImageView checkIcon4;
        public TextView title4;
        public View guide5;
        public ImageView mainIcon5;
        public ImageView checkIcon5;
        public TextView title5;
        public View guide6;
        public ImageView mainIcon6;
        public ImageView checkIcon6;
        public TextView title6;
        public View guide7;
        public ImageView mainIcon7;
        public ImageView checkIcon7;
        public TextView title7;
        public View guide8;
        public ImageView mainIcon8;
        public ImageView checkIcon8;
        public TextView title8;
        public View guide9;
        public ImageView mainIcon9;
        public ImageView checkIcon9;
        public TextView title9;
        public View guide10;
        public ImageView mainIcon10;
        public ImageView checkIcon10;
        public TextView title10;

        public ClassifyViewHolder(View itemView) {
            super(itemView);

            guide1 = itemView.findViewById(R.id.guide_1);
            guide2 = itemView.findViewById(R.id.guide_2);
            guide3 = itemView.findViewById(R.id.guide_3);
            guide4 = itemView.findViewById(R.id.guide_4);
            guide5 = itemView.findViewById(R.id.guide_5);
            guide6 = itemView.findViewById(R.id.guide_6);
            guide7 = itemView.findViewById(R.id.guide_7);
            guide8 = itemView.findViewById(R.id.guide_8);
            guide9 = itemView.findViewById(R.id.guide_9);
            guide10 = itemView.findViewById(R.id.guide_10);

            mainIcon1 = (ImageView) itemView.findViewById(R.id.classify_main_1);
            mainIcon2 = (ImageView) itemView.findViewById(R.id.classify_main_2);
            mainIcon3 = (ImageView) itemView.findViewById(R.id.classify_main_3);
            mainIcon4 = (ImageView) itemView.findViewById(R.id.classify_main_4);
            mainIcon5 = (ImageView) itemView.findViewById(R.id.classify_main_5);
            mainIcon6 = (ImageView) itemView.findViewById(R.id.classify_main_6);
            mainIcon7 = (ImageView) itemView.findViewById(R.id.classify_main_7);
            mainIcon8 = (ImageView) itemView.findViewById(R.id.classify_main_8);
            mainIcon9 = (ImageView) itemView.findViewById(R.id.classify_main_9);
            mainIcon10 = (ImageView) itemView.findViewById(R.id.classify_main_10);

            checkIcon1 = (ImageView) itemView.findViewById(R.id.classify_check_1);
            checkIcon2 = (ImageView) itemView.findViewById(R.id.classify_check_2);
            checkIcon3 = (ImageView) itemView.findViewById(R.id.classify_check_3);
            checkIcon4 = (ImageView) itemView.findViewById(R.id.classify_check_4);
            checkIcon5 = (ImageView) itemView.findViewById(R.id.classify_check_5);
            checkIcon6 = (ImageView) itemView.findViewById(R.id.classify_check_6);
            checkIcon7 = (ImageView) itemView.findViewById(R.id.classify_check_7);
            checkIcon8 = (ImageView) itemView.findViewById(R.id.classify_check_8);
            checkIcon9 = (ImageView) itemView.findViewById(R.id.classify_check_9);
            checkIcon10 = (ImageView) itemView.findViewById(R.id.classify_check_10);


            title1 = (TextView) itemView.findViewById(R.id.classify_title_1);
            title2 = (TextView) itemView.findViewById(R.id.classify_title_2);
            title3 = (TextView) itemView.findViewById(R.id.classify_title_3);
            title4 = (TextView) itemView.findViewById(R.id.classify_title_4);
            title5 = (TextView) itemView.findViewById(R.id.classify_title_5);
            title6 = (TextView) itemView.findViewById(R.id.classify_title_6);
            title7 = (TextView) itemView.findViewById(R.id.classify_title_7);
            title8 = (TextView) itemView.findViewById(R.id.classify_title_8);
            title9 = (TextView) itemView.findViewById(R.id.classify_title_9);
            title10 = (TextView) itemView.findViewById(R.id.classify_title_10);
        }

        /**
         * Empties a cell whose slot has no item. A ColorDrawable of 0 is fully transparent, and
         * dropping the listener stops the blank cell from reporting a stale index.
         */
        public void resetItem(View guide, ImageView mainIcon, ImageView checkIcon, TextView title) {
            mainIcon.setImageDrawable(new ColorDrawable(0));
            checkIcon.setImageDrawable(new ColorDrawable(0));
            title.setText("");
            guide.setOnClickListener(null);
        }

        /**
         * Draws one cell from the item's checked flag, showing only one of the two images at a
         * time and setting the other to a transparent drawable.
         */
        public void bindItem(ClassifyItem item, View guide, ImageView mainIcon, ImageView checkIcon, TextView title, final int position) {
            title.setText(item.getTitle());
            if (item.isCheck()) {
                mainIcon.setImageDrawable(new ColorDrawable(0));
                checkIcon.setImageResource(IconUtils.getIconResource(item.getCheckLogoString()));
                // A checked title uses the item's selected color; an unchecked one takes its color
                // from SkinManager under the key text_color, with R.color.text_color passed along.
                title.setTextColor(item.getColorSelect());
            } else {
                mainIcon.setImageResource(IconUtils.getIconResource(item.getLogoString()));
                checkIcon.setImageDrawable(new ColorDrawable(0));
                title.setTextColor(SkinManager.getInstance().getColor2("text_color", R.color.text_color));
            }
            // A new listener is set on each bind, replacing the one left by any earlier page that
            // used this holder.
            guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index in the full list, captured as final so the anonymous
                    // listener can use it.
                    listener.onItemClick(position);
                }
            });
        }
    }
}
