/*
 * Connects a FractionActivity to the views of its inflated layout: the constructor looks up each
 * view by resource id, stores many of them in the activity's fields, and attaches click listeners
 * that all forward to the activity's single onClick(View) method. The binding keeps its own
 * references to every view that got a listener, so unbind() can detach those listeners later and
 * clear the activity's fields. Construction must happen after the activity's content view exists,
 * and unbind() may run only once per binding. Between those two calls the activity's view fields
 * are non-null and its click handling is live.
 */
package com.rallevel.calculator;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Butterknife's Unbinder so the owner can release all view references through one
 * unbind() call, usually when its view hierarchy goes away.
 */
public class FractionActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); being null is the marker that this binding was
   * already released, which makes a second unbind() throw.
   */
  private FractionActivity target;
  /**
   * This field and each other *View field below hold a view that received a click listener, so
   * unbind() can remove that listener. Some of these views are also stored on the activity, others
   * only here.
   */
  private View stepView;
  private View btnCView;
  private View btnASView;
  private View btn1View;
  private View btn2View;
  private View btn3View;
  private View btn4View;
  private View btn5View;
  private View btn6View;
  private View btn7View;
  private View btn8View;
  private View btn9View;
  private View btn0View;
  private View btnDView;
  private View historyBtView;
  private View fractionGuideLayoutView;
  /**
   * Views from the btnZ ids are held only by this binding, not assigned to any activity field, so
   * the activity sees them only as the View argument of onClick.
   */
  private View btnZ1View;
  private View btnZ2View;
  private View btnZ3View;
  private View btnZ4View;
  private View btnZ5View;
  private View btnZ6View;
  private View btnZ7View;
  private View btnZ8View;
  private View btnZ9View;
  private View btnZ0View;
  private View btnZDView;
  /**
   * Like the btnZ group, the btnM views exist here only to carry a click listener; the activity
   * has no field for them.
   */
  private View btnM1View;
  private View btnM2View;
  private View btnM3View;
  private View btnM4View;
  private View btnM5View;
  private View btnM6View;
  private View btnM7View;
  private View btnM8View;
  private View btnM9View;
  private View btnM0View;
  private View btnMDView;
  /**
   * The four operator buttons, the equal layout and the back button are click-only as well; the
   * visible add, subtract, multiply, divide and equal labels are bound separately as plain
   * TextView fields.
   */
  private View btnAddView;
  private View btnSubView;
  private View btnMultView;
  private View btnDivView;
  private View btnEqualLayoutView;
  private View backBtView;

  /**
   * Uses the window's decor view as the search root, so it only finds the layout's views once
   * setContentView has run; called earlier, the first required lookup fails.
   */
  @UiThread
  public FractionActivity_ViewBinding(FractionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every view in the fixed order written here. If one lookup or cast fails, the exception
   * escapes mid-way: fields and listeners bound before it stay in place, and since no binding
   * object is returned, unbind() can never be called for it.
   */
  @UiThread
  public FractionActivity_ViewBinding(final FractionActivity target, View source) {
    this.target = target;

    // Reused scratch variable: it holds each clickable view just long enough to cast it, remember
    // it and attach its listener.
    View view;
    // findRequiredViewAsType looks up the id under source and casts the result; the quoted
    // description is only used in the exception message when the id is missing or the view has
    // another type.
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    target.tvInitNum = Utils.findRequiredViewAsType(source, R.id.tv_init_num, "field 'tvInitNum'", TextView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.tvEqual = Utils.findRequiredViewAsType(source, R.id.tv_equal_text, "field 'tvEqual'", TextView.class);
    // For views that are both a field and a click target, the view is fetched once untyped and
    // then cast, so the same object serves as the field value and as the listener holder.
    view = Utils.findRequiredView(source, R.id.step_bt, "field 'ivStep' and method 'onClick'");
    // castView checks the found view against ImageView; a layout that puts a different widget
    // under step_bt makes binding fail here rather than at first use.
    target.ivStep = Utils.castView(view, R.id.step_bt, "field 'ivStep'", ImageView.class);
    // Kept so unbind() can reach this view even after the activity's ivStep field has been set to
    // null.
    stepView = view;
    // Butterknife's debouncing listener uses one flag shared by all instances: after a click it
    // ignores further clicks on any debounced view until a posted runnable re-enables them, so two
    // taps in the same frame run onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is captured as a final parameter, so each listener holds the activity alive until
        // unbind() removes the listener from its view.
        target.onClick(v);
      }
    });
    // The scroll view and input layout are bound as fields only; they get no listener and nothing
    // here reacts to touches on them.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsRootView, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
    // btnC and every other digit or key below follow the same pattern: cast to TextView,
    // remembered, and routed to the shared onClick, which must tell them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.btnC, "field 'btnC' and method 'onClick'");
    target.btnC = Utils.castView(view, R.id.btnC, "field 'btnC'", TextView.class);
    btnCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnAS is bound with the same steps as btnC; a missing btnAS id stops binding here, after
    // btnC is already wired.
    view = Utils.findRequiredView(source, R.id.btnAS, "field 'btnAS' and method 'onClick'");
    target.btnAS = Utils.castView(view, R.id.btnAS, "field 'btnAS'", TextView.class);
    btnASView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onClick'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onClick'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onClick'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", TextView.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onClick'");
    target.btn4 = Utils.castView(view, R.id.btn4, "field 'btn4'", TextView.class);
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn5, "field 'btn5' and method 'onClick'");
    target.btn5 = Utils.castView(view, R.id.btn5, "field 'btn5'", TextView.class);
    btn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn6, "field 'btn6' and method 'onClick'");
    target.btn6 = Utils.castView(view, R.id.btn6, "field 'btn6'", TextView.class);
    btn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn7, "field 'btn7' and method 'onClick'");
    target.btn7 = Utils.castView(view, R.id.btn7, "field 'btn7'", TextView.class);
    btn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn8, "field 'btn8' and method 'onClick'");
    target.btn8 = Utils.castView(view, R.id.btn8, "field 'btn8'", TextView.class);
    btn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn9, "field 'btn9' and method 'onClick'");
    target.btn9 = Utils.castView(view, R.id.btn9, "field 'btn9'", TextView.class);
    btn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn0, "field 'btn0' and method 'onClick'");
    target.btn0 = Utils.castView(view, R.id.btn0, "field 'btn0'", TextView.class);
    btn0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the other keys in this row, btnD is cast to LinearLayout, so the layout must declare
    // a LinearLayout under that id or the cast throws.
    view = Utils.findRequiredView(source, R.id.btnD, "field 'btnD' and method 'onClick'");
    target.btnD = Utils.castView(view, R.id.btnD, "field 'btnD'", LinearLayout.class);
    btnDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The num_ and den_ views are display-only TextViews: they are stored on the activity for
    // updating but receive no click listener here.
    target.num0 = Utils.findRequiredViewAsType(source, R.id.num_0, "field 'num0'", TextView.class);
    target.num1 = Utils.findRequiredViewAsType(source, R.id.num_1, "field 'num1'", TextView.class);
    target.num2 = Utils.findRequiredViewAsType(source, R.id.num_2, "field 'num2'", TextView.class);
    target.num3 = Utils.findRequiredViewAsType(source, R.id.num_3, "field 'num3'", TextView.class);
    target.num4 = Utils.findRequiredViewAsType(source, R.id.num_4, "field 'num4'", TextView.class);
    target.num5 = Utils.findRequiredViewAsType(source, R.id.num_5, "field 'num5'", TextView.class);
    target.num6 = Utils.findRequiredViewAsType(source, R.id.num_6, "field 'num6'", TextView.class);
    target.num7 = Utils.findRequiredViewAsType(source, R.id.num_7, "field 'num7'", TextView.class);
    target.num8 = Utils.findRequiredViewAsType(source, R.id.num_8, "field 'num8'", TextView.class);
    target.num9 = Utils.findRequiredViewAsType(source, R.id.num_9, "field 'num9'", TextView.class);
    target.numDel = Utils.findRequiredViewAsType(source, R.id.num_del, "field 'numDel'", TextView.class);
    // The den_ series mirrors the num_ series one to one, including a separate del entry, so both
    // sets of fields are non-null together after binding.
    target.den0 = Utils.findRequiredViewAsType(source, R.id.den_0, "field 'den0'", TextView.class);
    target.den1 = Utils.findRequiredViewAsType(source, R.id.den_1, "field 'den1'", TextView.class);
    target.den2 = Utils.findRequiredViewAsType(source, R.id.den_2, "field 'den2'", TextView.class);
    target.den3 = Utils.findRequiredViewAsType(source, R.id.den_3, "field 'den3'", TextView.class);
    target.den4 = Utils.findRequiredViewAsType(source, R.id.den_4, "field 'den4'", TextView.class);
    target.den5 = Utils.findRequiredViewAsType(source, R.id.den_5, "field 'den5'", TextView.class);
    target.den6 = Utils.findRequiredViewAsType(source, R.id.den_6, "field 'den6'", TextView.class);
    target.den7 = Utils.findRequiredViewAsType(source, R.id.den_7, "field 'den7'", TextView.class);
    target.den8 = Utils.findRequiredViewAsType(source, R.id.den_8, "field 'den8'", TextView.class);
    target.den9 = Utils.findRequiredViewAsType(source, R.id.den_9, "field 'den9'", TextView.class);
    target.denDel = Utils.findRequiredViewAsType(source, R.id.den_del, "field 'denDel'", TextView.class);
    // These label fields have no listener; clicks for the four operations arrive from btnAdd,
    // btnSub, btnMult and btnDiv further down.
    target.add_tv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'add_tv'", TextView.class);
    target.mult_tv = Utils.findRequiredViewAsType(source, R.id.mult_tv, "field 'mult_tv'", TextView.class);
    target.div_tv = Utils.findRequiredViewAsType(source, R.id.div_tv, "field 'div_tv'", TextView.class);
    target.sub_tv = Utils.findRequiredViewAsType(source, R.id.sub_tv, "field 'sub_tv'", TextView.class);
    // btnEqual is only a field; the equal action is delivered through the btn_equal_layout view,
    // which gets the listener instead.
    target.btnEqual = Utils.findRequiredViewAsType(source, R.id.btnEqual, "field 'btnEqual'", TextView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", TextView.class);
    // The history button is cast to ImageView and, like every clickable view here, sends its
    // clicks to the same onClick method.
    view = Utils.findRequiredView(source, R.id.history_bt, "field 'historyBt' and method 'onClick'");
    target.historyBt = Utils.castView(view, R.id.history_bt, "field 'historyBt'", ImageView.class);
    historyBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The guide layout is both stored and clickable, so taps anywhere on that LinearLayout reach
    // onClick with this view as the argument.
    view = Utils.findRequiredView(source, R.id.fraction_guide_layout, "field 'fractionGuideLayout' and method 'onClick'");
    target.fractionGuideLayout = Utils.castView(view, R.id.fraction_guide_layout, "field 'fractionGuideLayout'", LinearLayout.class);
    fractionGuideLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on each id is looked up only for its click listener; the description names only
    // the method because no field receives the view.
    view = Utils.findRequiredView(source, R.id.btnZ1, "method 'onClick'");
    btnZ1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ2, "method 'onClick'");
    btnZ2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ3, "method 'onClick'");
    btnZ3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ4, "method 'onClick'");
    btnZ4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ5, "method 'onClick'");
    btnZ5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ6, "method 'onClick'");
    btnZ6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ7, "method 'onClick'");
    btnZ7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ8, "method 'onClick'");
    btnZ8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ9, "method 'onClick'");
    btnZ9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZ0, "method 'onClick'");
    btnZ0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZD, "method 'onClick'");
    btnZDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The btnM series is wired the same way as the btnZ series, with one debounced listener per
    // id, all sharing the debounce flag.
    view = Utils.findRequiredView(source, R.id.btnM1, "method 'onClick'");
    btnM1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM2, "method 'onClick'");
    btnM2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM3, "method 'onClick'");
    btnM3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM4, "method 'onClick'");
    btnM4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM5, "method 'onClick'");
    btnM5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM6, "method 'onClick'");
    btnM6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM7, "method 'onClick'");
    btnM7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM8, "method 'onClick'");
    btnM8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM9, "method 'onClick'");
    btnM9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnM0, "method 'onClick'");
    btnM0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMD, "method 'onClick'");
    btnMDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each operator view forwards to the same onClick; the activity decides the operation from the
    // view's id, not from which listener fired.
    view = Utils.findRequiredView(source, R.id.btnAdd, "method 'onClick'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSub, "method 'onClick'");
    btnSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMult, "method 'onClick'");
    btnMultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDiv, "method 'onClick'");
    btnDivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This container carries the click for the equal action while the btnEqual TextView inside the
    // layout stays a plain field.
    view = Utils.findRequiredView(source, R.id.btn_equal_layout, "method 'onClick'");
    btnEqualLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last lookup of the constructor; only if back_bt is also found are all the *View fields set,
    // which unbind() later relies on.
    view = Utils.findRequiredView(source, R.id.back_bt, "method 'onClick'");
    backBtView = view;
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
    // Reads target into a local first so the field can be cleared before the work below, while the
    // local is still used to null the activity's fields.
    FractionActivity target = this.target;
    // A second call finds target already null and throws, so callers must pair exactly one
    // unbind() with each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before touching views means that even if a later step throws, this
    // binding counts as released.
    this.target = null;

    // Nulling the activity's view fields drops its references to the hierarchy; code that reads
    // them after unbind() gets null.
    target.tvResult = null;
    target.tvInitNum = null;
    target.tvSymbol = null;
    target.tvEqual = null;
    target.ivStep = null;
    target.horizontalScrollView = null;
    target.inputLayout = null;
    target.btnC = null;
    target.btnAS = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn7 = null;
    target.btn8 = null;
    target.btn9 = null;
    target.btn0 = null;
    target.btnD = null;
    target.num0 = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
    target.num4 = null;
    target.num5 = null;
    target.num6 = null;
    target.num7 = null;
    target.num8 = null;
    target.num9 = null;
    target.numDel = null;
    target.den0 = null;
    target.den1 = null;
    target.den2 = null;
    target.den3 = null;
    target.den4 = null;
    target.den5 = null;
    target.den6 = null;
    target.den7 = null;
    target.den8 = null;
    target.den9 = null;
    target.denDel = null;
    target.add_tv = null;
    target.mult_tv = null;
    target.div_tv = null;
    target.sub_tv = null;
    target.btnEqual = null;
    target.btnDel = null;
    target.historyBt = null;
    target.fractionGuideLayout = null;

    // Removing each listener breaks the reference from the view back to the activity held by the
    // anonymous listener; every *View field was set in the constructor, so none of these calls
    // meets a null.
    stepView.setOnClickListener(null);
    stepView = null;
    btnCView.setOnClickListener(null);
    btnCView = null;
    btnASView.setOnClickListener(null);
    btnASView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;
    btn5View.setOnClickListener(null);
    btn5View = null;
    btn6View.setOnClickListener(null);
    btn6View = null;
    btn7View.setOnClickListener(null);
    btn7View = null;
    btn8View.setOnClickListener(null);
    btn8View = null;
    btn9View.setOnClickListener(null);
    btn9View = null;
    btn0View.setOnClickListener(null);
    btn0View = null;
    btnDView.setOnClickListener(null);
    btnDView = null;
    historyBtView.setOnClickListener(null);
    historyBtView = null;
    fractionGuideLayoutView.setOnClickListener(null);
    fractionGuideLayoutView = null;
    btnZ1View.setOnClickListener(null);
    btnZ1View = null;
    btnZ2View.setOnClickListener(null);
    btnZ2View = null;
    btnZ3View.setOnClickListener(null);
    btnZ3View = null;
    btnZ4View.setOnClickListener(null);
    btnZ4View = null;
    btnZ5View.setOnClickListener(null);
    btnZ5View = null;
    btnZ6View.setOnClickListener(null);
    btnZ6View = null;
    btnZ7View.setOnClickListener(null);
    btnZ7View = null;
    btnZ8View.setOnClickListener(null);
    btnZ8View = null;
    btnZ9View.setOnClickListener(null);
    btnZ9View = null;
    btnZ0View.setOnClickListener(null);
    btnZ0View = null;
    btnZDView.setOnClickListener(null);
    btnZDView = null;
    btnM1View.setOnClickListener(null);
    btnM1View = null;
    btnM2View.setOnClickListener(null);
    btnM2View = null;
    btnM3View.setOnClickListener(null);
    btnM3View = null;
    btnM4View.setOnClickListener(null);
    btnM4View = null;
    btnM5View.setOnClickListener(null);
    btnM5View = null;
    btnM6View.setOnClickListener(null);
    btnM6View = null;
    btnM7View.setOnClickListener(null);
    btnM7View = null;
    btnM8View.setOnClickListener(null);
    btnM8View = null;
    btnM9View.setOnClickListener(null);
    btnM9View = null;
    btnM0View.setOnClickListener(null);
    btnM0View = null;
    btnMDView.setOnClickListener(null);
    btnMDView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnSubView.setOnClickListener(null);
    btnSubView = null;
    btnMultView.setOnClickListener(null);
    btnMultView = null;
    btnDivView.setOnClickListener(null);
    btnDivView = null;
    btnEqualLayoutView.setOnClickListener(null);
    btnEqualLayoutView = null;
    // After the last listener is removed, the binding holds no views and no activity, and only the
    // exception on reuse remains.
    backBtView.setOnClickListener(null);
    backBtView = null;
  }
}
