/*
 * Routes taps on the share buttons into the activity. It first requires a network connection and
 * otherwise shows a long toast. It then stores the button's Integer tag in clickedType, checks
 * availability through isShareTypeAvailable, and calls shareByType.
 */
package com.rallevel.calculator.share;

import android.view.View;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.NetworkUtils2;

class ShareButtonListener implements View.OnClickListener {
    final ShareActivity shareActivity;

    ShareButtonListener(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(final View v) {
        if (!NetworkUtils2.isNetworkAvailable(shareActivity)) {
            Toast.makeText(shareActivity, R.string.please_check_network_status,
                    Toast.LENGTH_LONG).show();

            return;
        }

        // Unboxing the tag assumes an Integer was set in initShareButtons; a view without one
        // would throw here.
        shareActivity.clickedType = (Integer) v.getTag();
        if (!shareActivity.isShareTypeAvailable(shareActivity.clickedType)) {
            return;
        }

        shareActivity.shareByType(shareActivity.clickedType);
    }
}
