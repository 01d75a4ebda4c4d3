/*
 * Holds a user-ordered list of unit type names for a drag-sort list and saves that order to
 * AppSettings as one comma-joined string. The constructor restores the saved order, or uses
 * UnitConversionActivity.unitTypeNames when nothing is stored. A touch-down on a row's drag handle
 * passes its holder to the ViewHolderCallback. isAllowed then moves entries and sets the moved
 * flag, and onCleared uses that flag to refresh rows and tell the SortCallback that sorting
 * finished. The order is written only when saveOrder is called.
 */
package com.rallevel.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.UnitConversionActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.ActionCallback;
import com.rallevel.calculator.utils.ActionCallback2;
import com.rallevel.calculator.utils.BitmapUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.ViewHolderCallback;

import app.prefs.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class UnitSortAdapter extends RecyclerView.Adapter implements
        ActionCallback {

    private Context context;
    private ViewHolderCallback dragStarter;
    private List<String> items = new ArrayList<String>();

    /**
     * Set by isAllowed on each move step and cleared by onStateChanged, or by onCleared once it
     * has reported.
     */
    private boolean moved = false;
    private SortCallback callback;
    private View.OnClickListener primaryClickListener;
    private View.OnClickListener secondaryClickListener;
    AppSettings settings;

    public UnitSortAdapter(Context context, ViewHolderCallback dragCallback) {
        this.context = context;
        this.dragStarter = dragCallback;

        settings = new AppSettings(context);
        String unitSort = settings.getUnitSort();
        // With nothing stored, the defaults are used in their array order.
        if (StringUtils.isBlank(unitSort)) {
            items.clear();
            for (int i = 0; i < UnitConversionActivity.unitTypeNames.length; i++) {
                items.add(UnitConversionActivity.unitTypeNames[i]);
            }
        } else {
            // A stored value without a comma is restored as a one-entry order.
            if (unitSort.contains(",")) {
                items.clear();
                // For example, "Length,Area,Volume" restores three entries; String.split drops
                // trailing empty strings, so "Length,Area," restores two.
                String[] tsort = unitSort.split(",");
                for (int i = 0; i < tsort.length; i++) {
                    items.add(tsort[i]);
                }
            } else {
                items.clear();
                items.add(unitSort);
            }
        }
    }

    private void moveItem(int from, int to) {
        if (from == to) {
            return;
        }

        // Removing first and then inserting at the target leaves the entry at index to of the
        // final list; for example, [A,B,C,D] with from 0 and to 2 gives [B,C,A,D], which matches
        // what notifyItemMoved expects.
        String next = items.remove(from);
        items.add(to, next);
    }

    @Override
    public void onStateChanged(int position) {
        moved = false;
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position to the end so that the position tags set in
        // onBindViewHolder shift down with the data.
        notifyItemRangeChanged(position, items.size() - position);
    }

    @Override
    public boolean isAllowed(int from, int to) {
        // moved is set even when from equals to, and the method always returns true, so every move
        // is accepted.
        moved = true;
        if (from != to) {
            moveItem(from, to);
            notifyItemMoved(from, to);
        }
        return true;
    }

    @Override
    public void onCleared(int finalPosition) {
        // Reports only when a move happened and finalPosition is 0; any other final position
        // leaves moved set for a later call.
        if (moved && finalPosition == 0) {
            moved = false;
            try {
                // Any exception from the refresh is ignored so that onSortFinished(true) still
                // runs.
                notifyItemRangeChanged(0, items.size());
            } catch (Exception e) {
            }
            callback.onSortFinished(true);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface SortCallback {
        boolean onSortFinished(boolean show);

        void onItemUpdated(String title, int position);

        boolean onItemSelected(int position);
    }

    public void setSecondaryClickListener(View.OnClickListener listener) {
        this.secondaryClickListener = listener;
    }

    public void setPrimaryClickListener(View.OnClickListener listener) {
        this.primaryClickListener = listener;
    }

    public void setCallback(SortCallback callback) {
        this.callback = callback;
    }

    /**
     * Joins the entries with commas and no trailing comma, so [Length, Area] is saved as
     * "Length,Area"; a name that contains a comma comes back as several entries on restore.
     */
    public void saveOrder(Context context) {
        if (settings == null) {
            settings = new AppSettings(context);
        }
        if (items == null) {
            return;
        }
        int totalSize = items.size();
        String unitSortString = "";
        for (int i = 0; i < totalSize; i++) {
            String item = items.get(i);
            if (i == totalSize - 1) {
                unitSortString += item;
            } else {
                unitSortString += (item + ",");
            }
        }
        settings.setUnitSort(unitSortString);
    }

    class SortViewHolder extends RecyclerView.ViewHolder implements
            ActionCallback2 {

        public View itemContainer;
        public TextView titleText;
        public ImageView dragHandle;

        public SortViewHolder(View itemView) {
            super(itemView);
            this.itemContainer = itemView;

            this.titleText = (TextView) itemView.findViewById(R.id.text);
            this.dragHandle = (ImageView) itemView.findViewById(R.id.drag);
        }

        @Override
        public void onPositive() {
            // View.setAlpha exists from API 11 on, so older devices skip the fade.
            if (Build.VERSION.SDK_INT >= 11) {
                itemView.setAlpha(1.0f);
            }
        }

        @Override
        public void onNegative() {
            if (Build.VERSION.SDK_INT >= 11) {
                itemView.setAlpha(0.6f);
            }
            if (callback != null) {
                // The tag holds the position set at the last bind, unboxed from Integer.
                callback.onItemSelected((int) itemView.getTag());
            }
        }

    }

    // Create new views
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.unit_sort_item_layout, parent, false);
        final SortViewHolder viewHolder = new SortViewHolder(itemLayoutView);

        return viewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        final SortViewHolder viewHolder = (SortViewHolder) holder;

        String title = items.get(position);

        // onNegative reads this tag, which is refreshed when onStateChanged or onCleared rebinds
        // the rows.
        holder.itemView.setTag(position);
        viewHolder.titleText.setText(title);
        viewHolder.dragHandle.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // getActionMasked removes the pointer-index bits so ACTION_DOWN compares
                // correctly; returning false leaves the event to other handlers.
                if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                    dragStarter.accept(viewHolder);
                }
                return false;
            }

        });
        // Decodes the drag icon and tints it with the skin's text_color on every bind, so the icon
        // follows the current skin.
        Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.drag_icon);
        viewHolder.dragHandle.setImageBitmap(BitmapUtils.tintBitmap(srcBitmap, SkinManager.getInstance().getColor2("text_color", R.color.text_color)));

    }

}
