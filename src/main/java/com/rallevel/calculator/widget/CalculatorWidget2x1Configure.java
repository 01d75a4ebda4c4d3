/*
 * Configuration screen for the 2x1 widget: a gallery of six theme previews, with dots and a name
 * label tracking the selected item. Its buttons save the chosen index into WidgetPrefs. It runs in
 * two modes. When the widget host starts it with a widget id, it must return that id with
 * RESULT_OK, or the host discards the new widget. When started from inside the app with a
 * "setting" extra, it broadcasts an update intent within its own package instead, and shows a back
 * button. Each saving click sets confirmed before saving, so onDestroy can tell a cancelled add
 * from a finished one.
 */
package com.rallevel.calculator.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.rallevel.calculator.R;
import com.rallevel.calculator.WebViewActivity;
import com.rallevel.calculator.adapter.ImageGridAdapter;
import com.rallevel.calculator.utils.DeviceInfoUtils;
import com.rallevel.calculator.view.ecogallery.EcoGallery;
import com.rallevel.calculator.view.ecogallery.EcoGalleryAdapterView;

import com.rallevel.calculator.utils.StatusBarUtils;

import app.prefs.WidgetPrefs;

public class CalculatorWidget2x1Configure extends Activity implements View.OnClickListener, EcoGalleryAdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

    /**
     * Six indicator dots, one per theme position.
     */
    ImageView pointView1, pointView2, pointView3, pointView4, pointView5, pointView6;

    private ImageGridAdapter adapter;
    private EcoGallery gallery;

    private ImageSwitcher imageSwitcher;
    private TextView themeNameView;

    /**
     * Stays 0 unless onCreate reads an id from the host. It is not read in settings mode.
     */
    private int appWidgetId = 0;
    /**
     * Gallery position of the current choice. saveAndFinish stores it as the 2x1 background index,
     * which the provider maps to a theme.
     */
    private int selectedTheme = 0;
    /**
     * Labels shown under the preview, indexed by gallery position in the same order as
     * themeDrawables.
     */
    private String[] themeNames = { "黑色透明/白字", "透明主题/白字", "透明主题/黑字", "白色背景/黑字", "白色透明/黑字", "主题色背景/白字" };
    WidgetPrefs settings;

    private int[] themeDrawables = {
            R.drawable.widget_2x1_black_trans, R.drawable.widget_2x1_white,
            R.drawable.widget_2x1_transparent_black, R.drawable.widget_2x1_white_black,
            R.drawable.widget_2x1_white_transparent_black, R.drawable.widget_2x1_black_main
    };

    /**
     * True when started from the in-app settings. This switches the save path to a broadcast and
     * suppresses the cancel toast.
     */
    boolean fromSetting = false;
    /**
     * onDestroy shows the cancel toast only while this is false.
     */
    boolean confirmed = false;

    private void initViews() {
        // Reset on each layout setup, so a rebuilt screen starts unconfirmed.
        confirmed = false;
        setContentView(R.layout.widget_configure_layout);
        ImageView back_ivg = (ImageView) findViewById(R.id.back_bt);
        // Only the in-app path gets a back button. From the host, leaving the screen keeps the
        // RESULT_CANCELED set in onCreate.
        if (fromSetting) {
            back_ivg.setVisibility(View.VISIBLE);
            back_ivg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalculatorWidget2x1Configure.this.finish();
                }
            });
        } else {
            back_ivg.setVisibility(View.GONE);
        }

        pointView1 = (ImageView) findViewById(R.id.point1);
        pointView2 = (ImageView) findViewById(R.id.point2);
        pointView3 = (ImageView) findViewById(R.id.point3);
        pointView4 = (ImageView) findViewById(R.id.point4);
        pointView5 = (ImageView) findViewById(R.id.point5);
        pointView6 = (ImageView) findViewById(R.id.point6);


        // Six dots, one per theme.
        pointView6.setVisibility(View.VISIBLE);

        adapter = new ImageGridAdapter(themeDrawables, this, 1);
        gallery = (EcoGallery) findViewById(R.id.gallery);
        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher);
        themeNameView = (TextView) findViewById(R.id.theme_name);

        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
        // Preselects gallery position 1, the second theme.
        gallery.setSelection(1);
        // The factory builds the switcher's two child image views through makeView.
        imageSwitcher.setFactory(this);
        imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in));
        imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out));

        themeNameView = (TextView) findViewById(R.id.theme_name);
        LinearLayout help = (LinearLayout) findViewById(R.id.help);
        help.setOnClickListener(this);

        TextView ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(this);

        TextView go_to_setting = (TextView) findViewById(R.id.go_to_setting);
        go_to_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device's auto-start setting and saves in the same tap. The auto-start
                // image below does the same.
                DeviceInfoUtils.openAutoStartSetting(CalculatorWidget2x1Configure.this);
                confirmed = true;
                saveAndFinish();
            }
        });

        ImageView auto_start_img = (ImageView) findViewById(R.id.auto_start_img);
        auto_start_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                DeviceInfoUtils.openAutoStartSetting(CalculatorWidget2x1Configure.this);
                saveAndFinish();
            }
        });

        ImageView qq_view = (ImageView) findViewById(R.id.qq);
        qq_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Saves the theme, then finishes in either mode. From the host, the widget is drawn right away
     * through a new provider instance, and the id is returned with RESULT_OK so the host keeps the
     * widget. From settings, a broadcast limited to this package is sent instead.
     */
    private void saveAndFinish() {
        settings.setWidget2x1Bg(selectedTheme);
        if (!fromSetting) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            new CalculatorWidget2x1().updateWidget(this, appWidgetManager, appWidgetId);

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);
        } else {
            Intent intent = new Intent("com.rallevel.calendar.widget.update");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        finish();
    }

    /**
     * Clears all six dots, then highlights the one for position. A position outside 0–5 leaves no
     * dot highlighted.
     */
    private void updatePointIndicator(int position) {
        pointView1.setBackgroundResource(R.drawable.widget_point_icon);
        pointView2.setBackgroundResource(R.drawable.widget_point_icon);
        pointView3.setBackgroundResource(R.drawable.widget_point_icon);
        pointView4.setBackgroundResource(R.drawable.widget_point_icon);
        pointView5.setBackgroundResource(R.drawable.widget_point_icon);
        pointView6.setBackgroundResource(R.drawable.widget_point_icon);

        if (position == 0) {
            pointView1.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 1) {
            pointView2.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 2) {
            pointView3.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 3) {
            pointView4.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 4) {
            pointView5.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 5) {
            pointView6.setBackgroundResource(R.drawable.widget_point_icon_selected);
        }
    }

    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
        // Updates the preview background, name label, stored choice and dots together for the new
        // position.
        imageSwitcher.setBackgroundResource(themeDrawables[position % themeDrawables.length]);
        selectedTheme = position;
        themeNameView.setText(themeNames[position]);
        updatePointIndicator(position);
    }

    @Override
    public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help:
                confirmed = true;
                saveAndFinish();
                // Saves and finishes first, then opens WebViewActivity with the help address, an
                // empty title and the isHelp flag.
                Intent help = new Intent(this, WebViewActivity.class);
                help.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                help.putExtra("KEY_URL", "http://www.calculator-help.example/guide/weather/index");
                help.putExtra("KEY_TITLE", "");
                help.putExtra("isHelp", true);
                startActivity(help);
                break;
            case R.id.ok:
                confirmed = true;
                saveAndFinish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#016982"), false);
        // Set first, so finishing early or pressing back leaves the host with a cancel result, and
        // the host then drops the pending widget.
        setResult(RESULT_CANCELED);
        settings = new WidgetPrefs(this);
        Intent intent = getIntent();

        // The "setting" extra marks the in-app entry. Its value becomes fromSetting, and no widget
        // id is read in that case.
        if (intent.hasExtra("setting")) { // 通过插件设置界面过来的
            fromSetting = intent.getBooleanExtra("setting", false);
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            // A missing extras bundle leaves appWidgetId at 0, which equals INVALID_APPWIDGET_ID,
            // so both that case and an explicit invalid id finish the activity.
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish();
            }
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The toast appears only when the host flow ends without any saving click, for example
        // after a back press.
        if (!fromSetting && !confirmed) {
            Toast.makeText(this, "取消添加", Toast.LENGTH_LONG).show();
        }
    }
}
