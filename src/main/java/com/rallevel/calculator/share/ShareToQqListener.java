/*
 * Continues into shareToQQ when the QQ SDK reports a JSON result, which lets the activity's
 * shareListener pick up right after sign-in.
 */
package com.rallevel.calculator.share;

import org.json.JSONObject;

class ShareToQqListener extends ShareActivity.ShareListener {
    final ShareActivity shareActivity;

    ShareToQqListener(ShareActivity shareActivity) {
        // ShareListener is an inner class, so its constructor needs the enclosing ShareActivity
        // instance.
        shareActivity.super();
        this.shareActivity = shareActivity;
    }

    @Override
    protected void onJsonResult(final JSONObject json) {
        shareActivity.shareToQQ();
    }
}
