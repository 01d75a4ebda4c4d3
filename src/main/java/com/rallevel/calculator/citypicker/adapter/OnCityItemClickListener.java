package com.rallevel.calculator.citypicker.adapter;

import android.view.View;

import app.model.CityInfo;

/**
 * A tap on a city of the list or of the hot-city grid.
 */
public interface OnCityItemClickListener {
    void onItemClick(View v, int position, CityInfo data);
}
