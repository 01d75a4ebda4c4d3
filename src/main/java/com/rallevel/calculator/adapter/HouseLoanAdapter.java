/*
 * Lists TextTriple rows in a RecyclerView, writing each triple's first, second and third strings
 * into the count, provide and surplus text views of one shared row layout.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.TextTriple;

import com.rallevel.calculator.R;

import java.util.List;

public class HouseLoanAdapter extends RecyclerView.Adapter<HouseLoanAdapter.HouseViewHolder> {
    private Context context;
    private List<TextTriple> items;

    public HouseLoanAdapter(Context context, List<TextTriple> data) {
        this.context = context;
        this.items = data;
    }

    @Override
    public void onBindViewHolder(HouseViewHolder holder, int position) {
        // Binding reads the list directly, so changes to it only appear after a notify call.
        TextTriple item = items.get(position);
        holder.countView.setText(item.first);
        holder.provideView.setText(item.second);
        holder.surplusView.setText(item.third);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public HouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new HouseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.house_item_layout, parent, false));
    }

    /**
     * Holds the three text views, which are looked up once per inflated row.
     */
    public class HouseViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;
        public TextView provideView;
        public TextView surplusView;

        public HouseViewHolder(View v) {
            super(v);
            countView = (TextView) v.findViewById(R.id.count);
            provideView = (TextView) v.findViewById(R.id.provide);
            surplusView = (TextView) v.findViewById(R.id.surplus);
        }
    }
}
