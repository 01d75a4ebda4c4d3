/*
 * Lists the titles of Option objects in a BaseAdapter list, one text row per option. Recycled row
 * views are reused through a holder stored in each view's tag. Positions double as item ids, and a
 * null list shows no rows.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.calculator.R;

import java.util.List;

import app.model.Option;

public class UniversalMirrorAdapter  extends BaseAdapter {
    private List<Option> items;
    /**
     * The inflater is created once from the context and reused for every new row.
     */
    private final LayoutInflater inflater;

    public UniversalMirrorAdapter(Context context, List<Option> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so it only works for positions below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is no recycled view, and the holder kept in the tag
        // saves a findViewById call on every later bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.universal_mirror_display_item, parent, false);
            convertView.setTag(new MirrorViewHolder(convertView));
        }
        MirrorViewHolder viewHolder = (MirrorViewHolder) convertView.getTag();
        viewHolder.mirrorText.setText(items.get(position).title);
        return convertView;
    }

    public static class MirrorViewHolder {

        public TextView mirrorText;

        public MirrorViewHolder(View view) {
            mirrorText = (TextView) view.findViewById(R.id.universal_search_mirror_item);
        }

    }
}
