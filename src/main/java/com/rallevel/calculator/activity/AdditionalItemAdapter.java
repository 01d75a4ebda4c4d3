/*
 * Shows a flat list of CalcState entries as an expandable two-level list. Entries whose mode
 * equals TOP are drawn as header rows and every other mode as a child row. getItemViewType passes
 * the mode through as the view type, onCreateViewHolder picks a layout from it and stores it in
 * the view's tag, and the view holder reads that tag to decide which child views to look up.
 * Expansion, header index, count and check state are read from the CalcState objects on every
 * bind, so a change only shows after the rows are bound again. Header clicks report position and
 * offset to the listener, and child clicks report offset and level.
 */
package com.rallevel.calculator.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.CalcState;

import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;

import java.util.List;

public class AdditionalItemAdapter extends RecyclerView.Adapter<AdditionalItemAdapter.AdditionalViewHolder> {
    // view type of the header row
    private static final int TOP = 0;

    private Context context;
    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<CalcState> items;
    private OnAdditionalItemListener listener;

    public AdditionalItemAdapter(Context context, List<CalcState> items, OnAdditionalItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() :  0;
    }

    @Override
    public int getItemViewType(int position) {
        // The mode is returned unchanged, so a mode of 0 becomes viewType 0 (header) and, for
        // example, mode 2 becomes viewType 2 (child layout).
        return this.items.get(position).getMode();
    }

    class AdditionalViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView descText;
        TextView totalPriceText;
        ImageView arrowRight;
        ImageView titleCheckbox;
        RelativeLayout itemLayout;
        ImageView checkbox;
        TextView itemText;
        TextView itemPriceText;

        public AdditionalViewHolder(@NonNull View itemView) {
            super(itemView);
            // The tag is the viewType set in onCreateViewHolder, so that tag must be set before
            // this constructor runs. Only the fields for this holder's own layout are filled and
            // the others stay null, which is why binding must use the field group that matches the
            // item's mode.
            if (TOP == (int) itemView.getTag()) {
                this.titleText = (TextView) itemView.findViewById(R.id.title_text);
                this.descText = (TextView) itemView.findViewById(R.id.desc_text);
                this.totalPriceText = (TextView) itemView.findViewById(R.id.total_price_text);
                this.arrowRight = (ImageView) itemView.findViewById(R.id.arrow_right);
                this.titleCheckbox = (ImageView) itemView.findViewById(R.id.title_checkbox);
            } else {
                this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
                this.checkbox = (ImageView) itemView.findViewById(R.id.checkbox);
                this.itemText = (TextView) itemView.findViewById(R.id.item_text);
                this.itemPriceText = (TextView) itemView.findViewById(R.id.item_price_text);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AdditionalViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CalcState item = this.items.get(position);
        if (item.getMode() == TOP) {
            holder.titleText.setText(item.getTitle());
            holder.descText.setText(item.getDetail());
            // A count of 0 shows an empty label instead of "0"; a count of 3 shows "3".
            if (item.getCount() != 0) {
                holder.totalPriceText.setText(item.getCount() + "");
            } else {
                holder.totalPriceText.setText("");
            }
            // An index of -1 marks the header as unchecked, and any other index shows it as
            // checked.
            if (item.getIndex() != -1) {
                holder.titleCheckbox.setBackground(SkinManager.getInstance().getDrawable2("check", R.drawable.check));
            } else {
                holder.titleCheckbox.setBackground(SkinManager.getInstance().getDrawable2("uncheck", R.drawable.uncheck));
            }
            // Expanded headers show the down arrow and collapsed ones the up arrow.
            if (item.isExpanded()) {
                holder.arrowRight.setBackground(SkinManager.getInstance().getDrawable2("down_arrow_icon", R.drawable.down_arrow_icon));
            } else {
                holder.arrowRight.setBackground(SkinManager.getInstance().getDrawable2("up_arrow_icon", R.drawable.up_arrow_icon));
            }
            // A new listener replaces the old one on every bind. It captures the position and item
            // from this bind, which is why the lint warning on the position parameter is
            // suppressed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, item.getOffset());
                }
            });
        } else {
            // Collapsed child rows are hidden with GONE rather than removed from the list, so
            // positions stay the same.
            if (item.isExpanded()) {
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.itemText.setText(item.getNote());
                // The limit is shown with a per-month suffix, so a limit of 30 reads "30/月".
                holder.itemPriceText.setText(item.getLimit() + "/月");
                if (item.isChecked()) {
                    holder.checkbox.setBackground(SkinManager.getInstance().getDrawable2("check", R.drawable.check));
                } else {
                    holder.checkbox.setBackground(SkinManager.getInstance().getDrawable2("uncheck", R.drawable.uncheck));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemToggle(item.getOffset(), item.getLevel());
                        // Every row is rebound after the listener runs, so headers and children
                        // pick up whatever state the listener changed.
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.itemLayout.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public AdditionalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TOP) {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.additional_top_layout, parent, false);
        } else {
            itemView = LayoutInflater.from(this.context).inflate(R.layout.additional_item_layout, parent, false);
        }
        if (itemView != null) {
            // The tag carries the view type into the holder's constructor, which has no other way
            // to know which layout it was given.
            itemView.setTag(viewType);
        }
        return new AdditionalViewHolder(itemView);
    }

    public interface OnAdditionalItemListener {
        void onItemClick(int position, int offset);
        void onItemToggle(int offset, int level);
    }

}
