/*
 * Pages UnitConversionBaseFragment instances through FragmentStatePagerAdapter, which can destroy
 * pages that are off screen and keep their saved state. Tab titles come from each fragment's
 * getTitle, and a null list gives zero pages.
 */
package com.rallevel.calculator.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rallevel.calculator.fragment.UnitConversionBaseFragment;

import java.util.List;

public class UnitConversionPagerAdapter extends FragmentStatePagerAdapter {

    private List<UnitConversionBaseFragment> fragments;

    public UnitConversionPagerAdapter(FragmentManager fm, List<UnitConversionBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments != null ? this.fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the held instance, so the same fragment object is handed back whenever its page
        // is created again.
        return this.fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return this.fragments.get(position).getTitle();
    }

}
