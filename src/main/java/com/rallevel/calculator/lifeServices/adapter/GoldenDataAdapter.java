package com.rallevel.calculator.lifeServices.adapter;

import android.content.Context;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.lifeServices.bean.GoldenItem;

import java.util.List;

/**
 * Rows of the quote table: the variety in the fixed column, then the columns named by
 * R.array.golden_title_name in the sideways part.
 */
public class GoldenDataAdapter extends ScrollSyncAdapter<GoldenItem> {

    public GoldenDataAdapter(Context context, List<GoldenItem> items, int layoutId, ItemListener listener) {
        super(context, items, layoutId, R.id.golden_scroll_layout, listener);
    }

    @Override
    protected void bindItem(ItemHolder holder, GoldenItem item, int position) {
        ((TextView) holder.get(R.id.golden_variety)).setText(item.getVariety());
        ((TextView) holder.get(R.id.golden_latest)).setText(item.getLatestPrice());
        ((TextView) holder.get(R.id.golden_open)).setText(item.getOpenPrice());
        ((TextView) holder.get(R.id.golden_max)).setText(item.getMaxPrice());
        ((TextView) holder.get(R.id.golden_min)).setText(item.getMinPrice());
        ((TextView) holder.get(R.id.golden_limit)).setText(item.getLimit());
        ((TextView) holder.get(R.id.golden_yesterday)).setText(item.getYesterdayPrice());
        ((TextView) holder.get(R.id.golden_volume)).setText(item.getTotalVolume());
        ((TextView) holder.get(R.id.golden_time)).setText(item.getTime());
    }
}
