/*
 * Overrides the result, error and cancel callbacks with empty bodies, so unlike the base
 * ShareListener, none of them finishes the activity; onWarning is also a no-op.
 */
package com.rallevel.calculator.share;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 不关心返回
 */
class SilentShareListener extends ShareActivity.ShareListener {

    private final ShareActivity shareActivity;

    SilentShareListener(ShareActivity shareActivity) {
        // Qualified superclass constructor call, needed because ShareListener is an inner class of
        // ShareActivity.
        shareActivity.super();
        this.shareActivity = shareActivity;
    }

    @Override
    protected void onJsonResult(final JSONObject json) {
    }

    @Override
    public void onError(final UiError arg0) {
    }

    @Override
    public void onCancel() {
    }
}
