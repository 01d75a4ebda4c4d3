/*
 * RecyclerView of labels for CalcState2 items, labelled by mode the same way as MonthGridAdapter,
 * which also acts as a LocateCenterHorizontalView.CenterLocatable. Through that interface it
 * returns the most recently inflated item view and recolors a given holder's title between a
 * highlight color and a plain one. Taps report the bound position to the required
 * ItemClickListener.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.CalcState2;

import com.rallevel.calculator.R;
import com.rallevel.calculator.view.LocateCenterHorizontalView;

import java.util.List;

public class TitleGridAdapter extends RecyclerView.Adapter<TitleGridAdapter.TitleViewHolder>
        implements LocateCenterHorizontalView.CenterLocatable {
    /**
     * Overwritten on every inflation, so it holds whichever item view was created last, or null
     * before the first.
     */
    private View currentView;

    private Context context;
    private List<CalcState2> items;
    private ItemClickListener listener;

    public TitleGridAdapter(Context context, List<CalcState2> data, ItemClickListener listener) {
        this.context = context;
        this.items = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        currentView = LayoutInflater.from(context).inflate(R.layout.grid_title_layout, parent, false);
        return new TitleViewHolder(currentView);
    }


    @Override
    public View getCurrentView() {
        return currentView;
    }

    @Override
    public void updateHighlight(boolean b, int p, RecyclerView.ViewHolder vh, int flag) {
        // Only b decides the color; p and flag are not read, and vh must be a TitleViewHolder or
        // the cast throws.
        if (b) {
            ((TitleViewHolder) vh).titleView.setTextColor(Color.parseColor("#ff3291D9"));
        } else {
            ((TitleViewHolder) vh).titleView.setTextColor(Color.parseColor("#ffffffff"));
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public List<CalcState2> getItems() {
        // Returns the backing list itself, so edits made through it change what the adapter shows
        // after a notify call.
        return items;
    }


    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        CalcState2 item = items.get(position);
        if (item.mode == 209) {
            holder.titleView.setText(String.valueOf(item.level));
        } else if (item.mode == 208) {
            String title = item.level + context.getString(R.string.g_1);
            holder.titleView.setText(title);
        } else {
            holder.titleView.setText(context.getString(R.string.g_2));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time, so after insertions or removals the adapter
                // must rebind before taps report current indices.
                listener.onItemClick(position);
            }
        });
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.grid_title);
        }
    }
}
