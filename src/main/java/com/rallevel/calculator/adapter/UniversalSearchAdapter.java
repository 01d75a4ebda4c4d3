/*
 * Shows a list of Option objects that mixes header rows with entry rows. An option whose selected
 * flag is true is a header that shows its url in the alphabet layout; any other option is an entry
 * that shows its title. The two row kinds use separate view types so a recycled view always has
 * the right layout, and header rows report as disabled.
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

public class UniversalSearchAdapter extends BaseAdapter {

    private Context context;
    private List<Option> items;

    public UniversalSearchAdapter(Context context, List<Option> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 marks a header and 1 an entry; both have to stay below getViewTypeCount.
        return items.get(position).selected ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The layout is chosen only when inflating, because the list passes back a recycled
            // view of the same view type.
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.universal_search_item_alphabet, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.universal_search_item, parent, false);
            }
            // The holder looks up both label ids in either layout, and only the label that matches
            // the row kind is used below.
            convertView.setTag(new SearchViewHolder(convertView));
        }

        SearchViewHolder viewHolder = (SearchViewHolder) convertView.getTag();
        Option item = items.get(position);
        // A header shows the option's url, and an entry shows its title.
        if (item.selected) {
            viewHolder.alphaLabel.setText(item.url);
        } else {
            viewHolder.itemLabel.setText(item.title);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be clicked; areAllItemsEnabled returning false makes the list ask
        // isEnabled for each row.
        return getItemViewType(position) != 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values that getItemViewType returns.
        return 2;
    }

    public static class SearchViewHolder {
        public TextView alphaLabel;
        public TextView itemLabel;

        public SearchViewHolder(View view) {
            alphaLabel = ((TextView) view.findViewById(R.id.universal_search_item_id));
            itemLabel = ((TextView) view.findViewById(R.id.universal_search_item_text));
        }
    }

}
