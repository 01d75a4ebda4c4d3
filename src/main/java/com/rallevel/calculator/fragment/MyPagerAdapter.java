/*
 * Feeds a view pager from a caller-supplied list of fragments: getItem and getCount read that list
 * directly. getPageTitle returns one of two string resources, the first for page 0 and the second
 * for every other position.
 */
package com.rallevel.calculator.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallevel.calculator.R;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> list_fragment;

    public MyPagerAdapter(FragmentManager fm, Context context, List<Fragment> list_fragment) {
        super(fm);
        this.context = context;
        this.list_fragment = list_fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        if (list_fragment != null)
            return list_fragment.size();
        else
            return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? context.getString(R.string.house_result_tax) : context.getString(R.string.house_result_principal);
    }
}
