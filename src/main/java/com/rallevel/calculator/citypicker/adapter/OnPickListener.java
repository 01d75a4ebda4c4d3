package com.rallevel.calculator.citypicker.adapter;

import app.model.CityInfo;

/**
 * Told of every city picked in the picker, with its position in the list it was picked from.
 */
public interface OnPickListener {
    void onPick(int position, CityInfo data);
}
