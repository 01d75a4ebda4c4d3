package com.rallevel.calculator.api;

/**
 * One currency of the exchange-rate service's list: its code (CNY, USD...) and its name.
 */
public class ActionEvent {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
