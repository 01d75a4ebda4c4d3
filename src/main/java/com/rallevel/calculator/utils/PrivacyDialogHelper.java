/*
 * Shows the consent dialogs and applies the user's choice. In both dialogs the privacy-policy and
 * terms phrases are clickable spans that open WebViewActivity. Their buttons write consent flags
 * to the shared AppSettings, re-run App.onCreate, and then either call back or restart
 * MainActivity. upgradeSkinData copies the bundled white skin into the app data directory when it
 * is missing or older than DATA_VERSION, then reapplies the saved theme. The static settings field
 * is created lazily by the dialog methods, so one of them must run before upgradeSkinData, as
 * happens when the visitor dialog calls it.
 */
package com.rallevel.calculator.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rallevel.calculator.App;
import com.rallevel.calculator.MainActivity;
import com.rallevel.calculator.R;
import com.rallevel.calculator.WebViewActivity;
import com.rallevel.calculator.skin.SkinManager;
import com.rallevel.calculator.view.CustomAlertDialog;
import com.rallevel.calculator.view.NoUnderlineSpan;

import app.model.AppConstants;
import app.prefs.AppSettings;

import java.io.File;
import java.io.IOException;

public class PrivacyDialogHelper {
    static AppSettings settings;
    /**
     * Skin data version; raising it makes upgradeSkinData recopy the skin file once for installs
     * that stored a lower version.
     */
    public static final int DATA_VERSION = 5;

    public static void upgradeSkinData(Context context){
        File files = context.getApplicationContext().getFilesDir();
        // The parent of the files directory is the app's data directory, where the white skin file
        // is kept.
        File file = new File(files.getParent() + "/" + SkinManager.whiteSkinFile);
        try {
            if(!file.exists() || settings.getThemeVersion() < DATA_VERSION) {
                // When the copy reports failure, the stored version is left unchanged, so the copy
                // is retried on the next call.
                boolean result = FileUtils.copySkinFile(context, files.getParent() + "/", SkinManager.whiteSkinFile);
                if(result){
                    settings.setThemeVersion(DATA_VERSION);
                    int themeType = settings.getThemeType();
                    // Theme type 0 restores the default skin; any other type reloads the file
                    // SkinManager names as the default skin, if that file exists.
                    if(themeType == 0){
                        SkinManager.getInstance().restoreDefault();
                    }else {
                        File dir = SkinManager.getInstance().getDefaultSkinFile(context);
                        if (dir != null && dir.exists()) {
                            SkinManager.getInstance().loadSkin(dir.getPath());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for consent before a feature is used. The dialog is set not cancelable, and touching
     * outside does not close it, so one of the two buttons must be pressed. callback may be null.
     */
    public static void showAgreementDialog(final Context context, Cancelable callback) {
        if (settings == null) {
            settings = new AppSettings(context);
        }
        final CustomAlertDialog dialog = new CustomAlertDialog(context,R.style.customAlertDialog);
        LayoutInflater mInflater = LayoutInflater.from(context);
        final View mCustomView = mInflater.inflate(R.layout.visitor_dialog_layout,null);
        dialog.setContentView(mCustomView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView mContent = mCustomView.findViewById(R.id.content);
        SpannableString spanString = new SpannableString("若您想使用此功能，需要同意《隐私政策》和《服务协议》");
        NoUnderlineSpan span1 = new NoUnderlineSpan(context){
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                // The privacy link passes the BaiduMobAd_CHANNEL meta value as its source query
                // parameter.
                String url = AppConstants.getPrivacyUrl() + "source=" + StatusBarUtils.getMetaValue(context,"BaiduMobAd_CHANNEL") + "&aidx=38_";
                WebViewActivity.launchWithTitle(context, url, "");
            }
        };
        // Span offsets index the message text: 13 to 19 (end exclusive) covers 《隐私政策》 and 20 to 26
        // covers 《服务协议》. They must be recounted whenever the text changes.
        spanString.setSpan(span1, 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        NoUnderlineSpan span2 = new NoUnderlineSpan(context){
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                WebViewActivity.launchWithTitle(context, "https://www.agreement.example/terms/userAgreement.html", "");
            }
        };
        spanString.setSpan(span2, 20, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mContent.setText(spanString);
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the tap highlight on the links.
        mContent.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        TextView tvOk = mCustomView.findViewById(R.id.dialog_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Visitor mode is cleared before App.onCreate is re-run and before callback.start
                // is called.
                settings.setVisitorMode(false);
                dialog.dismiss();
                App.getInstance().onCreate();
                if(callback!=null){
                    callback.start();
                }
            }
        });
        TextView tvCancel = mCustomView.findViewById(R.id.dialog_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Declining changes no settings; it only closes the dialog and calls
                // callback.cancel.
                dialog.dismiss();
                if(callback!=null){
                    callback.cancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * 弹出游客模式对话框
     */
    public static void showVisitorDialog(final Context context) {
        if (settings == null) {
            settings = new AppSettings(context);
        }
        final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.customAlertDialog);
        LayoutInflater mInflater = LayoutInflater.from(context);
        final View mCustomView = mInflater.inflate(R.layout.visitor_mode_dialog_layout, null);
        dialog.setContentView(mCustomView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);

        TextView mContent = mCustomView.findViewById(R.id.content);
        SpannableString spanString = new SpannableString("游客模式不会收集您的个人信息，但可能导致部分功能无法使用，同意《隐私政策》和《服务协议》，体验所有功能");
        NoUnderlineSpan span1 = new NoUnderlineSpan(context){
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                String url = AppConstants.getPrivacyUrl() + "source=" + StatusBarUtils.getMetaValue(context,"BaiduMobAd_CHANNEL") + "&aidx=38_";
                WebViewActivity.launchWithTitle(context, url, "");
            }
        };
        // Offsets 31 to 37 and 38 to 44 cover the two bracketed titles in this longer message,
        // counted from its first character.
        spanString.setSpan(span1, 31, 37, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        NoUnderlineSpan span2 = new NoUnderlineSpan(context){
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                WebViewActivity.launchWithTitle(context, "https://www.agreement.example/terms/userAgreement.html", "");
            }
        };
        spanString.setSpan(span2, 38, 44, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mContent.setText(spanString);
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));

        TextView tvOk = mCustomView.findViewById(R.id.dialog_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Full consent: analytics is authorized, the agreement prompt and visitor mode are
                // switched off, the app is re-initialized and the skin data is brought up to date.
                // MainActivity then replaces this activity.
                StatService.setAuthorizedState(context, true);
                settings.setShowAgreement(false);
                settings.setVisitorMode(false);
                dialog.dismiss();
                App.getInstance().onCreate();
                upgradeSkinData(context);
                Intent intent1 = new Intent(context, MainActivity.class);
                ((Activity) context).startActivity(intent1);
                ((Activity) context).finish();
            }
        });
        TextView tvCancel = mCustomView.findViewById(R.id.dialog_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Visitor choice: analytics consent is withdrawn and visitor mode is turned on.
                // The agreement prompt is still marked as done, and the skin data is not upgraded.
                StatService.setAuthorizedState(context, false);
                settings.setShowAgreement(false);
                settings.setVisitorMode(true);
                dialog.dismiss();
                App.getInstance().onCreate();
                Intent intent2 = new Intent(context, MainActivity.class);
                ((Activity) context).startActivity(intent2);
                ((Activity) context).finish();
            }
        });
        TextView tvQuit = mCustomView.findViewById(R.id.dialog_quite);
        tvQuit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Quitting writes no settings; it only closes the dialog and this activity.
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        dialog.show();
    }
}
