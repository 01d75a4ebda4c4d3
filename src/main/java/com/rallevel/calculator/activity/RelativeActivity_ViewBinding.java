/*
 * Looks up the views of a RelativeActivity layout, stores them in the activity's fields and sends
 * clicks on fifteen of them to the activity's single onViewClicked method. The constructor
 * searches a root view for each id and casts the match to the widget type of the target field. For
 * clickable views it also keeps a private reference and attaches a debouncing listener. unbind
 * reverses this. It may run only once per instance and must come after construction. It nulls the
 * activity's fields, detaches every listener and drops the private references.
 */
package com.rallevel.calculator.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

/**
 * Implements Butter Knife's Unbinder so whoever holds this object can release the bindings. The
 * target field holds the activity until unbind, and its null state doubles as the "already
 * unbound" marker.
 */
public class RelativeActivity_ViewBinding implements Unbinder {
    /**
     * Set once by the constructor and cleared by unbind. A null value here makes any later unbind
     * call throw.
     */
    private RelativeActivity target;

    /**
     * These fifteen fields keep the clickable views independently of the activity's fields, so
     * unbind can still reach them to clear listeners after the target's fields are nulled.
     * viewBtnEqual is the only one with no matching field on the activity.
     */
    private View viewRelativeBack;
    private View viewBtnHusband;
    private View viewBtnWife;
    private View viewBtnFather;
    private View viewBtnMother;
    private View viewBtnBroElder;
    private View viewBtnSisterElder;
    private View viewBtnSisterLittle;
    private View viewBtnChildSon;
    private View viewBtnChildGirl;
    private View viewBtnReversal;
    private View viewBtnC;
    private View viewBtnDel;
    private View viewBtnBroLittle;
    private View viewBtnEqual;

    /**
     * Uses the activity window's decor view as the search root. The activity's content view must
     * already be set, otherwise every required lookup below fails.
     */
    @UiThread
    public RelativeActivity_ViewBinding(RelativeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view. The same id order is used throughout: look up, cast or
     * store on the target, remember, then attach a listener.
     */
    @UiThread
    public RelativeActivity_ViewBinding(final RelativeActivity target, View source) {
        this.target = target;

        // Reused for each clickable view so its reference can be copied into the matching private
        // field before the next lookup overwrites it.
        View view;
        // findRequiredView throws when the id is absent under source. The quoted description names
        // both the field and the method so the error says what needed the view.
        view = Utils.findRequiredView(source, R.id.relative_back, "field 'relativeBack' and method 'onViewClicked'");
        // castView fails if the found view is not an ImageView. Changing the layout's widget type
        // therefore requires changing this field's type too.
        target.relativeBack = Utils.castView(view, R.id.relative_back, "field 'relativeBack'", ImageView.class);
        viewRelativeBack = view;
        // Butter Knife's debouncing listener ignores a click that arrives before a previously
        // handled click has been cleared on the main thread. That state is shared across these
        // listeners, so fast taps on two buttons can yield a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view routes to this one method, so the activity must tell
                // buttons apart itself, for example by v.getId().
                target.onViewClicked(v);
            }
        });
        // Views that are only displayed or restyled are looked up and cast in one step, with no
        // listener and no private reference kept.
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        // Same pattern as the back view: the husband button is a TextView that both fills a field
        // and forwards clicks.
        view = Utils.findRequiredView(source, R.id.btn_husband, "field 'btnHusband' and method 'onViewClicked'");
        target.btnHusband = Utils.castView(view, R.id.btn_husband, "field 'btnHusband'", TextView.class);
        viewBtnHusband = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wife, "field 'btnWife' and method 'onViewClicked'");
        target.btnWife = Utils.castView(view, R.id.btn_wife, "field 'btnWife'", TextView.class);
        viewBtnWife = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_father, "field 'btnFather' and method 'onViewClicked'");
        target.btnFather = Utils.castView(view, R.id.btn_father, "field 'btnFather'", TextView.class);
        viewBtnFather = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mother, "field 'btnMother' and method 'onViewClicked'");
        target.btnMother = Utils.castView(view, R.id.btn_mother, "field 'btnMother'", TextView.class);
        viewBtnMother = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bro_elder, "field 'btnBroElder' and method 'onViewClicked'");
        target.btnBroElder = Utils.castView(view, R.id.btn_bro_elder, "field 'btnBroElder'", TextView.class);
        viewBtnBroElder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sister_elder, "field 'btnSisterElder' and method 'onViewClicked'");
        target.btnSisterElder = Utils.castView(view, R.id.btn_sister_elder, "field 'btnSisterElder'", TextView.class);
        viewBtnSisterElder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sister_little, "field 'btnSisterLittle' and method 'onViewClicked'");
        target.btnSisterLittle = Utils.castView(view, R.id.btn_sister_little, "field 'btnSisterLittle'", TextView.class);
        viewBtnSisterLittle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_child_son, "field 'btnChildSon' and method 'onViewClicked'");
        target.btnChildSon = Utils.castView(view, R.id.btn_child_son, "field 'btnChildSon'", TextView.class);
        viewBtnChildSon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_child_girl, "field 'btnChildGirl' and method 'onViewClicked'");
        target.btnChildGirl = Utils.castView(view, R.id.btn_child_girl, "field 'btnChildGirl'", TextView.class);
        viewBtnChildGirl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The reversal button is wired exactly like the relation buttons. Any different behaviour
        // comes only from onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_reversal, "field 'btnReversal' and method 'onViewClicked'");
        target.btnReversal = Utils.castView(view, R.id.btn_reversal, "field 'btnReversal'", TextView.class);
        viewBtnReversal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The view with id btn_c is bound the same way and sends its clicks to the shared handler.
        view = Utils.findRequiredView(source, R.id.btn_c, "field 'btnC' and method 'onViewClicked'");
        target.btnC = Utils.castView(view, R.id.btn_c, "field 'btnC'", TextView.class);
        viewBtnC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
        // The delete button is a RelativeLayout rather than a TextView. The cast and the
        // activity's field type must agree, or binding throws.
        target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", RelativeLayout.class);
        viewBtnDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Background and input containers are bound without listeners. They get no private
        // reference and are not touched in unbind's listener section.
        target.relativeAllBg = Utils.findRequiredViewAsType(source, R.id.relative_all_bg, "field 'relativeAllBg'", RelativeLayout.class);
        target.relativeInputBg = Utils.findRequiredViewAsType(source, R.id.relative_input_bg, "field 'relativeInputBg'", RelativeLayout.class);
        // The little-brother button is bound here, after the container lookups rather than with
        // the other relation buttons. The order has no effect because each lookup is independent.
        view = Utils.findRequiredView(source, R.id.btn_bro_little, "field 'btnBroLittle' and method 'onViewClicked'");
        target.btnBroLittle = Utils.castView(view, R.id.btn_bro_little, "field 'btnBroLittle'", TextView.class);
        viewBtnBroLittle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        target.relativeTitle = Utils.findRequiredViewAsType(source, R.id.relative_title, "field 'relativeTitle'", TextView.class);
        // Thirteen FrameLayouts bound by numbered ids. Each numbered id must exist in the layout,
        // since a missing one throws during construction.
        target.femaleLayout1 = Utils.findRequiredViewAsType(source, R.id.female_layout_1, "field 'femaleLayout1'", FrameLayout.class);
        target.femaleLayout2 = Utils.findRequiredViewAsType(source, R.id.female_layout_2, "field 'femaleLayout2'", FrameLayout.class);
        target.femaleLayout3 = Utils.findRequiredViewAsType(source, R.id.female_layout_3, "field 'femaleLayout3'", FrameLayout.class);
        target.femaleLayout4 = Utils.findRequiredViewAsType(source, R.id.female_layout_4, "field 'femaleLayout4'", FrameLayout.class);
        target.femaleLayout5 = Utils.findRequiredViewAsType(source, R.id.female_layout_5, "field 'femaleLayout5'", FrameLayout.class);
        target.femaleLayout6 = Utils.findRequiredViewAsType(source, R.id.female_layout_6, "field 'femaleLayout6'", FrameLayout.class);
        target.femaleLayout7 = Utils.findRequiredViewAsType(source, R.id.female_layout_7, "field 'femaleLayout7'", FrameLayout.class);
        target.femaleLayout8 = Utils.findRequiredViewAsType(source, R.id.female_layout_8, "field 'femaleLayout8'", FrameLayout.class);
        target.femaleLayout9 = Utils.findRequiredViewAsType(source, R.id.female_layout_9, "field 'femaleLayout9'", FrameLayout.class);
        target.femaleLayout10 = Utils.findRequiredViewAsType(source, R.id.female_layout_10, "field 'femaleLayout10'", FrameLayout.class);
        target.femaleLayout11 = Utils.findRequiredViewAsType(source, R.id.female_layout_11, "field 'femaleLayout11'", FrameLayout.class);
        target.femaleLayout12 = Utils.findRequiredViewAsType(source, R.id.female_layout_12, "field 'femaleLayout12'", FrameLayout.class);
        target.femaleLayout13 = Utils.findRequiredViewAsType(source, R.id.female_layout_13, "field 'femaleLayout13'", FrameLayout.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        // The equal button is bound only for its click. No activity field receives it, which is
        // why the description mentions only the method.
        view = Utils.findRequiredView(source, R.id.btn_equal, "method 'onViewClicked'");
        viewBtnEqual = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases everything the constructor set up. A subclass overriding this must call super
     * because of CallSuper.
     */
    @Override
    @CallSuper
    public void unbind() {
        RelativeActivity target = this.target;
        // Guards against double release. The second and later calls throw instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks this binding as released before any field is touched.
        this.target = null;

        // Nulling the activity's fields means it no longer holds these views after unbind. It also
        // means later code in the activity must not use them.
        target.relativeBack = null;
        target.tvRelation = null;
        target.tvResult = null;
        target.btnHusband = null;
        target.btnWife = null;
        target.btnFather = null;
        target.btnMother = null;
        target.btnBroElder = null;
        target.btnSisterElder = null;
        target.btnSisterLittle = null;
        target.btnChildSon = null;
        target.btnChildGirl = null;
        target.btnReversal = null;
        target.btnC = null;
        target.btnDel = null;
        target.relativeAllBg = null;
        target.relativeInputBg = null;
        target.btnBroLittle = null;
        target.tvDel = null;
        target.relativeTitle = null;
        target.femaleLayout1 = null;
        target.femaleLayout2 = null;
        target.femaleLayout3 = null;
        target.femaleLayout4 = null;
        target.femaleLayout5 = null;
        target.femaleLayout6 = null;
        target.femaleLayout7 = null;
        target.femaleLayout8 = null;
        target.femaleLayout9 = null;
        target.femaleLayout10 = null;
        target.femaleLayout11 = null;
        target.femaleLayout12 = null;
        target.femaleLayout13 = null;
        target.layoutTitle = null;

        // Listeners are removed through the private references because the activity's fields were
        // just nulled. Each anonymous listener captures target, so removing it breaks the link
        // from view to activity.
        viewRelativeBack.setOnClickListener(null);
        viewRelativeBack = null;
        viewBtnHusband.setOnClickListener(null);
        viewBtnHusband = null;
        viewBtnWife.setOnClickListener(null);
        viewBtnWife = null;
        viewBtnFather.setOnClickListener(null);
        viewBtnFather = null;
        viewBtnMother.setOnClickListener(null);
        viewBtnMother = null;
        viewBtnBroElder.setOnClickListener(null);
        viewBtnBroElder = null;
        viewBtnSisterElder.setOnClickListener(null);
        viewBtnSisterElder = null;
        viewBtnSisterLittle.setOnClickListener(null);
        viewBtnSisterLittle = null;
        viewBtnChildSon.setOnClickListener(null);
        viewBtnChildSon = null;
        viewBtnChildGirl.setOnClickListener(null);
        viewBtnChildGirl = null;
        viewBtnReversal.setOnClickListener(null);
        viewBtnReversal = null;
        viewBtnC.setOnClickListener(null);
        viewBtnC = null;
        viewBtnDel.setOnClickListener(null);
        viewBtnDel = null;
        viewBtnBroLittle.setOnClickListener(null);
        viewBtnBroLittle = null;
        // The equal button is reachable only through this private reference, so this is the only
        // place its listener is cleared.
        viewBtnEqual.setOnClickListener(null);
        viewBtnEqual = null;
    }
}
