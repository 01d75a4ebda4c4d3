/*
 * Hosts three income calculators as pages of a view pager with paging turned off, and lets the
 * user switch among them through a radio group or through a tab-style title indicator. onCreate
 * applies the status bar style, inflates the layout, binds views, builds the pager with its
 * fragments, and then attaches the indicator to that pager. The first page's fragment is also kept
 * in a field so that activity results can be handed to it. The back button closes the activity.
 */
package com.rallevel.calculator.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.prefs.AppSettings;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.RecordViewPager;
import com.rallevel.calculator.fragment.IncomeTaxFragment;
import com.rallevel.calculator.fragment.RemunerationFragment;
import com.rallevel.calculator.fragment.YearEndBounsFragment;
import com.rallevel.calculator.skin.BaseFragmentActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.DensityUtils;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.view.NoScrollViewPager;
import com.rallevel.calculator.view.magicindicator.CommonNavigator;
import com.rallevel.calculator.view.magicindicator.CommonPagerTitleView;
import com.rallevel.calculator.view.magicindicator.LinePagerIndicator;
import com.rallevel.calculator.view.magicindicator.MagicIndicator;
import com.rallevel.calculator.view.magicindicator.NavigatorAdapter;
import com.rallevel.calculator.view.magicindicator.PagerIndicator;
import com.rallevel.calculator.view.magicindicator.PagerTitleView;
import com.rallevel.calculator.view.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

public class IncomeTaxActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	@BindView(R.id.view_pager)
	NoScrollViewPager viewPager;
	@BindView(R.id.group_type)
	RadioGroup groupType;
	@BindView(R.id.five_risks)
	RadioButton fiveRisks;
	@BindView(R.id.year_end_bonus)
	RadioButton yearEndBonus;
	@BindView(R.id.remuneration)
	RadioButton remuneration;
	@BindView(R.id.magic_indicator)
	MagicIndicator magicIndicator;

	/**
	 * Tab labels; their order must match the fragment order in initViews, because title index i
	 * selects page i.
	 */
	String[] titles = {"五险一金", "年终奖", "劳务报酬"};
	int iconSize;
	AppSettings delegate;

	/**
	 * Kept separately so onActivityResult can forward results to it.
	 */
	IncomeTaxFragment incomeTaxFragment;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		delegate = new AppSettings(this);
		StatusBarUtils.apply(this);
		setContentView(R.layout.income_tax_layout);
		// Binding must follow setContentView, because the views it looks up exist only after the
		// layout is inflated.
		ButterKnife.bind(this);
		initViews();
		// The indicator is built after initViews so the pager it binds to already has its adapter
		// and pages.
		initMagicIndicator();
	}

	private void initViews() {
		// Fragment order fixes the page indices: 0 is incomeTaxFragment, 1 the year-end fragment
		// and 2 the remuneration fragment; onCheckedChanged and the indicator both select pages by
		// these numbers.
		List<Fragment> fragmentList = new ArrayList<>();
		incomeTaxFragment = new IncomeTaxFragment();
		fragmentList.add(incomeTaxFragment);
		fragmentList.add(new YearEndBounsFragment());
		fragmentList.add(new RemunerationFragment());
		// Converts 15 dp to whole pixels: at a density of 2.0 that is 30 px, and at 2.75 it is
		// 41.25, rounded to 41.
		iconSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.getResources().getDisplayMetrics()));

		// Each radio button gets the drawable SkinManager returns for checkbox_style, placed to
		// the left of its text.
		applyIcon(fiveRisks, iconSize, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
		applyIcon(yearEndBonus, iconSize, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));
		applyIcon(remuneration, iconSize, SkinManager.getInstance().getDrawable2("checkbox_style", R.drawable.checkbox_style));

		groupType.setOnCheckedChangeListener(this);
		RecordViewPager pager = new RecordViewPager(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(pager);
		// A limit of 3 covers both neighbours of any page in a set of three, so no fragment is
		// torn down while switching.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(0);
		// Paging is turned off, so page changes come from the setCurrentItem calls in this class.
		viewPager.setPagingEnabled(false);
	}

	/**
	 * 初始化切换器
	 */
	private void initMagicIndicator() {
		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdjustMode(false);
		commonNavigator.setSkimOver(true);
		commonNavigator.setRightPadding(10);
		commonNavigator.setLeftPadding(10);
		commonNavigator.setAdapter(new NavigatorAdapter() {
			@Override
			public int getCount() {
				// titles is assigned where it is declared, so the null guard matters only if the
				// field is later set to null.
				return titles == null ? 0 : titles.length;
			}

			@Override
			public PagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(2);
				// Sizes are given in dp and converted to pixels for the current screen: the line
				// is 3 dp high and 30 dp wide, with 4 dp rounded corners.
				indicator.setLineHeight(DensityUtils.dip2px(context, 3.0));
				indicator.setLineWidth(DensityUtils.dip2px(context, 30.0));
				indicator.setRoundRadius(DensityUtils.dip2px(context, 4.0));
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				// The line uses the skin's text_color, the same color the selected title uses.
				indicator.setColors(SkinManager.getInstance().getColor2("text_color", R.color.text_color));
				return indicator;
			}

			@Override
			public PagerTitleView getTitleView(Context context, final int index) {
				CommonPagerTitleView view =
						new CommonPagerTitleView(context);
				view.setContentView(R.layout.pager_magic_title_layout);
				final TextView titleText = (TextView) view.findViewById(R.id.title_text);
				// The bounds check leaves the title text empty, rather than failing, if the
				// navigator asks for more entries than titles holds.
				if (titles.length > index && titles[index] != null) {
					titleText.setText(titles[index]);
				}
				view.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
					@Override
					public void onLeave(int index, int totalCount, float leavePercent,
								  boolean leftToRight) {

					}

					@Override
					public void onEnter(int index, int totalCount, float leavePercent,
								  boolean leftToRight) {

					}

					// The selected title takes the skin's text_color at 16 sp, and onDeselected
					// switches back to des_color at 14 sp, so the active tab differs in both color
					// and size.
					@Override
					public void onSelected(int index, int totalCount) {
						titleText.setTextColor(SkinManager.getInstance().getColor2("text_color", R.color.text_color));
						titleText.setTextSize(16);
					}

					@Override
					public void onDeselected(int index, int totalCount) {
						titleText.setTextColor(SkinManager.getInstance().getColor2("des_color", R.color.des_color));
						titleText.setTextSize(14);
					}
				});
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Jumps straight to the page without scrolling; this call does not change
						// which radio button is checked.
						viewPager.setCurrentItem(index, false);
					}
				});
				return view;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		// Ties the indicator to viewPager's page changes.
		ViewPagerHelper.bindViewPager(magicIndicator, viewPager);
	}

	private void applyIcon(RadioButton rb, int iconSize, Drawable d) {
		// A null drawable leaves the button without an icon instead of failing.
		if (d == null) {
			return;
		}
		// setCompoundDrawables draws each drawable within its own bounds, so the bounds are first
		// set to an iconSize square.
		d.setBounds(0, 0, iconSize, iconSize);
		rb.setCompoundDrawables(d, null, null, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the first page's fragment, and only while it is attached; the other
		// pages never receive them from here.
		if (incomeTaxFragment != null && incomeTaxFragment.isAdded()) {
			incomeTaxFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio button id to its page index; any other id leaves the page unchanged.
		switch (checkedId) {
			case R.id.five_risks:
				viewPager.setCurrentItem(0);
				fiveRisks.requestFocus();
				break;
			case R.id.year_end_bonus:
				viewPager.setCurrentItem(1);
				yearEndBonus.requestFocus();
				break;
			case R.id.remuneration:
				remuneration.requestFocus();
				viewPager.setCurrentItem(2);
				break;
		}
	}

	@OnClick(R.id.back_bt)
	public void onClick(View v) {
		// Only back_bt is wired to this handler, and a tap on it closes the activity.
		switch (v.getId()) {
			case R.id.back_bt:
				finish();
				break;
		}
	}
}
