/*
 * Collects the options for a city picker through a fluent builder. A static factory takes either a
 * Fragment or a FragmentActivity and records that host together with its fragment manager. Each
 * setter stores one option and returns the same builder, so calls can be chained before show().
 */
package com.rallevel.calculator.citypicker;

import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.List;

import com.rallevel.calculator.citypicker.adapter.OnPickListener;

import app.model.CityInfo;

public class CityPickerBuilder {

    private static final String TAG = "CityPicker";

    /**
     * The host objects are held weakly so that the builder does not keep them alive; get() can
     * return null once they are collected.
     */
    private WeakReference<FragmentManager> fragmentManagerRef;
    private WeakReference<FragmentActivity> activityRef;
    private WeakReference<Fragment> fragmentRef;
    private boolean showHeader;
    private int theme;
    private List<CityInfo> cityList;
    private OnPickListener listener;

    private CityPickerBuilder() {

    }

    public static CityPickerBuilder ofFragment(Fragment fragment) {
        return new CityPickerBuilder(fragment);
    }

    public static CityPickerBuilder ofActivity(FragmentActivity activity) {
        return new CityPickerBuilder(activity);
    }

    public CityPickerBuilder setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        return this;
    }

    public CityPickerBuilder setTheme(@StyleRes int theme) {
        this.theme = theme;
        return this;
    }

    public CityPickerBuilder setCityList(List<CityInfo> cityList) {
        this.cityList = cityList;
        return this;
    }

    public CityPickerBuilder setListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Uses the fragment's child fragment manager, so anything shown through it is nested under
     * that fragment. getActivity() returns null if the fragment is not attached.
     */
    private CityPickerBuilder(Fragment fragment) {
        this(fragment.getActivity(), fragment);
        this.fragmentManagerRef = new WeakReference<>(fragment.getChildFragmentManager());
    }

    /**
     * Leaves fragmentRef wrapping null, which marks a builder hosted by an activity.
     */
    private CityPickerBuilder(FragmentActivity activity) {
        this(activity, null);
        this.fragmentManagerRef = new WeakReference<>(activity.getSupportFragmentManager());
    }

    /**
     * Only the host references are set here; each calling constructor fills in fragmentManagerRef
     * after delegating.
     */
    private CityPickerBuilder(FragmentActivity activity, Fragment fragment) {
        this.activityRef = new WeakReference<>(activity);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public void show() {

    }
}
