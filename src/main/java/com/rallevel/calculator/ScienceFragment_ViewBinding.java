package com.rallevel.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

import com.rallevel.calculator.view.AutoResizeEditText;

/**
 * Connects ScienceFragment to the views of its layout and routes their clicks and long clicks to
 * the fragment, as SimpleFragment_ViewBinding does for the standard calculator.
 */
public class ScienceFragment_ViewBinding implements Unbinder {
  private ScienceFragment target;
  private View viewBtnCopy;
  private View viewTipMask;
  private View viewEquationTextVeiw1;
  private View viewConvertTextVeiw;
  private View viewYesornoFrameLayout;
  private View viewDigitGame;
  private View viewVoideIcon;
  private View viewHistoryIcon;
  private View viewThemeIcon;
  private View viewBtnC;
  private View viewBtnDel;
  private View viewBtRecord;
  private View viewBtnZero;
  private View viewBtnOne;
  private View viewBtnTwo;
  private View viewBtnThree;
  private View viewBtnDot;
  private View viewBtnEqual;
  private View viewBtnAdd;
  private View viewBtnFour;
  private View viewBtnFive;
  private View viewBtnSix;
  private View viewBtnSub;
  private View viewBtnSeven;
  private View viewBtnEight;
  private View viewBtnNine;
  private View viewBtnMul;
  private View viewBtnE;
  private View viewBtnScore;
  private View viewBtnPai;
  private View viewBtnPercent;
  private View viewBtnRdg;
  private View viewBtnDiv;

  @UiThread
  public ScienceFragment_ViewBinding(final ScienceFragment target, View source) {
    this.target = target;

    View view;
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btn_copy' and method 'onViewClicked'");
    target.btn_copy = Utils.castView(view, R.id.btn_copy, "field 'btn_copy'", Button.class);
    viewBtnCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip_mask, "field 'tipMask' and method 'onViewClicked'");
    target.tipMask = Utils.castView(view, R.id.tip_mask, "field 'tipMask'", LinearLayout.class);
    viewTipMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.equation_TextVeiw1, "field 'resultText' and method 'onViewClicked' and method 'onLongClick'");
    target.resultText = Utils.castView(view, R.id.equation_TextVeiw1, "field 'resultText'", EditText.class);
    viewEquationTextVeiw1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onLongClick(clickedView);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.equation_TextVeiw2, "field 'editText'", AutoResizeEditText.class);
    view = Utils.findRequiredView(source, R.id.convert_TextVeiw, "field 'convertTextVeiw' and method 'onLongClick'");
    target.convertTextVeiw = Utils.castView(view, R.id.convert_TextVeiw, "field 'convertTextVeiw'", TextView.class);
    viewConvertTextVeiw = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onLongClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yesorno_frameLayout, "field 'yesornoFrameLayout' and method 'onViewClicked'");
    target.yesornoFrameLayout = Utils.castView(view, R.id.yesorno_frameLayout, "field 'yesornoFrameLayout'", FrameLayout.class);
    viewYesornoFrameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.digit_game, "field 'gameIcon' and method 'onViewClicked'");
    target.gameIcon = Utils.castView(view, R.id.digit_game, "field 'gameIcon'", ImageView.class);
    viewDigitGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.countDown = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'countDown'", TextView.class);
    target.drg = Utils.findRequiredViewAsType(source, R.id._drg, "field 'drg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voide_icon, "field 'voideIcon' and method 'onViewClicked'");
    target.voideIcon = Utils.castView(view, R.id.voide_icon, "field 'voideIcon'", ImageView.class);
    viewVoideIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_icon, "field 'historyIcon' and method 'onViewClicked'");
    target.historyIcon = Utils.castView(view, R.id.history_icon, "field 'historyIcon'", ImageView.class);
    viewHistoryIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.theme_icon, "field 'themeIcon' and method 'onViewClicked'");
    target.themeIcon = Utils.castView(view, R.id.theme_icon, "field 'themeIcon'", ImageView.class);
    viewThemeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_c, "method 'onViewClicked' and method 'onLongClick'");
    viewBtnC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onLongClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked' and method 'onLongClick'");
    viewBtnDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onLongClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_record, "method 'onViewClicked'");
    viewBtRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zero, "method 'onViewClicked'");
    viewBtnZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one, "method 'onViewClicked'");
    viewBtnOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two, "method 'onViewClicked'");
    viewBtnTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_three, "method 'onViewClicked'");
    viewBtnThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dot, "method 'onViewClicked'");
    viewBtnDot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_equal, "method 'onViewClicked'");
    viewBtnEqual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_four, "method 'onViewClicked'");
    viewBtnFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_five, "method 'onViewClicked'");
    viewBtnFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_six, "method 'onViewClicked'");
    viewBtnSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sub, "method 'onViewClicked'");
    viewBtnSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_seven, "method 'onViewClicked'");
    viewBtnSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_eight, "method 'onViewClicked'");
    viewBtnEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_nine, "method 'onViewClicked'");
    viewBtnNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mul, "method 'onViewClicked'");
    viewBtnMul = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_e, "method 'onViewClicked' and method 'onLongClick'");
    viewBtnE = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onLongClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_score, "method 'onViewClicked' and method 'onLongClick'");
    viewBtnScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onLongClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pai, "method 'onViewClicked' and method 'onLongClick'");
    viewBtnPai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onLongClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_percent, "method 'onViewClicked' and method 'onLongClick'");
    viewBtnPercent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onLongClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rdg, "method 'onViewClicked' and method 'onLongClick'");
    viewBtnRdg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onLongClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_div, "method 'onViewClicked'");
    viewBtnDiv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScienceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipText = null;
    target.btn_copy = null;
    target.tipMask = null;
    target.resultText = null;
    target.editText = null;
    target.convertTextVeiw = null;
    target.yesornoFrameLayout = null;
    target.gameIcon = null;
    target.recyclerView = null;
    target.countDown = null;
    target.drg = null;
    target.voideIcon = null;
    target.historyIcon = null;
    target.themeIcon = null;

    viewBtnCopy.setOnClickListener(null);
    viewBtnCopy = null;
    viewTipMask.setOnClickListener(null);
    viewTipMask = null;
    viewEquationTextVeiw1.setOnClickListener(null);
    viewEquationTextVeiw1.setOnLongClickListener(null);
    viewEquationTextVeiw1 = null;
    viewConvertTextVeiw.setOnLongClickListener(null);
    viewConvertTextVeiw = null;
    viewYesornoFrameLayout.setOnClickListener(null);
    viewYesornoFrameLayout = null;
    viewDigitGame.setOnClickListener(null);
    viewDigitGame = null;
    viewVoideIcon.setOnClickListener(null);
    viewVoideIcon = null;
    viewHistoryIcon.setOnClickListener(null);
    viewHistoryIcon = null;
    viewThemeIcon.setOnClickListener(null);
    viewThemeIcon = null;
    viewBtnC.setOnClickListener(null);
    viewBtnC.setOnLongClickListener(null);
    viewBtnC = null;
    viewBtnDel.setOnClickListener(null);
    viewBtnDel.setOnLongClickListener(null);
    viewBtnDel = null;
    viewBtRecord.setOnClickListener(null);
    viewBtRecord = null;
    viewBtnZero.setOnClickListener(null);
    viewBtnZero = null;
    viewBtnOne.setOnClickListener(null);
    viewBtnOne = null;
    viewBtnTwo.setOnClickListener(null);
    viewBtnTwo = null;
    viewBtnThree.setOnClickListener(null);
    viewBtnThree = null;
    viewBtnDot.setOnClickListener(null);
    viewBtnDot = null;
    viewBtnEqual.setOnClickListener(null);
    viewBtnEqual = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnFour.setOnClickListener(null);
    viewBtnFour = null;
    viewBtnFive.setOnClickListener(null);
    viewBtnFive = null;
    viewBtnSix.setOnClickListener(null);
    viewBtnSix = null;
    viewBtnSub.setOnClickListener(null);
    viewBtnSub = null;
    viewBtnSeven.setOnClickListener(null);
    viewBtnSeven = null;
    viewBtnEight.setOnClickListener(null);
    viewBtnEight = null;
    viewBtnNine.setOnClickListener(null);
    viewBtnNine = null;
    viewBtnMul.setOnClickListener(null);
    viewBtnMul = null;
    viewBtnE.setOnClickListener(null);
    viewBtnE.setOnLongClickListener(null);
    viewBtnE = null;
    viewBtnScore.setOnClickListener(null);
    viewBtnScore.setOnLongClickListener(null);
    viewBtnScore = null;
    viewBtnPai.setOnClickListener(null);
    viewBtnPai.setOnLongClickListener(null);
    viewBtnPai = null;
    viewBtnPercent.setOnClickListener(null);
    viewBtnPercent.setOnLongClickListener(null);
    viewBtnPercent = null;
    viewBtnRdg.setOnClickListener(null);
    viewBtnRdg.setOnLongClickListener(null);
    viewBtnRdg = null;
    viewBtnDiv.setOnClickListener(null);
    viewBtnDiv = null;
  }
}
