/*
 * Lists ActionEvent entries as currency rows, each showing a flag image, a code and a name. The
 * flag resource is looked up from the code through CountryFlags every time a row is bound.
 * Clicking a row passes the ActionEvent at that row's position to the listener.
 */
package com.rallevel.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.CountryFlags;

import java.util.List;

import com.rallevel.calculator.api.ActionEvent;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>{

    private Context context;
    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<ActionEvent> currencies;
    private ActionListener listener;

    public CurrencyAdapter(Context context, List<ActionEvent> currencies, ActionListener listener) {
        this.context = context;
        this.currencies = currencies;
        this.listener = listener;
    }

    class CurrencyViewHolder extends RecyclerView.ViewHolder {
        public ImageView flag;
        public TextView code;
        public TextView name;

        public CurrencyViewHolder(View itemView) {
            super(itemView);
            this.flag = (ImageView) itemView.findViewById(R.id.national_flag);
            this.code = (TextView) itemView.findViewById(R.id.code);
            this.name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    @Override
    public int getItemCount() {
        return this.currencies != null ? this.currencies.size() : 0;
    }

    @Override
    public void onBindViewHolder(CurrencyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.code.setText(this.currencies.get(position).getCode());
        holder.name.setText(this.currencies.get(position).getName());
        // The code is read from the list a second time here to find the flag for the same entry.
        int resId = CountryFlags.getFlagResId(context, this.currencies.get(position).getCode());
        // A resource id of 0 means no flag was found for the code. In that case the layout's grey
        // placeholder (tax_line) is restored.
        if (resId != 0) {
            holder.flag.setBackgroundResource(resId);
        } else {
            holder.flag.setBackgroundResource(R.color.tax_line);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is fetched from the list when the click happens, at the position
                // captured during binding, so it reflects the list's contents at that moment.
                listener.onEvent(currencies.get(position));
            }
        });
    }

    @Override
    public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.currency_select, parent, false);
        return new CurrencyViewHolder(itemView);
    }

}
