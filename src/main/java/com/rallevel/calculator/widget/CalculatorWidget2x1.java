/*
 * Home-screen widget provider showing two shortcut areas. A tap on either area opens MainActivity
 * with an action and a boolean extra naming which one. Each refresh reads the saved 2x1 theme
 * index from WidgetPrefs, picks the background image, text colour and icons for it, and attaches
 * the two click PendingIntents. Every broadcast the provider receives triggers a refresh of all
 * its instances before normal dispatch. updateWidget is public and is called by the configuration
 * screen to draw a single instance.
 */
package com.rallevel.calculator.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.rallevel.calculator.MainActivity;
import com.rallevel.calculator.R;

import app.prefs.WidgetPrefs;

public class CalculatorWidget2x1 extends AppWidgetProvider {

    // 包名
    private static final String PACKAGE_NAME = "com.rallevel.calculator";

    /**
     * Theme read by the last buildViews call. Indices 0–4 pick specific backgrounds, and any other
     * value picks the default themed one.
     */
    private int themeIndex = 0;

    /**
     * Created lazily on the first buildViews call, because the provider only gets a Context
     * through its callbacks.
     */
    WidgetPrefs settings;

    private void applyTheme(RemoteViews views, Context context) {

        if (themeIndex == 0) {
            views.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_black_alpha_bg_corner);
        } else if (themeIndex == 1) {
            views.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_tran_white_corner);
        } else if (themeIndex == 2) {
            views.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_tran_black_corner);
        } else if (themeIndex == 3) {
            views.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_white_corner);
        } else if (themeIndex == 4) {
            views.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_white_alpha_bg_corner);
        } else {
            views.setImageViewResource(R.id.widget_2x1_img, R.drawable.widget_main_corner);
        }

        // 文本颜色适配
        if (themeIndex == 0 || themeIndex == 1) {
            views.setTextColor(R.id.standard_text, Color.WHITE);
            views.setTextColor(R.id.science_text, Color.WHITE);
            views.setImageViewResource(R.id.standard_logo, R.drawable.widget_2x1_standard_white_icon);
            views.setImageViewResource(R.id.science_logo, R.drawable.widget_4x2_science_white_icon);
        } else if (themeIndex == 2 || themeIndex == 3 || themeIndex == 4) {
            views.setTextColor(R.id.standard_text, Color.BLACK);
            views.setTextColor(R.id.science_text, Color.BLACK);
            views.setImageViewResource(R.id.standard_logo, R.drawable.widget_2x1_standard_black_icon);
            views.setImageViewResource(R.id.science_logo, R.drawable.widget_4x2_science_black_icon);
        } else {
            views.setTextColor(R.id.standard_text, Color.parseColor("#fff1d2"));
            views.setTextColor(R.id.science_text, Color.parseColor("#fff1d2"));
            views.setImageViewResource(R.id.standard_logo, R.drawable.widget_2x1_standard_icon);
            views.setImageViewResource(R.id.science_logo, R.drawable.widget_2x1_science_icon);
        }
    }

    private RemoteViews buildViews(Context context) {

        if (settings == null) {
            settings = new WidgetPrefs(context);
        }
        // Read on every build, so a theme saved by the configuration screen shows up on the next
        // refresh.
        themeIndex = settings.getWidget2x1Bg();

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_2x1_layout);
        updateViews(views, context);
        bindClickListeners(views, context);
        return views;

    }

    private void bindClickIntent(Context context, Class<?> clz, Intent intent, RemoteViews views, int id) {
        ComponentName componentName = new ComponentName(context, clz);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // Both buttons share request code 0. Their intents differ in action, so each gets its own
        // PendingIntent rather than FLAG_UPDATE_CURRENT overwriting one with the other.
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(id, pending);
        // Pushes the views built so far to every instance of this provider, once per bound button.
        widgetManager.updateAppWidget(componentName, views);
    }

    private void bindClickListeners(RemoteViews views, Context context) {

        Intent intent = new Intent();
        // 标准
        intent = new Intent(context, MainActivity.class);
        intent.setAction("dudu_standard");
        intent.putExtra("dudu_standard", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        bindClickIntent(context, CalculatorWidget2x1.class, intent, views, R.id.standard_layout);

        // 科学
        intent = new Intent(context, MainActivity.class);
        intent.setAction("dudu_science");
        intent.putExtra("dudu_science", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        bindClickIntent(context, CalculatorWidget2x1.class, intent, views, R.id.science_layout);

    }

    private void updateViews(RemoteViews views, Context context) {
        applyTheme(views, context);
    }

    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = buildViews(context);
        if (appWidgetManager != null && views != null) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    // 刷新所有 2x1 插件
    public boolean refreshAllWidgets(Context ctx) {
        // Returns true only if at least one instance exists and all were updated. A null context,
        // no manager, no ids or any exception return false.
        if (ctx == null) return false;
        try {
            ComponentName cn = new ComponentName(ctx, CalculatorWidget2x1.class);
            AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
            if (mgr == null) return false;
            int[] ids = mgr.getAppWidgetIds(cn);
            if (ids == null) return false;
            final int N = ids.length;
            // Each instance is rebuilt separately, so the prefs are read once per id.
            for (int id : ids) {
                updateWidget(ctx, mgr, id);
            }
            return N > 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Refreshes all instances for any intent, before super routes the intent to onUpdate and
        // the other callbacks.
        refreshAllWidgets(context);
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One RemoteViews is built once and applied to all given ids, since every instance shares
        // the same theme.
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context));
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

}
