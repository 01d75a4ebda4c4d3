/*
 * Base adapter for lists that use one row layout and report row clicks by position. Subclasses
 * supply bindItem. onCreateViewHolder inflates layoutId and registers the adapter itself as each
 * row's click listener, onBindViewHolder stores the row position in the view's tag, and onClick
 * reads that tag back and passes it to the optional OnItemClickListener.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 自定义列表适配器
 *
 * @param <T> 数据类型
 */
abstract class ClickableListAdapter<T> extends RecyclerView.Adapter<CachedViewHolder>
        implements View.OnClickListener {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 数据集合
     */
    private List<T> items;
    /**
     * 单类型视图标识
     */
    private int layoutId;
    /**
     * 子条目点击监听
     */
    private OnItemClickListener listener;

    ClickableListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CachedViewHolder viewHolder, int i) {
        // The tag is rewritten on every bind because holders are recycled; onClick casts it back
        // to Integer.
        viewHolder.itemView.setTag(i);
        bindItem(viewHolder, items.get(i), i);
    }

    /**
     * 绑定数据到视图
     *
     * @param viewHolder 对象
     * @param data       数据
     * @param i          下标
     */
    protected abstract void bindItem(CachedViewHolder viewHolder, T data, int i);

    @Override
    public CachedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutId, viewGroup, false);
        // One listener instance serves every row, and the position tag tells the rows apart.
        view.setOnClickListener(this);
        return new CachedViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that happen before a listener is set are dropped.
        if (listener != null) {
            listener.onItemClick(this, v, (Integer) v.getTag());
        }
    }

    /**
     * 子条目点击监听
     */
    public interface OnItemClickListener {
        /**
         * 子条目点击事件
         * @param adapter 适配器
         * @param v 视图
         * @param position 下标
         */
        void onItemClick(RecyclerView.Adapter adapter, View v, int position);
    }
}
