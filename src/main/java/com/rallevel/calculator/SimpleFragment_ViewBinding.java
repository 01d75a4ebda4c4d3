/*
 * Wires a SimpleFragment to the views of its inflated layout and later undoes that wiring. The
 * constructor looks up each view by id under source, stores some of them in the fragment's fields,
 * and routes taps to the fragment's onViewClicked and long presses to its onLongClick. Each view
 * that gets a listener is also kept in a private field of this object, so that unbind can detach
 * the listeners after the fragment's fields are cleared. The intended order is one construction
 * followed by at most one unbind, because target doubles as the "still bound" flag and a second
 * unbind throws.
 */
package com.rallevel.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.view.AutoResizeEditText;

public class SimpleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled and whose handlers receive events; unbind sets it to null,
   * and that null is how a repeated unbind is detected.
   */
  private SimpleFragment target;

  /**
   * Each view*** field below holds a view that was given a listener, so unbind can reach it again;
   * for the keypad views from bt_shift on, the fragment has no field, so these are the only
   * references this object keeps to them.
   */
  private View viewEquationTextVeiw1;

  private View viewBtnVoice;

  private View viewBtnCopy;

  private View viewConvertTextVeiw;

  private View viewYesornoFrameLayout;

  private View viewVoideIcon;

  private View viewHistoryIcon;

  private View viewThemeIcon;

  private View viewDigitGame;

  private View viewBtShift;

  private View viewBtRecord;

  private View viewBtnPercent;

  private View viewBtnDiv;

  private View viewBtnSeven;

  private View viewBtnNine;

  private View viewBtnMul;

  private View viewBtnFour;

  private View viewBtnFive;

  private View viewBtnSix;

  private View viewBtnOne;

  private View viewBtnTwo;

  private View viewBtnThree;

  private View viewBtnAdd;

  private View viewBtnEqual;

  private View viewBtnZero;

  private View viewBtnDot;

  private View viewBtnC;

  private View viewBtnDel;

  private View viewBtnEight;

  private View viewBtnSub;

  private View viewBtnBrackets;

  @UiThread
  public SimpleFragment_ViewBinding(final SimpleFragment target, View source) {
    this.target = target;

    // One local reused for every lookup; its value is copied into the matching view*** field right
    // after each lookup, before it is overwritten.
    View view;
    // The first equation view is the only one that gets both a click and a long-click listener, so
    // it must be found once and then cast, not fetched with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.equation_TextVeiw1, "field 'resultText', method 'onViewClicked', and method 'onLongClick'");
    target.resultText = Utils.castView(view, R.id.equation_TextVeiw1, "field 'resultText'", EditText.class);
    viewEquationTextVeiw1 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the re-enable
    // posted by the previous click has run, and that flag is shared by every such listener, so two
    // of these buttons tapped within one frame deliver only one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The boolean from the fragment's onLongClick is passed back to Android unchanged; true marks
    // the press as consumed, so no click is fired when the finger lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onLongClick(clickedView);
      }
    });
    // Views with no listener are fetched and cast in one call and are not kept in a view*** field,
    // since unbind has no listener to remove from them.
    target.editText = Utils.findRequiredViewAsType(source, R.id.equation_TextVeiw2, "field 'editText'", AutoResizeEditText.class);
    target.popupWindow = Utils.findRequiredViewAsType(source, R.id.popup_window, "field 'popupWindow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'onViewClicked'");
    target.btnVoice = Utils.castView(view, R.id.btn_voice, "field 'btnVoice'", Button.class);
    viewBtnVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
    target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", Button.class);
    viewBtnCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This text view reacts only to long presses, so unbind later clears just its long-click
    // listener.
    view = Utils.findRequiredView(source, R.id.convert_TextVeiw, "field 'convertTextVeiw' and method 'onLongClick'");
    target.convertTextVeiw = Utils.castView(view, R.id.convert_TextVeiw, "field 'convertTextVeiw'", TextView.class);
    viewConvertTextVeiw = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onLongClick(clickedView);
      }
    });
    // tipText is display-only here, so it gets no handler and no view*** field.
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    // The frame layout is cast to RelativeLayout; if the layout file changes its class, castView
    // throws while binding, not later on first use.
    view = Utils.findRequiredView(source, R.id.yesorno_frameLayout, "field 'yesornoFrameLayout' and method 'onViewClicked'");
    target.yesornoFrameLayout = Utils.castView(view, R.id.yesorno_frameLayout, "field 'yesornoFrameLayout'", RelativeLayout.class);
    viewYesornoFrameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound under the names voideIcon and voide_icon as they stand; renaming either side means
    // changing both the id lookup and the field.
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
    // The id digit_game fills the field gameIcon, so a search by id alone will not show where the
    // field comes from.
    view = Utils.findRequiredView(source, R.id.digit_game, "field 'gameIcon' and method 'onViewClicked'");
    target.gameIcon = Utils.castView(view, R.id.digit_game, "field 'gameIcon'", ImageView.class);
    viewDigitGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on, views get only a click listener and no fragment field; each passes the clicked
    // view itself, which is the only thing that tells the one shared onViewClicked which key
    // fired.
    view = Utils.findRequiredView(source, R.id.bt_shift, "method 'onViewClicked'");
    viewBtShift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Like bt_shift, the bt_record view is reachable afterwards only through viewBtRecord.
    view = Utils.findRequiredView(source, R.id.bt_record, "method 'onViewClicked'");
    viewBtRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_percent, "method 'onViewClicked'");
    viewBtnPercent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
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
    view = Utils.findRequiredView(source, R.id.btn_seven, "method 'onViewClicked'");
    viewBtnSeven = view;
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
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The equals key goes through the same debounced onViewClicked path as the digits, so a rapid
    // second tap on it is dropped.
    view = Utils.findRequiredView(source, R.id.btn_equal, "method 'onViewClicked'");
    viewBtnEqual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Digit keys are bound in no numeric order (eight comes near the end); the order of binding
    // has no effect beyond which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.btn_zero, "method 'onViewClicked'");
    viewBtnZero = view;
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
    view = Utils.findRequiredView(source, R.id.btn_c, "method 'onViewClicked'");
    viewBtnC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'onViewClicked'");
    viewBtnDel = view;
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
    view = Utils.findRequiredView(source, R.id.btn_sub, "method 'onViewClicked'");
    viewBtnSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last binding; a view added to the layout with a handler needs a block like this one plus a
    // matching view*** field and removal in unbind.
    view = Utils.findRequiredView(source, R.id.btn_brackets, "method 'onViewClicked'");
    viewBtnBrackets = view;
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
    SimpleFragment target = this.target;
    // A second call, or a call after a failed constructor left target unset, ends here with an
    // exception, not by silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, through a local copy, so the guard above trips on any later call
    // even if the clearing below throws.
    this.target = null;

    // Only the twelve views the fragment holds as fields are nulled here; the keypad views never
    // reached the fragment.
    target.resultText = null;
    target.editText = null;
    target.popupWindow = null;
    target.btnVoice = null;
    target.btnCopy = null;
    target.convertTextVeiw = null;
    target.tipText = null;
    target.yesornoFrameLayout = null;
    target.voideIcon = null;
    target.historyIcon = null;
    target.themeIcon = null;
    target.gameIcon = null;

    // Every anonymous listener captured the constructor's final target parameter, so leaving one
    // attached would keep the fragment reachable through the view and still send it events; both
    // listeners of this view are removed.
    viewEquationTextVeiw1.setOnClickListener(null);
    viewEquationTextVeiw1.setOnLongClickListener(null);
    viewEquationTextVeiw1 = null;
    viewBtnVoice.setOnClickListener(null);
    viewBtnVoice = null;
    viewBtnCopy.setOnClickListener(null);
    viewBtnCopy = null;
    // Only a long-click listener was set on this view, so only that one is cleared.
    viewConvertTextVeiw.setOnLongClickListener(null);
    viewConvertTextVeiw = null;
    viewYesornoFrameLayout.setOnClickListener(null);
    viewYesornoFrameLayout = null;
    viewVoideIcon.setOnClickListener(null);
    viewVoideIcon = null;
    viewHistoryIcon.setOnClickListener(null);
    viewHistoryIcon = null;
    viewThemeIcon.setOnClickListener(null);
    viewThemeIcon = null;
    viewDigitGame.setOnClickListener(null);
    viewDigitGame = null;
    // For keys with no fragment field, removing the listener and dropping this object's reference
    // is all the cleanup needed.
    viewBtShift.setOnClickListener(null);
    viewBtShift = null;
    viewBtRecord.setOnClickListener(null);
    viewBtRecord = null;
    viewBtnPercent.setOnClickListener(null);
    viewBtnPercent = null;
    viewBtnDiv.setOnClickListener(null);
    viewBtnDiv = null;
    viewBtnSeven.setOnClickListener(null);
    viewBtnSeven = null;
    viewBtnNine.setOnClickListener(null);
    viewBtnNine = null;
    viewBtnMul.setOnClickListener(null);
    viewBtnMul = null;
    viewBtnFour.setOnClickListener(null);
    viewBtnFour = null;
    viewBtnFive.setOnClickListener(null);
    viewBtnFive = null;
    viewBtnSix.setOnClickListener(null);
    viewBtnSix = null;
    viewBtnOne.setOnClickListener(null);
    viewBtnOne = null;
    viewBtnTwo.setOnClickListener(null);
    viewBtnTwo = null;
    viewBtnThree.setOnClickListener(null);
    viewBtnThree = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnEqual.setOnClickListener(null);
    viewBtnEqual = null;
    viewBtnZero.setOnClickListener(null);
    viewBtnZero = null;
    viewBtnDot.setOnClickListener(null);
    viewBtnDot = null;
    viewBtnC.setOnClickListener(null);
    viewBtnC = null;
    viewBtnDel.setOnClickListener(null);
    viewBtnDel = null;
    viewBtnEight.setOnClickListener(null);
    viewBtnEight = null;
    viewBtnSub.setOnClickListener(null);
    viewBtnSub = null;
    // After this line no view found by the constructor has a listener pointing at the fragment and
    // this object holds no views.
    viewBtnBrackets.setOnClickListener(null);
    viewBtnBrackets = null;
  }
}
