/*
 * Configuration screen for the 4x2 widget, opened either by the launcher when a widget is placed
 * or from settings with a "setting" extra. A gallery of six theme previews drives selectedIndex,
 * the large preview, the theme name and the page dots. Confirming saves that index as the widget's
 * style. In placement mode it then redraws the new widget and returns RESULT_OK with its id. In
 * settings mode it sends an update broadcast instead. isConfirmed lets onDestroy tell a cancelled
 * placement apart from a completed one.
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

import com.baidu.mobstat.StatService;
import com.rallevel.calculator.R;
import com.rallevel.calculator.WebViewActivity;
import com.rallevel.calculator.adapter.ImageGridAdapter;
import com.rallevel.calculator.utils.DeviceInfoUtils;
import com.rallevel.calculator.view.ecogallery.EcoGallery;
import com.rallevel.calculator.view.ecogallery.EcoGalleryAdapterView;
import com.rallevel.calculator.view.ecogallery.EcoGalleryAdapterView.OnItemSelectedListener;

import com.rallevel.calculator.utils.StatusBarUtils;

import app.prefs.WidgetPrefs;

public class CalculatorWidget4x2Configure extends Activity implements View.OnClickListener,
        OnItemSelectedListener, ViewSwitcher.ViewFactory {

    private EcoGallery gallery;
    private ImageGridAdapter themeAdapter;
    /**
     * Large preview of the selected theme; makeView supplies its child image views.
     */
    private ImageSwitcher themeSwitcher;
    private TextView themeName;
    /**
     * Six page dots in the layout, one per theme.
     */
    ImageView point1, point2, point3, point4, point5, point6;
    WidgetPrefs settings;
    /**
     * Id of the widget being placed. It stays INVALID in settings mode, where no single widget is
     * targeted.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Gallery position of the chosen theme. It is stored as the 4x2 background style, so position
     * order must match the style numbers that the provider's applyTheme handles.
     */
    private int selectedIndex = 0;
    /**
     * Parallel to themeImages and indexed by the same gallery position.
     */
    private String[] themeNames = {"黑色透明/白字", "透明主题/白字", "透明主题/黑字", "白色背景/主色字", "白色透明/黑字", "主色背景/白字"};
    private int[] themeImages = new int[]{
            R.drawable.widget_4x2_black_trans,
            R.drawable.widget_4x2_white,
            R.drawable.widget_4x2_transparent_black,
            R.drawable.widget_4x2_white_black,
            R.drawable.widget_4x2_white_transparent_black,
            R.drawable.widget_4x2_black_main
    };

    /**
     * True when the screen was opened from settings rather than by widget placement. It changes
     * the back button, the save path and the cancel toast.
     */
    boolean isSetting = false;
    /**
     * Set just before any path that saves, so onDestroy knows the screen closed through a
     * confirmation.
     */
    boolean isConfirmed = false;

    /**
     * Inflates the layout and wires the gallery, the preview switcher and the action buttons. It
     * runs once from onCreate, after isSetting and appWidgetId are known.
     */
    private void initViews() {
        isConfirmed = false;

        setContentView(R.layout.widget_configure_layout);

        ImageView back = (ImageView) findViewById(R.id.back_bt);
        // The back button is shown only in settings mode.
        if (isSetting) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            back.setVisibility(View.GONE);
        }

        point1 = (ImageView) findViewById(R.id.point1);
        point2 = (ImageView) findViewById(R.id.point2);
        point3 = (ImageView) findViewById(R.id.point3);
        point4 = (ImageView) findViewById(R.id.point4);
        point5 = (ImageView) findViewById(R.id.point5);
        point6 = (ImageView) findViewById(R.id.point6);
        point6.setVisibility(View.VISIBLE);

        // The adapter serves the same themeImages array as the preview, so gallery positions line
        // up with themeNames and the saved style.
        themeAdapter = new ImageGridAdapter(themeImages, this, 2);
        gallery = (EcoGallery) findViewById(R.id.gallery);
        themeSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher);
        themeName = (TextView) findViewById(R.id.theme_name);
        gallery.setAdapter(themeAdapter);

        gallery.setOnItemSelectedListener(this);
        // Starts on position 1 instead of 0. The listener is attached first so the preview, name
        // and dots can follow this selection.
        gallery.setSelection(1);
        themeSwitcher.setFactory(this);
        themeSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in));
        themeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out));
        themeName = (TextView) findViewById(R.id.theme_name);
        ((LinearLayout) findViewById(R.id.help)).setOnClickListener(this);
        ((TextView) findViewById(R.id.ok)).setOnClickListener(this);
        ((TextView) findViewById(R.id.go_to_setting)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DeviceInfoUtils.openAutoStartSettings(CalculatorWidget4x2Configure.this);
                // Saving also happens here, so opening the auto-start settings counts as
                // confirming the chosen theme.
                isConfirmed = true;
                saveAndFinish();
            }
        });
        ((ImageView) findViewById(R.id.auto_start_img)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isConfirmed = true;
                DeviceInfoUtils.openAutoStartSettings(CalculatorWidget4x2Configure.this);
                saveAndFinish();
            }
        });

        ((ImageView) findViewById(R.id.qq)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Saves the chosen style, then either completes the placement or asks existing widgets to
     * refresh, and always closes the screen.
     */
    private void saveAndFinish() {

        settings.setWidget4x2Bg(selectedIndex);

        if (!isSetting) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            // Draws the new widget directly with a fresh provider instance, because the host shows
            // it only after this activity returns RESULT_OK.
            new CalculatorWidget4x2().updateWidget(this, appWidgetManager, appWidgetId);
            Intent resultValue = new Intent();
            // The widget id must come back in the result for the host to accept the placement.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);

        } else {
            // In settings mode there is no single widget id. A package-restricted broadcast is
            // sent instead, so only this app's receivers see it.
            Intent updateIntent = new Intent("com.rallevel.calendar.widget.update");
            updateIntent.setPackage(getPackageName());
            sendBroadcast(updateIntent);

        }

        finish();
    }


    /**
     * Positions 0 to 5 highlight one dot. Any other position leaves all six plain.
     */
    private void updatePoints(int position) {

        point1.setBackgroundResource(R.drawable.widget_point_icon);
        point2.setBackgroundResource(R.drawable.widget_point_icon);
        point3.setBackgroundResource(R.drawable.widget_point_icon);
        point4.setBackgroundResource(R.drawable.widget_point_icon);
        point5.setBackgroundResource(R.drawable.widget_point_icon);
        point6.setBackgroundResource(R.drawable.widget_point_icon);


        if (position == 0) {
            point1.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 1) {
            point2.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 2) {
            point3.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 3) {
            point4.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 4) {
            point5.setBackgroundResource(R.drawable.widget_point_icon_selected);
        } else if (position == 5) {
            point6.setBackgroundResource(R.drawable.widget_point_icon_selected);
        }


    }

    @Override
    public void onItemSelected(EcoGalleryAdapterView<?> parent, View view,
                               int position, long id) {
        // The modulo keeps the preview lookup inside the six images. For example, position 2
        // selects themeImages[2] and themeNames[2], sets selectedIndex to 2 and highlights the
        // third dot.
        themeSwitcher.setBackgroundResource(themeImages[position
                % themeImages.length]);
        selectedIndex = position;
        themeName.setText(themeNames[position]);
        updatePoints(position);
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

    /**
     * Handles the help and OK buttons. Both mark the screen confirmed and save before doing
     * anything else.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help:
                isConfirmed = true;
                saveAndFinish();
                // The help page is started after saveAndFinish. finish() only schedules closing,
                // so this launch still runs, and NEW_TASK starts it apart from the closing screen.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_URL", "http://www.app-guide.example/guide/weather/index");
                intent.putExtra("KEY_TITLE", "");
                intent.putExtra("isHelp", true);
                startActivity(intent);
                StatService.onEvent(CalculatorWidget4x2Configure.this, "4x1插件——帮助须知", "4x1插件——帮助须知");
                break;
            case R.id.ok:
                isConfirmed = true;
                saveAndFinish();
                StatService.onEvent(CalculatorWidget4x2Configure.this, "4x1插件——已设置", "4x1插件——已设置");
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(CalculatorWidget4x2Configure.this, Color.parseColor("#016982"), false);

        // Set first so that leaving the screen any way other than through saveAndFinish makes the
        // host discard the new widget.
        setResult(RESULT_CANCELED);
        settings = new WidgetPrefs(this);
        Intent intent = getIntent();
        // The presence of the "setting" extra selects settings mode, and the widget id is then not
        // read.
        if (intent.hasExtra("setting")) {
            isSetting = intent.getBooleanExtra("setting", false);
        } else {

            Bundle extras = intent.getExtras();
            if (extras != null) {
                appWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        AppWidgetManager.INVALID_APPWIDGET_ID);
            }

            // Without a valid id there is no widget to configure. finish() closes the screen, but
            // this method continues on to initViews.
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish();
            }
        }

        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cancel toast appears only when a placement closes without confirmation.
        if (!isSetting && !isConfirmed) {
            Toast.makeText(this, "取消添加", Toast.LENGTH_LONG).show();
        }
    }



}
