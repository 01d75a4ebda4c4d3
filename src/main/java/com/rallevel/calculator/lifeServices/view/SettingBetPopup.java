package com.rallevel.calculator.lifeServices.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The popup SettingBetPopup_ViewBinding binds: a dialog holding one list (R.id.recycler_view).
 * Nothing in the app opens it.
 */
public class SettingBetPopup extends Dialog {
    RecyclerView mRecyclerView;

    public SettingBetPopup(Context context) {
        super(context);
    }
}
