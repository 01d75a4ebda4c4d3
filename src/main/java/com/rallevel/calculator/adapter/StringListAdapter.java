/*
 * Shows a string array in one row layout and reports the tapped row's view and index to an
 * optional HouseLoanActivity.OnItemPickListener. The index travels through the item view's tag.
 * onCreateViewHolder first stores the view type there, and each bind overwrites it with the row
 * position that onClick reads back.
 */
package com.rallevel.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.HouseLoanActivity;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {
    private Context context;
    private String[] items;
    /**
     * Optional; taps are ignored until setOnItemClickListener supplies one.
     */
    private HouseLoanActivity.OnItemPickListener listener;

    public StringListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The array must be non-null, since it is read without a null guard.
        return items.length;
    }

    @Override
    public void onBindViewHolder(@NonNull StringViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.itemView.setTag(position);
        holder.textView.setText(items[position]);
    }

    @NonNull
    @Override
    public StringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
        view.setTag(viewType);
        return new StringViewHolder(view);
    }

    public void setOnItemClickListener(HouseLoanActivity.OnItemPickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class StringViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;

        public StringViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.text_view);
            // The holder itself handles clicks, so one listener object per row lasts across
            // rebinds.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            if (listener != null) {
                listener.onItemPick(v, position);
            }
        }
    }
}
