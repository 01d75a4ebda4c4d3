package com.rallevel.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

/**
 * Binds the views of fragment_date into DateViewPagerFragment's @BindView fields and routes its
 * @OnClick ids: the six rows and icons to onViewClicked(View), the calculate button to
 * onViewClicked().
 */
public class DateViewPagerFragment_ViewBinding implements Unbinder {
  private DateViewPagerFragment target;

  private View viewLinearEndTime;
  private View viewDateTvChooseType;
  private View viewContainSwitch;
  private View viewLinearLayoutBeginTime;
  private View viewLinearLayoutCountry;
  private View viewImgChooseType;
  private View viewBtnCalculationResult;

  @UiThread
  public DateViewPagerFragment_ViewBinding(final DateViewPagerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.contain_switch, "field 'containSwitch' and method 'onViewClicked'");
    target.containSwitch = Utils.castView(view, R.id.contain_switch, "field 'containSwitch'", ImageView.class);
    viewContainSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearContainEndTime = Utils.findRequiredViewAsType(source, R.id.linear_contain_end_time, "field 'linearContainEndTime'", LinearLayout.class);
    target.dateTvDay1 = Utils.findRequiredViewAsType(source, R.id.date_tv_day1, "field 'dateTvDay1'", TextView.class);
    target.tvDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'tvDay1'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.dateTvImg = Utils.findRequiredViewAsType(source, R.id.date_tv_img, "field 'dateTvImg'", ImageView.class);
    target.view8 = Utils.findRequiredViewAsType(source, R.id.view8, "field 'view8'", FrameLayout.class);
    target.view9 = Utils.findRequiredViewAsType(source, R.id.view9, "field 'view9'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_end_time, "field 'linearEndTime' and method 'onViewClicked'");
    target.linearEndTime = Utils.castView(view, R.id.linear_end_time, "field 'linearEndTime'", LinearLayout.class);
    viewLinearEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dateEtInput = Utils.findRequiredViewAsType(source, R.id.date_et_input, "field 'dateEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.date_tv_choose_type, "field 'dateTvChooseType' and method 'onViewClicked'");
    target.dateTvChooseType = Utils.castView(view, R.id.date_tv_choose_type, "field 'dateTvChooseType'", TextView.class);
    viewDateTvChooseType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_choose_type, "field 'imgChooseType' and method 'onViewClicked'");
    target.imgChooseType = Utils.castView(view, R.id.img_choose_type, "field 'imgChooseType'", ImageView.class);
    viewImgChooseType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view12 = Utils.findRequiredViewAsType(source, R.id.view12, "field 'view12'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_calculation_result, "field 'btnCalculationResult' and method 'onViewClicked'");
    target.btnCalculationResult = Utils.castView(view, R.id.btn_calculation_result, "field 'btnCalculationResult'", Button.class);
    viewBtnCalculationResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.view13 = Utils.findRequiredViewAsType(source, R.id.view13, "field 'view13'", FrameLayout.class);
    target.linearDst = Utils.findRequiredViewAsType(source, R.id.linear_dst, "field 'linearDst'", LinearLayout.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.linearDateCalculation = Utils.findRequiredViewAsType(source, R.id.linear_date_calculation, "field 'linearDateCalculation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linearLayout_country, "field 'linearLayoutCountry' and method 'onViewClicked'");
    target.linearLayoutCountry = Utils.castView(view, R.id.linearLayout_country, "field 'linearLayoutCountry'", LinearLayout.class);
    viewLinearLayoutCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_beginTime, "field 'linearLayoutBeginTime' and method 'onViewClicked'");
    target.linearLayoutBeginTime = Utils.castView(view, R.id.linearLayout_beginTime, "field 'linearLayoutBeginTime'", LinearLayout.class);
    viewLinearLayoutBeginTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShowCalculationResult = Utils.findRequiredViewAsType(source, R.id.tv_show_calculation_result, "field 'tvShowCalculationResult'", TextView.class);
    target.dateTvYear = Utils.findRequiredViewAsType(source, R.id.date_tv_year, "field 'dateTvYear'", TextView.class);
    target.dateTvMonth = Utils.findRequiredViewAsType(source, R.id.date_tv_month, "field 'dateTvMonth'", TextView.class);
    target.dateTvWeek = Utils.findRequiredViewAsType(source, R.id.date_tv_week, "field 'dateTvWeek'", TextView.class);
    target.dateTvHour = Utils.findRequiredViewAsType(source, R.id.date_tv_hour, "field 'dateTvHour'", TextView.class);
    target.dateTvMinute = Utils.findRequiredViewAsType(source, R.id.date_tv_minute, "field 'dateTvMinute'", TextView.class);
    target.dateTvBeginTime = Utils.findRequiredViewAsType(source, R.id.date_tv_beginTime, "field 'dateTvBeginTime'", TextView.class);
    target.dateTvEndTime = Utils.findRequiredViewAsType(source, R.id.date_tv_endTime, "field 'dateTvEndTime'", TextView.class);
    target.dateTvDay = Utils.findRequiredViewAsType(source, R.id.date_tv_day, "field 'dateTvDay'", TextView.class);
    target.dateWorldTime = Utils.findRequiredViewAsType(source, R.id.date_world_time, "field 'dateWorldTime'", LinearLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", LinearLayout.class);
    target.dateInterval = Utils.findRequiredViewAsType(source, R.id.date_interval, "field 'dateInterval'", LinearLayout.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", FrameLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", FrameLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", FrameLayout.class);
    target.view4 = Utils.findRequiredViewAsType(source, R.id.view4, "field 'view4'", FrameLayout.class);
    target.view5 = Utils.findRequiredViewAsType(source, R.id.view5, "field 'view5'", FrameLayout.class);
    target.view6 = Utils.findRequiredViewAsType(source, R.id.view6, "field 'view6'", FrameLayout.class);
    target.view11 = Utils.findRequiredViewAsType(source, R.id.view11, "field 'view11'", FrameLayout.class);
    target.linearIntervalDays = Utils.findRequiredViewAsType(source, R.id.linear_interval_days, "field 'linearIntervalDays'", LinearLayout.class);
    target.tvCurrentCountry = Utils.findRequiredViewAsType(source, R.id.tv_current_country, "field 'tvCurrentCountry'", TextView.class);
    target.dateTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.date_tv_currentTime, "field 'dateTvCurrentTime'", TextView.class);
    target.tvOtherCountry = Utils.findRequiredViewAsType(source, R.id.tv_other_country, "field 'tvOtherCountry'", TextView.class);
    target.dateTvStandardTime = Utils.findRequiredViewAsType(source, R.id.date_tv_standardTime, "field 'dateTvStandardTime'", TextView.class);
    target.tvStandardTime = Utils.findRequiredViewAsType(source, R.id.tv_standardTime, "field 'tvStandardTime'", TextView.class);
    target.tvDst = Utils.findRequiredViewAsType(source, R.id.tv_dst, "field 'tvDst'", TextView.class);
    target.dateTvDst = Utils.findRequiredViewAsType(source, R.id.date_tv_dst, "field 'dateTvDst'", TextView.class);
    target.linearResult = Utils.findRequiredViewAsType(source, R.id.linear_result, "field 'linearResult'", LinearLayout.class);
    target.tvContainEndDate = Utils.findRequiredViewAsType(source, R.id.tv_contain_endDate, "field 'tvContainEndDate'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvCalculation = Utils.findRequiredViewAsType(source, R.id.tv_calculation, "field 'tvCalculation'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containSwitch = null;
    target.linearContainEndTime = null;
    target.dateTvDay1 = null;
    target.tvDay1 = null;
    target.tvLabel1 = null;
    target.dateTvImg = null;
    target.view8 = null;
    target.view9 = null;
    target.linearEndTime = null;
    target.dateEtInput = null;
    target.dateTvChooseType = null;
    target.imgChooseType = null;
    target.view12 = null;
    target.btnCalculationResult = null;
    target.view13 = null;
    target.linearDst = null;
    target.img1 = null;
    target.img2 = null;
    target.linearDateCalculation = null;
    target.linearLayoutCountry = null;
    target.linearLayoutBeginTime = null;
    target.tvShowCalculationResult = null;
    target.dateTvYear = null;
    target.dateTvMonth = null;
    target.dateTvWeek = null;
    target.dateTvHour = null;
    target.dateTvMinute = null;
    target.dateTvBeginTime = null;
    target.dateTvEndTime = null;
    target.dateTvDay = null;
    target.dateWorldTime = null;
    target.date = null;
    target.dateInterval = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view11 = null;
    target.linearIntervalDays = null;
    target.tvCurrentCountry = null;
    target.dateTvCurrentTime = null;
    target.tvOtherCountry = null;
    target.dateTvStandardTime = null;
    target.tvStandardTime = null;
    target.tvDst = null;
    target.dateTvDst = null;
    target.linearResult = null;
    target.tvContainEndDate = null;
    target.tvResult = null;
    target.tvBegin = null;
    target.tvEnd = null;
    target.tvCalculation = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.tvWeek = null;
    target.tvDay = null;
    target.tvHour = null;
    target.tvMinute = null;

    viewLinearEndTime.setOnClickListener(null);
    viewLinearEndTime = null;
    viewDateTvChooseType.setOnClickListener(null);
    viewDateTvChooseType = null;
    viewContainSwitch.setOnClickListener(null);
    viewContainSwitch = null;
    viewLinearLayoutBeginTime.setOnClickListener(null);
    viewLinearLayoutBeginTime = null;
    viewLinearLayoutCountry.setOnClickListener(null);
    viewLinearLayoutCountry = null;
    viewImgChooseType.setOnClickListener(null);
    viewImgChooseType = null;
    viewBtnCalculationResult.setOnClickListener(null);
    viewBtnCalculationResult = null;
  }
}
