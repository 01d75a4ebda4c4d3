/*
 * Shows a date tools screen as four swipeable tabs: a ViewPager holds four DateViewPagerFragment
 * pages through DatePagerAdapter, with a SlidingTabLayout strip above it. ButterKnife binds the
 * views after the layout is set, and initViews then builds the pages, applies skin colours to the
 * tabs and links the strip to the pager.
 */
package com.rallevel.calculator.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.DatePagerAdapter;
import com.rallevel.calculator.fragment.DateViewPagerFragment;
import com.rallevel.calculator.skin.BaseFragmentActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.tablayout.SlidingTabLayout;
import com.rallevel.calculator.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;

public class DateActivity extends BaseFragmentActivity {

    @BindView(R.id.conversion_return)
    ImageView conversionReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<DateViewPagerFragment> fragments;
    protected DatePagerAdapter pagerAdapter;

    AppSettings dbHelper;

    @BindView(R.id.custom_bt)
    TextView custom_bt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new AppSettings(this);

        //设置状态栏
        StatusBarUtils.setImmersiveStatusBar(this);
        //设置布局
        setContentView(R.layout.activity_unit_conversion);
        // Binding must follow setContentView because it looks the fields up in the inflated
        // layout, and initViews relies on those fields being set.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * The return arrow, wired through the binding class, leads to the same exit animation as the
     * back key.
     */
    @OnClick(R.id.conversion_return)
    public void onViewClicked() {
        onBackPressed();
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.unit_date));

        fragments = new ArrayList<>();
        // The four pages are the same fragment class and differ here only in the title given
        // through applyTitle, which returns the fragment so it can be added directly.
        DateViewPagerFragment dateFragment = new DateViewPagerFragment(this);
        DateViewPagerFragment yearFragment = new DateViewPagerFragment(this);
        DateViewPagerFragment zodiacFragment = new DateViewPagerFragment(this);
        DateViewPagerFragment workdaysFragment = new DateViewPagerFragment(this);

        fragments.add(dateFragment.applyTitle(getString(R.string.unit_date_title_1)));
        fragments.add(yearFragment.applyTitle(getString(R.string.unit_date_title_2)));
        fragments.add(zodiacFragment.applyTitle(getString(R.string.unit_date_title_3)));
        fragments.add(workdaysFragment.applyTitle(getString(R.string.unit_date_title_4)));

        pagerAdapter = new DatePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers the three pages beside any selected one, so no page is torn down
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setSnapOnTabClick(true);
        // Tab colours come from SkinManager by name, with a color resource as the second argument,
        // and are set before setViewPager connects the strip to the pager.
        tabLayout.setTextSelectColor(SkinManager.getInstance().getColor2("date_title_text_color_selected", R.color.date_title_text_color_selected));
        tabLayout.setTextUnselectColor(SkinManager.getInstance().getColor2("date_title_text_color", R.color.date_title_text_color));
        tabLayout.setIndicatorColor(SkinManager.getInstance().getColor2("date_indicator_color", R.color.date_indicator_color));
        tabLayout.setViewPager(viewPager);
        // The layout's extra button is hidden on this screen.
        custom_bt.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }


}
