package com.rallevel.calculator.api;

import app.model.ApiResponse;

/**
 * The exchange-rate service: its currency list and the rate from one currency to another. Each
 * call blocks until the answer is read and returns null when the service cannot be reached, so
 * callers run it on their own thread.
 */
public class ExchangeService {
    static final String BASE_URL = "http://op.juhe.cn/onebox/exchange/";

    public TaxResponse getTaxes(String key) {
        return ServiceFactory.get(BASE_URL + "list?key=" + key, TaxResponse.class);
    }

    public ApiResponse convert(String key, String from, String to) {
        return ServiceFactory.get(BASE_URL + "currency?key=" + key + "&from=" + from + "&to=" + to, ApiResponse.class);
    }
}
