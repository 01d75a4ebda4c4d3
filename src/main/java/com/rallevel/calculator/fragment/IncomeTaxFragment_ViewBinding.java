package com.rallevel.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

public class IncomeTaxFragment_ViewBinding implements Unbinder {
  private IncomeTaxFragment target;

  private View viewRlPayCity;
  private View viewRbAllJiaona;
  private View viewRbBufenJiaona;
  private View viewRlPayItem;
  private View viewRlKouchu;
  private View viewBtnCalc;
  private View viewRlSaxBegin;
  private View viewPeriodsLayout;
  private View viewYearPayment;
  private View viewMonthlyPayment;

  @UiThread
  public IncomeTaxFragment_ViewBinding(final IncomeTaxFragment target, View source) {
    this.target = target;

    View view;
    target.tv_deduction_count = Utils.findRequiredViewAsType(source, R.id.tv_deduction_count, "field 'tv_deduction_count'", TextView.class);
    target.tv_pay_city = Utils.findRequiredViewAsType(source, R.id.tv_pay_city, "field 'tv_pay_city'", TextView.class);
    target.yearPaymentText = Utils.findRequiredViewAsType(source, R.id.year_payment, "field 'yearPaymentText'", TextView.class);
    target.periodsLayout = Utils.findRequiredViewAsType(source, R.id.periods_layout, "field 'periodsLayout'", RelativeLayout.class);
    target.periodsCountText = Utils.findRequiredViewAsType(source, R.id.periods_count, "field 'periodsCountText'", TextView.class);
    target.monthlyPaymentText = Utils.findRequiredViewAsType(source, R.id.monthly_payment, "field 'monthlyPaymentText'", TextView.class);
    target.rb_all_jiaona = Utils.findRequiredViewAsType(source, R.id.rb_all_jiaona, "field 'rb_all_jiaona'", TextView.class);
    target.rb_bufen_jiaona = Utils.findRequiredViewAsType(source, R.id.rb_bufen_jiaona, "field 'rb_bufen_jiaona'", TextView.class);
    target.itemDetail = Utils.findRequiredViewAsType(source, R.id.ll_item_detail, "field 'itemDetail'", LinearLayout.class);
    target.jishuDetail = Utils.findRequiredViewAsType(source, R.id.ll_jishu_detail, "field 'jishuDetail'", LinearLayout.class);
    target.editGrossPay = Utils.findRequiredViewAsType(source, R.id.et_gross_pay, "field 'editGrossPay'", EditText.class);
    target.et_personal_yanglao = Utils.findRequiredViewAsType(source, R.id.et_personal_yanglao, "field 'et_personal_yanglao'", EditText.class);
    target.et_personal_yiliao = Utils.findRequiredViewAsType(source, R.id.et_personal_yiliao, "field 'et_personal_yiliao'", EditText.class);
    target.et_personal_shiye = Utils.findRequiredViewAsType(source, R.id.et_personal_shiye, "field 'et_personal_shiye'", EditText.class);
    target.et_personal_gongshang = Utils.findRequiredViewAsType(source, R.id.et_personal_gongshang, "field 'et_personal_gongshang'", EditText.class);
    target.et_personal_shengyu = Utils.findRequiredViewAsType(source, R.id.et_personal_shengyu, "field 'et_personal_shengyu'", EditText.class);
    target.et_personal_gongjijin = Utils.findRequiredViewAsType(source, R.id.et_personal_gongjijin, "field 'et_personal_gongjijin'", EditText.class);
    target.et_unit_yanglao = Utils.findRequiredViewAsType(source, R.id.et_unit_yanglao, "field 'et_unit_yanglao'", EditText.class);
    target.et_unit_yiliao = Utils.findRequiredViewAsType(source, R.id.et_unit_yiliao, "field 'et_unit_yiliao'", EditText.class);
    target.et_unit_shiye = Utils.findRequiredViewAsType(source, R.id.et_unit_shiye, "field 'et_unit_shiye'", EditText.class);
    target.et_unit_gongshang = Utils.findRequiredViewAsType(source, R.id.et_unit_gongshang, "field 'et_unit_gongshang'", EditText.class);
    target.et_unit_shengyu = Utils.findRequiredViewAsType(source, R.id.et_unit_shengyu, "field 'et_unit_shengyu'", EditText.class);
    target.et_unit_gongjijin = Utils.findRequiredViewAsType(source, R.id.et_unit_gongjijin, "field 'et_unit_gongjijin'", EditText.class);
    target.et_shebao_jishu = Utils.findRequiredViewAsType(source, R.id.et_shebao_jishu, "field 'et_shebao_jishu'", EditText.class);
    target.et_gjj_jishu = Utils.findRequiredViewAsType(source, R.id.et_gjj_jishu, "field 'et_gjj_jishu'", EditText.class);
    target.tv_sax_begin = Utils.findRequiredViewAsType(source, R.id.tv_sax_begin, "field 'tv_sax_begin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_city, "method 'onClick'");
    viewRlPayCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_all_jiaona, "method 'onClick'");
    viewRbAllJiaona = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_bufen_jiaona, "method 'onClick'");
    viewRbBufenJiaona = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_item, "method 'onClick'");
    viewRlPayItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kouchu, "method 'onClick'");
    viewRlKouchu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calc, "method 'onClick'");
    viewBtnCalc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sax_begin, "method 'onClick'");
    viewRlSaxBegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.periods_layout, "method 'onClick'");
    viewPeriodsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_payment, "method 'onClick'");
    viewYearPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_payment, "method 'onClick'");
    viewMonthlyPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeTaxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_deduction_count = null;
    target.tv_pay_city = null;
    target.yearPaymentText = null;
    target.periodsLayout = null;
    target.periodsCountText = null;
    target.monthlyPaymentText = null;
    target.rb_all_jiaona = null;
    target.rb_bufen_jiaona = null;
    target.itemDetail = null;
    target.jishuDetail = null;
    target.editGrossPay = null;
    target.et_personal_yanglao = null;
    target.et_personal_yiliao = null;
    target.et_personal_shiye = null;
    target.et_personal_gongshang = null;
    target.et_personal_shengyu = null;
    target.et_personal_gongjijin = null;
    target.et_unit_yanglao = null;
    target.et_unit_yiliao = null;
    target.et_unit_shiye = null;
    target.et_unit_gongshang = null;
    target.et_unit_shengyu = null;
    target.et_unit_gongjijin = null;
    target.et_shebao_jishu = null;
    target.et_gjj_jishu = null;
    target.tv_sax_begin = null;

    viewRlPayCity.setOnClickListener(null);
    viewRlPayCity = null;
    viewRbAllJiaona.setOnClickListener(null);
    viewRbAllJiaona = null;
    viewRbBufenJiaona.setOnClickListener(null);
    viewRbBufenJiaona = null;
    viewRlPayItem.setOnClickListener(null);
    viewRlPayItem = null;
    viewRlKouchu.setOnClickListener(null);
    viewRlKouchu = null;
    viewBtnCalc.setOnClickListener(null);
    viewBtnCalc = null;
    viewRlSaxBegin.setOnClickListener(null);
    viewRlSaxBegin = null;
    viewPeriodsLayout.setOnClickListener(null);
    viewPeriodsLayout = null;
    viewYearPayment.setOnClickListener(null);
    viewYearPayment = null;
    viewMonthlyPayment.setOnClickListener(null);
    viewMonthlyPayment = null;
  }
}
