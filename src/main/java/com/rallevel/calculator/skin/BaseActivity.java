/*
 * Activity base whose layouts are inflated through a SkinLayoutFactory; it stays registered with
 * SkinManager from onCreate to onDestroy, and each skin change re-styles the views that factory
 * recorded.
 */
package com.rallevel.calculator.skin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity implements SkinManager.SkinChangeListener {
    private SkinLayoutFactory skinFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        skinFactory = new SkinLayoutFactory();
        // Installed before super.onCreate because an inflater accepts only one factory and the
        // superclass may install its own.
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
