package com.rallevel.calculator.lifeServices.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment whose data is loaded by initData once its view exists.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void initData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }
}
