/*
 * Handles a click on one app row. When the progress bar shows, it sends a stop request and then
 * counts further clicks; otherwise it starts a download.
 */
package com.rallevel.calculator.adapter;

import android.view.View;
import android.widget.Toast;

import com.rallevel.calculator.App;
import com.rallevel.calculator.R;

class ItemClickListener implements View.OnClickListener {
    /**
     * set after a stop broadcast is sent; further clicks are only counted until clickCount exceeds 3
     */
    boolean stopPending;
    AppSpreadAdapter.AppViewHolder holder;
    final int position;
    int clickCount;
    final AppSpreadAdapter adapter;

    ItemClickListener(AppSpreadAdapter adapter, AppSpreadAdapter.AppViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.stopPending = false;
        this.clickCount = 0;
    }

    @Override
    public synchronized void onClick(View v) {
        if (holder.progressView.getVisibility() == View.VISIBLE) {

            // After a stop, the next four clicks (clickCount 0 to 3) only count; the fifth sends
            // the stop broadcast again and resets the count. In both cases the item is marked not
            // visible.
            if (stopPending && clickCount <= 3) {
                clickCount++;

            } else {
                stopPending = true;
                clickCount = 0;
                App.threadPool.execute(new DownloadRemoveRunnable(this));
                Toast.makeText(adapter.context, adapter.context.getString(R.string.stop_download), Toast.LENGTH_SHORT).show();

            }
            adapter.apps.get(position).visible = false;
        } else {
            // Starting a download clears the pending stop, so the next click while downloading
            // stops it at once.
            this.stopPending = false;
            this.clickCount = 0;
            adapter.startDownload(holder, position);
        }
    }
}
