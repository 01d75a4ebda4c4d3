/*
 * ListView version of the history list. Each HistoryGroup with count 233 becomes a single-line
 * title row showing its label, and every other group becomes a brief row showing its record's
 * equation and result. getView reuses a recycled view and its ViewHolder tag when one is passed
 * in, and inflates and tags a new one otherwise.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.HistoryGroup;
import app.model.HistoryRecord;

import com.rallevel.calculator.R;

import java.util.List;

public class HistoryListAdapter extends BaseAdapter {

    private Context context;
    private List<HistoryGroup> items;
    int selectedIndex = 0;

    public HistoryListAdapter(Context context, List<HistoryGroup> data, int position) {
        this.context = context;
        this.items = data;
        selectedIndex = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when items are inserted or removed.
        return position;
    }


    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns. Then ListView only passes getView a
        // convertView inflated for the same type, and the holder cast below gets the matching
        // layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        HistoryGroup group = items.get(position);
        // 233 标记标题行
        if (group.count == 233) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_layout, parent, false);
                holder = new ViewHolder();
                holder.equationView = (TextView) convertView.findViewById(R.id.tv_equation);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_brief, parent, false);
                holder = new ViewHolder();
                holder.equationView = (TextView) convertView.findViewById(R.id.tv_equation);
                holder.resultView = (TextView) convertView.findViewById(R.id.tv_result);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }

        // A null resultView marks the title layout, whose holder fills in only equationView.
        if (holder.resultView != null) {
            final HistoryRecord h = items.get(position).entry;
            holder.equationView.setText(h.getEquation());
            holder.resultView.setText(h.getResult());
        } else {
            holder.equationView.setText(items.get(position).label);
        }
        return convertView;
    }

    /**
     * Cached child views stored as the row view's tag; resultView stays null for title rows.
     */
    class ViewHolder {
        TextView equationView;
        TextView resultView;
    }
}
