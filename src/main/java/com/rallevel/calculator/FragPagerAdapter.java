/*
 * Feeds a ViewPager one page per fragment in a list supplied by the caller. getItemPosition
 * returns POSITION_NONE so that notifyDataSetChanged rebuilds every page, and getItemId uses the
 * fragment's hashCode, so the ids FragmentPagerAdapter uses to tag cached fragments follow the
 * fragment object rather than its position.
 */
package com.rallevel.calculator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

public class FragPagerAdapter  extends FragmentPagerAdapter{

    private FragmentManager fragmentManager;
    /**
     * Stored as given, so the caller's changes to the list show up after notifyDataSetChanged.
     */
    private List<Fragment> fragments;

    public FragPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        fragmentManager=fm;
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // getCount equals the list size, so positions from the pager are already in range and the
        // modulo leaves them unchanged.
        return fragments.get(position%fragments.size());
    }
    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    // Forces the pager to recreate every page when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
