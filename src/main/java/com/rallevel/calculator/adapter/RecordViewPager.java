/*
 * Pages a fixed list of fragments through FragmentPagerAdapter and returns the supplied instances
 * by index. A null list gives zero pages.
 */
package com.rallevel.calculator.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class RecordViewPager extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public RecordViewPager(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        return  fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
