package com.rallevel.calculator.adapter;

import com.rallevel.calculator.api.ActionEvent;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface ActionListener {

    /**
     * Called when an action event occurs.
     */
    void onEvent(ActionEvent event);

}
