package com.rallevel.calculator.citypicker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallevel.calculator.R;

import java.util.List;

import app.model.CityInfo;

/**
 * The city list: position 0 is the hot-city header, shown as a grid of the hot cities, and every
 * other position is one city row.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_HOT = 0;
    private static final int VIEW_TYPE_CITY = 1;

    private Context context;
    private List<CityInfo> cityList;
    private List<CityInfo> hotCityList;
    private OnCityItemClickListener listener;
    private LinearLayoutManager layoutManager;

    public CityListAdapter(Context context, List<CityInfo> cityList, List<CityInfo> hotCityList) {
        this.context = context;
        this.cityList = cityList;
        this.hotCityList = hotCityList;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Scrolls the first city of the given index letter (or the hot header for its own index) to
     * the top. An index no city has leaves the list where it is.
     */
    public void scrollToSection(String index) {
        for (int i = 0; i < cityList.size(); i++) {
            if (index.equals(cityList.get(i).getSortLetter(context))) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Rebinds the hot-city grid once scrolling has stopped with it in view.
     */
    public void onScrollIdle() {
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0) {
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_HOT : VIEW_TYPE_CITY;
    }

    @Override
    public int getItemCount() {
        return cityList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HOT) {
            View view = LayoutInflater.from(context).inflate(R.layout.cp_list_item_hot_layout, parent, false);
            return new HotViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.cp_list_item_default_layout, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotViewHolder) {
            ((HotViewHolder) holder).hotList.setAdapter(new HotCityAdapter());
            return;
        }
        final int pos = position;
        final CityInfo data = cityList.get(pos);
        ((CityViewHolder) holder).name.setText(data.getCity());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, pos, data);
                }
            }
        });
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        CityViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.cp_list_item_name);
        }
    }

    class HotViewHolder extends RecyclerView.ViewHolder {
        RecyclerView hotList;

        HotViewHolder(View itemView) {
            super(itemView);
            hotList = (RecyclerView) itemView.findViewById(R.id.cp_hot_list);
            hotList.setLayoutManager(new GridLayoutManager(context, 3));
            hotList.setHasFixedSize(true);
        }
    }

    /**
     * The hot cities, three a row. A tap reports the city with its position in the hot list.
     */
    class HotCityAdapter extends RecyclerView.Adapter<CityViewHolder> {
        @NonNull
        @Override
        public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.cp_grid_item_layout, parent, false);
            return new CityViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
            final int pos = position;
            final CityInfo data = hotCityList.get(pos);
            holder.name.setText(data.getCity());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, pos, data);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return hotCityList.size();
        }
    }
}
