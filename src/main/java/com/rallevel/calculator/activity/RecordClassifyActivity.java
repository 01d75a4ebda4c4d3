/*
 * Record screen with two pages in a ViewPager, each an ExpenseFragment told its kind through the
 * "classify" argument: 1 on page 0 and 0 on page 1. Two tab labels switch pages on tap, and each
 * page change, by tap or swipe, recolors them with SkinManager colors so the current page's label
 * is highlighted. A popup built by initPopup and shown by showPopup offers two entries that
 * relabel the first tab, set a classify type on expenseFragment and jump back to page 0.
 */
package com.rallevel.calculator.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.RecordViewPager;
import com.rallevel.calculator.fragment.ExpenseFragment;
import com.rallevel.calculator.skin.BaseFragmentActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppSettings;

public class RecordClassifyActivity extends BaseFragmentActivity implements
    ViewPager.OnPageChangeListener, View.OnClickListener {
  protected TextView memorandumTab;
  protected TextView expenseTab;
  protected ViewPager viewPager;
  AppSettings settings;
  protected PopupWindow popupWindow;
  protected ExpenseFragment expenseFragment;

  /**
   * Page order matters: updateTabColors and onClick treat index 0 as the expense tab and index 1
   * as the memorandum tab.
   */
  private void setupPager() {
    List<Fragment> fragments = new ArrayList<>();
    ExpenseFragment expensePage = new ExpenseFragment();
    Bundle argsExpense = new Bundle();
    argsExpense.putInt("classify", 1);
    expensePage.setArguments(argsExpense);
    fragments.add(expensePage);

    ExpenseFragment memorandumFragment = new ExpenseFragment();
    Bundle argsMemorandum = new Bundle();
    argsMemorandum.putInt("classify", 0);
    memorandumFragment.setArguments(argsMemorandum);
    fragments.add(memorandumFragment);

    RecordViewPager adapter = new RecordViewPager(getSupportFragmentManager(),
        fragments);
    viewPager.setAdapter(adapter);

    // With two pages the limit is 1, so the off-screen page is kept alive and both fragments stay
    // created.
    viewPager.setOffscreenPageLimit(fragments.size() - 1);
    viewPager.addOnPageChangeListener(this);
  }

  /**
   * Must run before setupPager, which needs viewPager.
   */
  private void bindViews() {
    expenseTab = (TextView) findViewById(R.id.expense_layout);
    memorandumTab = (TextView) findViewById(R.id.memorandum_layout);
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    expenseTab.setOnClickListener(this);
    memorandumTab.setOnClickListener(this);
    findViewById(R.id.btn_back).setOnClickListener(this);
  }

  private void showPopup() {
    // Returns early so a repeated request does not re-anchor a popup that is already open.
    if (popupWindow.isShowing()) return;
    // Offsets are in pixels: x is a third of the tab's measured width, and y lifts the popup by
    // 7dp. With a 300px tab at density 2, the offset is (100, -14).
    popupWindow.showAsDropDown(expenseTab,
        Math.round(expenseTab.getMeasuredWidth() / 3F),
        Math.round(-7 * getResources().getDisplayMetrics().density));
  }

  public void updateTabColors(int position) {
    // Any position other than 0 highlights the memorandum tab.
    if (position == 0) {
      expenseTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color_selected",R.color.record_title_text_color_selected));
      memorandumTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color",R.color.record_title_text_color));
    } else {
      expenseTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color",R.color.record_title_text_color));
      memorandumTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color_selected",R.color.record_title_text_color_selected));
    }
  }

  public void initPopup() {
    View popup = getLayoutInflater().inflate(R.layout.record_popup, null);
    // Width is 100dp converted to pixels, for example 300px at density 3; the final true makes the
    // popup focusable.
    popupWindow = new PopupWindow(popup, (int) (getResources().getDisplayMetrics().density * 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setContentView(popup);
    popupWindow.setFocusable(true);
    // Outside touch together with the transparent background drawable lets a tap outside the popup
    // dismiss it.
    popupWindow.setOutsideTouchable(true);
    Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
    popupWindow.setBackgroundDrawable(drawable);
    View expense = popup.findViewById(R.id.daily_expense);
    View income = popup.findViewById(R.id.daily_income);
    expense.setSelected(true);
    income.setSelected(true);
    expense.setOnClickListener(this);
    income.setOnClickListener(this);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }


  @Override
  public void onPageSelected(int position) {
    // Keeps the tab colors correct when the user swipes instead of tapping a tab.
    updateTabColors(position);
  }


  @Override
  public void onBackPressed() {
    finish();
    overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
  }

  @Override
  public void onClick(View v) {
    // Tab taps recolor directly as well, because onPageSelected fires only when the page actually
    // changes; passing false to setCurrentItem jumps without the scroll animation.
    switch (v.getId()) {
      // Both popup entries relabel the first tab, close the popup and show page 0. They differ
      // only in the label and the classify type: 1 for the expense entry and 0 for the income
      // entry.
      case R.id.daily_expense:
        expenseTab.setText("日常消费");
        popupWindow.dismiss();
        expenseFragment.setClassifyType(1);
        updateTabColors(0);
        viewPager.setCurrentItem(0, false);
        break;
      case R.id.daily_income:
        expenseTab.setText("日常收入");
        popupWindow.dismiss();
        expenseFragment.setClassifyType(0);
        updateTabColors(0);
        viewPager.setCurrentItem(0, false);
        break;
      case R.id.btn_back:
        onBackPressed();
        break;
      case R.id.expense_layout:
        updateTabColors(0);
        viewPager.setCurrentItem(0, false);
        break;
      case R.id.memorandum_layout:
        updateTabColors(1);
        viewPager.setCurrentItem(1, false);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The final updateTabColors(0) is needed because the pager starts on page 0 without calling
    // onPageSelected; bindViews must precede setupPager.
    settings = new AppSettings(this);
    StatusBarUtils.applyTo(this);
    setContentView(R.layout.activity_record_classify);
    bindViews();
    setupPager();
    updateTabColors(0);
  }

}
