/*
 * Reports a QQ share's outcome to the user and then closes the activity. On success it calls
 * onShared and shows a success toast. On error it shows a failure toast. Cancel closes quietly,
 * and onWarning keeps the inherited no-op.
 */
package com.rallevel.calculator.share;

import android.widget.Toast;

import com.tencent.tauth.UiError;

class ShareToastListener extends ShareActivity.ShareListener {
    private final ShareActivity shareActivity;

    ShareToastListener(ShareActivity shareActivity) {
        shareActivity.super();
        this.shareActivity = shareActivity;
    }


    @Override
    public void onCancel() {
        shareActivity.finish();
    }

    @Override
    public void onComplete(Object o) {
        shareActivity.onShared();
        Toast.makeText(shareActivity, "分享成功", Toast.LENGTH_SHORT).show();
        shareActivity.finish();
    }

    @Override
    public void onError(UiError e) {
        Toast.makeText(shareActivity, "分享失败", Toast.LENGTH_SHORT).show();
        shareActivity.finish();
    }
}
