/*
 * Pages a fixed list of DateViewPagerFragment instances through FragmentPagerAdapter. Each tab
 * title is taken from the fragment itself, and a null list gives zero pages.
 */
package com.rallevel.calculator.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.rallevel.calculator.fragment.DateViewPagerFragment;

import java.util.List;

public class DatePagerAdapter extends FragmentPagerAdapter {
    private List<DateViewPagerFragment> fragments;

    public DatePagerAdapter(FragmentManager fm, List<DateViewPagerFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments != null ? this.fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance that was passed in instead of creating a new one.
        return this.fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Logs the title at debug level under the tag "zxr" before returning it, so getPageTitle
        // is called twice.
        Log.d("zxr","adapter getPageTitle" + this.fragments.get(position).getPageTitle());
        return this.fragments.get(position).getPageTitle();
    }
}
