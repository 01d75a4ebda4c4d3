package com.rallevel.calculator.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the currency list request. Code "0" means success.
 */
public class TaxResponse {
    @SerializedName("error_code")
    private String code;
    @SerializedName("result")
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ActionEvent> list;

        public List<ActionEvent> getList() {
            return list;
        }
    }
}
