/*
 * Connects a MyFragment to the views of its inflated layout. The constructor looks up each view by
 * id in the given root and stores three of them into fields of the fragment. It gives sixteen
 * views a debouncing click listener that forwards every tap to the fragment's single onClick. The
 * binding keeps the fragment and each clickable view so that unbind can later detach the listeners
 * and null the fragment's view fields. The constructor must run after the layout exists, and
 * unbind may run only once; a second call throws.
 */
package com.rallevel.calculator.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.calculator.R;

/**
 * Implements Unbinder so the owner can release everything bound here with one call.
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is how a repeated unbind is detected.
     */
    private MyFragment target;

    /**
     * Kept only so unbind can remove the listener; the fragment's syncSwitchIcon field refers to
     * the same view object.
     */
    private View viewSysSwitch;
    /**
     * Like this one, each of the following clickable views is stored solely for unbind and is
     * never exposed to the fragment.
     */
    private View viewSetting;
    private View viewAlgorithmManager;
    private View viewThemeManager;
    private View viewUseInstructions;
    private View viewServiceSupport;
    private View viewDataBackups;
    private View viewPrivacyPolicy;
    private View viewBtnPraise;
    private View viewCustomFunction;
    private View viewCheckUpdate;
    private View viewUserProtocol;
    private View viewPersonalInfo;
    private View viewThirdPartyInfo;
    private View viewUserEdit;
    private View viewRecordNumber;

    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // Reused for the sync switch, which is both a fragment field and a click target, so it is
        // looked up once and then cast.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
        // quoted text is only used in that error message.
        target.nickName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nickName'", TextView.class);
        target.headPortrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'headPortrait'", ImageView.class);
        // Looked up untyped first so the same View object serves both the cast field and the
        // listener below.
        view = Utils.findRequiredView(source, R.id.sys_switch, "field 'syncSwitchIcon' and method 'onClick'");
        target.syncSwitchIcon = Utils.castView(view, R.id.sys_switch, "field 'syncSwitchIcon'", ImageView.class);
        viewSysSwitch = view;
        // The debouncing listener ignores taps that come before the main thread re-enables it
        // after a handled tap, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same method, so MyFragment must tell the taps apart by
                // v.getId().
                target.onClick(v);
            }
        });

        // Views bound only for clicks get no field on the fragment; a missing id throws here,
        // during binding, rather than later on a tap.
        viewSetting = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
        viewSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewAlgorithmManager = Utils.findRequiredView(source, R.id.algorithm_manager, "method 'onClick'");
        viewAlgorithmManager.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewThemeManager = Utils.findRequiredView(source, R.id.theme_manager, "method 'onClick'");
        viewThemeManager.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewUseInstructions = Utils.findRequiredView(source, R.id.use_instructions, "method 'onClick'");
        viewUseInstructions.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewServiceSupport = Utils.findRequiredView(source, R.id.service_support, "method 'onClick'");
        viewServiceSupport.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewDataBackups = Utils.findRequiredView(source, R.id.data_backups, "method 'onClick'");
        viewDataBackups.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewPrivacyPolicy = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onClick'");
        viewPrivacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewBtnPraise = Utils.findRequiredView(source, R.id.btn_praise, "method 'onClick'");
        viewBtnPraise.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewCustomFunction = Utils.findRequiredView(source, R.id.custom_function, "method 'onClick'");
        viewCustomFunction.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewCheckUpdate = Utils.findRequiredView(source, R.id.check_update, "method 'onClick'");
        viewCheckUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewUserProtocol = Utils.findRequiredView(source, R.id.user_protocol, "method 'onClick'");
        viewUserProtocol.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The ids of this view and the next three (personal_infor_layout, third_party_info_layout,
        // user_edit_layout, record_number_text) differ from their field names, so onClick must
        // match on these ids.
        viewPersonalInfo = Utils.findRequiredView(source, R.id.personal_infor_layout, "method 'onClick'");
        viewPersonalInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewThirdPartyInfo = Utils.findRequiredView(source, R.id.third_party_info_layout, "method 'onClick'");
        viewThirdPartyInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewUserEdit = Utils.findRequiredView(source, R.id.user_edit_layout, "method 'onClick'");
        viewUserEdit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Any new click target added here must also be cleared in unbind, or its listener keeps a
        // reference to the fragment.
        viewRecordNumber = Utils.findRequiredView(source, R.id.record_number_text, "method 'onClick'");
        viewRecordNumber.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Detaches each listener and nulls the fragment's view fields, so the fragment no longer holds
     * views from a destroyed layout.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first so the field can be cleared before the rest of the work.
        MyFragment target = this.target;
        // A second unbind finds the field already null and fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the three fragment fields that the constructor assigned are cleared here.
        target.nickName = null;
        target.headPortrait = null;
        target.syncSwitchIcon = null;

        // Removing the listener drops the anonymous class's reference to the fragment, which the
        // view would otherwise keep alive.
        viewSysSwitch.setOnClickListener(null);
        viewSysSwitch = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewAlgorithmManager.setOnClickListener(null);
        viewAlgorithmManager = null;
        viewThemeManager.setOnClickListener(null);
        viewThemeManager = null;
        viewUseInstructions.setOnClickListener(null);
        viewUseInstructions = null;
        viewServiceSupport.setOnClickListener(null);
        viewServiceSupport = null;
        viewDataBackups.setOnClickListener(null);
        viewDataBackups = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewBtnPraise.setOnClickListener(null);
        viewBtnPraise = null;
        viewCustomFunction.setOnClickListener(null);
        viewCustomFunction = null;
        viewCheckUpdate.setOnClickListener(null);
        viewCheckUpdate = null;
        viewUserProtocol.setOnClickListener(null);
        viewUserProtocol = null;
        viewPersonalInfo.setOnClickListener(null);
        viewPersonalInfo = null;
        viewThirdPartyInfo.setOnClickListener(null);
        viewThirdPartyInfo = null;
        viewUserEdit.setOnClickListener(null);
        viewUserEdit = null;
        viewRecordNumber.setOnClickListener(null);
        viewRecordNumber = null;
    }
}
