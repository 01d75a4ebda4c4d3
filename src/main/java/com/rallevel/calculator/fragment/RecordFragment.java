/*
 * Hosts the bookkeeping home page, with three child fragments (summary, expense grid and memo) in
 * a ViewPager under three text tabs. Tapping a tab records it in currentTab and jumps the pager
 * there, while swiping only recolours the tabs through onPageSelected. Children are refreshed
 * through refreshFragments, resetPage and the grid's refresh callback. When the page becomes
 * visible it may show a login dialog once, gated by a stored setting.
 */
package com.rallevel.calculator.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.AppSettings;

import com.teltenex.accounts.activity.LoginActivity;
import com.teltenex.accounts.entities.AccountUtils;
import com.rallevel.calculator.R;
import com.rallevel.calculator.activity.SplashActivityGDT;
import com.rallevel.calculator.adapter.RecordViewPager;
import com.rallevel.calculator.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 记账 首页
 *
 */

public class RecordFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, ExpenseGridFragment.RefreshListener {

    /**
     * Each tab maps to a pager index: expense_layout to 0 (summary), expense_grid to 1 (grid) and
     * memorandum_layout to 2 (memo). The false argument makes the pager jump without the scroll
     * animation.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.expense_grid:
                currentTab=1;
                updateTabColors(1);
                viewPager.setCurrentItem(currentTab,false);
                break;
            case R.id.expense_layout:
                currentTab=0;
                updateTabColors(0);
                viewPager.setCurrentItem(currentTab,false);
                break;
            case R.id.memorandum_layout:
                currentTab=2;
                updateTabColors(2);
                viewPager.setCurrentItem(currentTab,false);
                break;

        }
    }

    /**
     * initTabs must come first because initPager uses viewPager, which initTabs assigns; the tab
     * colours start at 0 to match setCurrentItem(0).
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_record, container, false);
        rootView = view;
        initTabs();
        initPager();
        updateTabColors(0);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swipes recolour the tabs but leave currentTab unchanged, so resetPage later returns to the
     * last tapped tab rather than the last swiped one.
     */
    @Override
    public void onPageSelected(int position) {
        updateTabColors(position);
    }

    /**
     * Position 0 highlights the expense tab, 1 highlights the grid tab, and any other value
     * highlights the memo tab; the other two tabs get the normal title colour. Each colour is
     * requested from SkinManager by key, with the matching colour resource passed alongside.
     */
    public void updateTabColors(int pos) {
        if (pos == 0) {
            expenseTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color_selected", R.color.record_title_text_color_selected));
            memorandumTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color", R.color.record_title_text_color));
            expenseGridTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color", R.color.record_title_text_color));
        } else if (pos == 1) {
            expenseTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color", R.color.record_title_text_color));
            memorandumTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color", R.color.record_title_text_color));
            expenseGridTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color_selected", R.color.record_title_text_color_selected));
        } else {
            expenseTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color", R.color.record_title_text_color));
            memorandumTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color_selected", R.color.record_title_text_color_selected));
            expenseGridTab.setTextColor(SkinManager.getInstance().getColor2("record_title_text_color", R.color.record_title_text_color));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 初始tab页面
     */
    private void initPager() {

        // The order of this list fixes the pager indices that onClick and updateTabColors rely on:
        // summary 0, grid 1, memo 2.
        List<Fragment> list = new ArrayList<>();
        displayFragment = new RecordDisplayFragment();
        list.add(displayFragment);
        expenseGridFragment = new ExpenseGridFragment();
        // The grid fragment calls back into refresh, which forwards the call to the summary
        // fragment.
        expenseGridFragment.setRefreshListener(this);
        list.add(expenseGridFragment);

        memorandumFragment = new MemorandumDisplayFragment();
        list.add(memorandumFragment);

        RecordViewPager adapter = new RecordViewPager(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

    }

    /**
     * 初始tab必备的控件
     */
    private void initTabs() {
        expenseTab = (TextView) rootView.findViewById(R.id.expense_layout);
        memorandumTab = (TextView) rootView.findViewById(R.id.memorandum_layout);
        expenseGridTab = (TextView) rootView.findViewById(R.id.expense_grid);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);

        expenseTab.setOnClickListener(this);
        memorandumTab.setOnClickListener(this);
        expenseGridTab.setOnClickListener(this);
    }

    protected RecordDisplayFragment displayFragment;
    protected MemorandumDisplayFragment memorandumFragment;
    ExpenseGridFragment expenseGridFragment;

    protected View rootView;
    protected TextView expenseTab;
    protected TextView expenseGridTab;
    protected TextView memorandumTab;

    protected ViewPager viewPager;
    AppSettings launchHelper;
    int currentTab=0;

    private void showLoginDialog() {
        // Logged-in users never see the dialog.
        if (AccountUtils.isLoggedIn(getActivity())) {
            return;
        }
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.record_login_dialog_layout, null);
        // 创建AlertDialog
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.commentCustomDialog_1).create();
        ImageView bg = (ImageView) dialogView.findViewById(R.id.bg);
        // The background image depends on the static upgrading flag in SplashActivityGDT.
        if (SplashActivityGDT.upgrading) {
            bg.setBackgroundResource(R.drawable.login_new_user_dialog_bg);
        } else {
            bg.setBackgroundResource(R.drawable.login_old_user_dialog_bg);
        }

        // 取消
        dialogView.findViewById(R.id.cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // 关闭dialog
            }
        });
        dialogView.findViewById(R.id.login_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开启登录界面
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Request code 112 starts LoginActivity for a result, and the dialog closes after
                // the launch.
                startActivityForResult(intent, 112);
                getActivity().overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
                dialog.dismiss(); // 关闭dialog
            }
        });
        // 设置点击外部退出dialog
        dialog.setCanceledOnTouchOutside(true);
        // The animation is set on the window attributes before show, so it applies when the dialog
        // opens. Dim and content view are set after show, so the custom layout replaces the
        // content the dialog installs when it is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.show();
        dialog.getWindow().setDimAmount(0.7f);
        dialog.getWindow().setContentView(dialogView);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getContext can be null if the hint arrives before the fragment is attached, so the
        // settings helper is only built once a context exists.
        if (isVisibleToUser) {
            if (getContext() != null) {
                if (launchHelper == null) {
                    launchHelper = new AppSettings(getContext());
                }
                // The flag is cleared before the dialog is shown, so each time the flag is set it
                // produces at most one dialog.
                if (launchHelper.getShowRecordLoginDialog()) {
                    launchHelper.setShowRecordLoginDialog(false);
                    showLoginDialog();
                }

            }

        }
    }

    /**
     * Each child is refreshed only if it exists and is added, so calls made before the pager has
     * attached the children do nothing.
     */
    public void refreshFragments(){
        if (displayFragment != null && displayFragment.isAdded()) {
            displayFragment.refresh();
        }
        if (memorandumFragment != null && memorandumFragment.isAdded()) {
            memorandumFragment.reload();
        }
    }

    /*** 外部回调，刷新记账统计 */
    @Override
    public void refresh() {
        // ExpenseGridFragment calls this through RefreshListener, and it refreshes only the
        // summary fragment.
        displayFragment.refresh();
    }

    /**
     * Reloads the grid's data if it is attached, then restores the pager and tab colours to
     * currentTab, the last tab tapped (0 if no tab has been tapped).
     */
    public void resetPage() {
        if (expenseGridFragment != null && expenseGridFragment.isAdded()) {
            expenseGridFragment.refreshData();
        }
        if (viewPager != null){
            updateTabColors(currentTab);
            viewPager.setCurrentItem(currentTab);
        }
    }
}
