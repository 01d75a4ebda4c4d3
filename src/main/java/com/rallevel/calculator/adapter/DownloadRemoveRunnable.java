/*
 * Sends a broadcast, from a worker thread, asking for the download of the listener's row to be
 * removed. It carries that row's subtitle as downloadUrl and its row index as position.
 */
package com.rallevel.calculator.adapter;

import android.content.Intent;

class DownloadRemoveRunnable implements Runnable {
    final ItemClickListener outer;

    DownloadRemoveRunnable(ItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Intent intent = new Intent("DouDouDownloadUrl.com.dudu.calculator.remove");
        intent.putExtra("downloadUrl", outer.adapter.apps.get(outer.position).subtitle);
        intent.putExtra("position", outer.position);
        outer.adapter.context.sendBroadcast(intent);
    }
}
