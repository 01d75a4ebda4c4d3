/*
 * Registers as an Android BroadcastReceiver whose onReceive ignores the context and intent it is
 * given.
 */
package com.rallevel.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
