/*
 * Shows a single ad on/off switch backed by AdSwitchSettings and reports each toggle to a server.
 * The switch image mirrors the stored setting, which is read again after each change. Every toggle
 * sends a report through HttpTask on a new cached thread pool. buildRequestParams fills the
 * request with device and app details plus a version-upgrade marker kept in shared preferences.
 */
package com.rallevel.calculator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.App;
import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.DeviceInfoUtils;
import com.rallevel.calculator.utils.ImeiUtils;
import com.rallevel.calculator.utils.SignatureUtils;

import com.rallevel.calculator.core.HttpTask;
import com.rallevel.calculator.core.RequestParamsBuilder;

import java.util.concurrent.Executors;

import app.prefs.AdSwitchSettings;

public class AdSettingActivity extends Activity{
    @BindView(R.id.switch_btn)
    ImageView switchBtn;
    AdSwitchSettings switchSettings;
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enter_activity, R.anim.return_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_setting_layout);
        ButterKnife.bind(this);
        // 设置广告开关
        initSwitchState();
    }

    /**
     * Sends type 0 parameters, so the request carries a lastversion field and never a selection.
     * Both callbacks ignore the outcome.
     */
    private void submitReport() {
        new HttpTask(AdSettingActivity.this, new HttpTask.TaskCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String message) {
            }
        }, true).executeOnExecutor(Executors.newCachedThreadPool(), RequestParamsBuilder.getReportUrl(), buildRequestParams(AdSettingActivity.this, 0, 0));
    }

    private void initSwitchState(){
        // Built once in onCreate; onClick relies on it being set before the switch can be tapped.
        switchSettings = new AdSwitchSettings(this);
        if (switchSettings.isEnabled()) {
            switchBtn.setBackgroundResource(R.drawable.task_switch_on);
        } else {
            switchBtn.setBackgroundResource(R.drawable.task_switch_off);
        }
    }
    @OnClick({R.id.back_bt,R.id.switch_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_bt:
                onBackPressed();
                break;
            case R.id.switch_btn:
                // Stores the flipped value first and then reads it back to pick the image, so the
                // icon shows what was saved.
                switchSettings.setEnabled(!switchSettings.isEnabled());
                if(switchSettings.isEnabled()){
                    switchBtn.setBackgroundResource(R.drawable.task_switch_on);
                }else{
                    switchBtn.setBackgroundResource(R.drawable.task_switch_off);
                }
                submitReport();
                break;
            default:
                break;
        }
    }
    /**
     * Builds a query string of device and app fields, encodes it and prefixes "data=". Type 0 adds
     * lastversion; any other type adds selection unless selection is -1.
     */
    protected String buildRequestParams(Context context, int type, int selection) {
        StringBuilder params = new StringBuilder();
        int version = DeviceInfoUtils.getVersionCode(context);
        params.append("aidx=").append(8)
                .append("&source=").append(App.getMetaData(context, "BaiduMobAd_CHANNEL"))
                .append("&currentversion=").append(version)
                .append("&imei=").append(ImeiUtils.getImei(context))
                .append("&apkname=").append(context.getPackageName())
                .append("&mac=").append(DeviceInfoUtils.getMacAddress())
                .append(SignatureUtils.getSignParams(this, ""));
        SharedPreferences preferences = context.getSharedPreferences("app", MODE_PRIVATE);
        if (type == 0) {
            // The previous version is reported only while the "button" preference is "positive". A
            // missing stored version defaults to the current one, so it counts as no upgrade.
            // Example: stored 5 and current 7 give "&lastversion=5" and trigger onVersionUpgraded,
            // while stored 7 gives an empty lastversion.
            if (preferences.getString("button", "negative").equals("positive")) {
                SharedPreferences.Editor editor = preferences.edit();
                int previousVersion = preferences.getInt("version", version);
                if (previousVersion < version) {
                    params.append("&lastversion=").append(previousVersion);
                    DeviceInfoUtils.onVersionUpgraded(this, previousVersion);
                } else
                    params.append("&lastversion=");
                // Saves the current version and resets the flag to "negative", so later reports
                // send an empty lastversion until something sets "positive" again.
                editor.putInt("version", version);
                editor.putString("button", "negative");
                editor.apply();
            } else {
                params.append("&lastversion=");
            }
        } else {
            if (selection != -1)
                params.append("&selection=").append(selection);
        }
        return "data=" + DeviceInfoUtils.encode(params.toString());
    }
}
