/*
 * Shows Memo entries, each with title, text and a date formatted as yyyy/MM/dd, and reports taps
 * to the MemorandumClickListener passed to the constructor.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.calculator.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import model.Memo;

/**
 * 备忘录列表
 */

public class MemorandumAdapter extends RecyclerView.Adapter<MemorandumAdapter.MemorandumViewHolder> {
    /**
     * Called without a null check on every tap, so the constructor must receive a non-null
     * listener.
     */
    private MemorandumClickListener listener;
    private Context context;
    private List<Memo> items;

    public MemorandumAdapter(Context context, List<Memo> data, MemorandumClickListener listener) {
        this.context = context;
        this.items = data;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final MemorandumViewHolder holder, int position) {
        final Memo info = items.get(position);
        holder.titleView.setText(info.memorandumTitle);
        holder.contentView.setText(info.memorandumText);
        // A new formatter is built on every bind; the fixed Chinese locale makes the output
        // independent of the device locale.
        holder.timeView.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(info.datetime));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the index reflects moves since
                // binding; it is RecyclerView.NO_POSITION (-1) if the holder no longer maps to an
                // item.
                listener.onMemorandumClick(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public MemorandumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemorandumViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.memorandum_list_layout, parent, false));
    }

    public interface MemorandumClickListener {
        void onMemorandumClick(int adapterPosition);
    }

    /**
     * Looks up the title, content and time views once when the row is inflated.
     */
    public class MemorandumViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public TextView timeView;

        public MemorandumViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.memorandum_title);
            contentView = (TextView) v.findViewById(R.id.memorandum_content);
            timeView = (TextView) v.findViewById(R.id.memorandum_time);
        }
    }
}
