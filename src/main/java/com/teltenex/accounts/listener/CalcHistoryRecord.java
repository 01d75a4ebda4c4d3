package com.teltenex.accounts.listener;

/**
 * Told by the login pages about server answers: onInterceptResult may take over an answer,
 * onEvent hears every one.
 */
public interface CalcHistoryRecord {
    boolean onInterceptResult(int resultCode, int code, String resultInfo);

    void onEvent(int resultCode, int code, String resultInfo);
}
