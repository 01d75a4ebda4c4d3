/*
 * Fragment base that tries to inflate through a SkinLayoutFactory and listens to SkinManager while
 * it exists, so skin changes re-style the views that factory recorded.
 */
package com.rallevel.calculator.skin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class BaseFragmentSkin extends Fragment implements SkinManager.SkinChangeListener {
    private SkinLayoutFactory skinFactory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        skinFactory = new SkinLayoutFactory();
        // The host activity may already have installed a factory, and setting a second throws; in
        // that case this skinFactory records nothing and onSkinChanged has nothing to re-apply.
        if (getLayoutInflater().getFactory() == null) {
            getLayoutInflater().setFactory(skinFactory);
        }
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        SkinManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onSkinChanged() {
        skinFactory.applySkin();
    }
}
