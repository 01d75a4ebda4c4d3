/*
 * FragmentActivity base that inflates through its own SkinLayoutFactory and listens to SkinManager
 * between onCreate and onDestroy, so each skin change re-applies colors and backgrounds to the
 * recorded views.
 */
package com.rallevel.calculator.skin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity implements SkinManager.SkinChangeListener {
    private SkinLayoutFactory skinFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        skinFactory = new SkinLayoutFactory();
        // Must precede super.onCreate, because a LayoutInflater takes a single factory and setting
        // one a second time throws.
        getLayoutInflater().setFactory(skinFactory);
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onSkinChanged() {
        skinFactory.applySkin();
    }
}
