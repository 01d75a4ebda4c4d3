package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.teltenex.accounts.entities.ViewContainer;

/**
 * The list of countries to log in from. A tap tells the listener the country's name and dialling
 * code.
 */
public class CountrySelectView extends LinearLayout {

    public interface OnCountryItemClickListener {
        void onCountryItemClick(String name, String code);
    }

    static final String[] NAMES = {"中国", "中国香港", "中国澳门", "中国台湾", "美国", "日本", "英国", "新加坡"};
    static final String[] CODES = {"86", "852", "853", "886", "1", "81", "44", "65"};

    private ListView listView;
    private ViewContainer container;
    private OnCountryItemClickListener listener;

    public CountrySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        String[] items = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            items[i] = NAMES[i] + "  +" + CODES[i];
        }
        listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onCountryItemClick(NAMES[position], CODES[position]);
                }
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContainer(ViewContainer container) {
        this.container = container;
    }

    public void onShow() {
        listView.setSelection(0);
    }

    public void setOnCountryItemClickListener(OnCountryItemClickListener listener) {
        this.listener = listener;
    }
}
