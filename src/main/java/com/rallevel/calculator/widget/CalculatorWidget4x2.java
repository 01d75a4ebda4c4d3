/*
 * Home-screen widget provider that draws a four-tile launcher for the calculator and themes it
 * from a stored style number. Every drawing path goes through buildViews. It reads the style from
 * WidgetPrefs into the style field, lets applyTheme choose the background, text colours, icons and
 * tile backgrounds from it, then binds each tile to open MainActivity with its own action.
 * updateWidget and updateAllWidgets push those views to one or to all placed instances. onReceive
 * refreshes all instances on every broadcast before the base class dispatches it.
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

/**
 * 计算器小部件4x2
 *
 */
public class CalculatorWidget4x2 extends AppWidgetProvider {

    /**
     * Current theme number, 0 to 5 as applyTheme handles them. It is instance state and is only
     * valid after buildViews has reloaded it from preferences.
     */
    private int style = 0;
    private static final String appPackage = "com.rallevel.calculator";
    /**
     * Created lazily in buildViews, so a provider built with new, as the configure screen does,
     * still gets its preferences on first use.
     */
    WidgetPrefs settings;

    /**
     * Maps style to the widget's look in three independent passes: background image, then text
     * colour with matching icon set, then tile backgrounds. For example, style 4 gives the
     * translucent white background, black text with black icons, and white translucent tiles. Any
     * value outside 0 to 5 falls to the main-colour background and the coloured text branch, and
     * leaves the tile backgrounds as the layout declares them.
     */
    private void applyTheme(RemoteViews updateViews, Context mContext) {

        if (style == 0) {
            updateViews.setImageViewResource(R.id.widget_img, R.drawable.widget_black_alpha_bg_corner);
        } else if (style == 1) {
            updateViews.setImageViewResource(R.id.widget_img, R.drawable.widget_tran_white_corner);
        } else if (style == 2) {
            updateViews.setImageViewResource(R.id.widget_img, R.drawable.widget_tran_black_corner);
        } else if (style == 3) {
            updateViews.setImageViewResource(R.id.widget_img, R.drawable.widget_white_corner);
        } else if (style == 4) {
            updateViews.setImageViewResource(R.id.widget_img, R.drawable.widget_white_alpha_bg_corner);
        } else {
            updateViews.setImageViewResource(R.id.widget_img, R.drawable.widget_main_corner);
        }

        // Styles 0, 1 and 5 use white text and icons, and styles 2 and 4 use black. Style 3 and
        // any unknown value get the fixed hex colour with the coloured icons.
        if (style == 0 || style == 1 || style == 5) {
            updateViews.setTextColor(R.id.standard_text, Color.WHITE);
            updateViews.setTextColor(R.id.science_text, Color.WHITE);
            updateViews.setTextColor(R.id.record_text, Color.WHITE);
            updateViews.setTextColor(R.id.tools_text, Color.WHITE);
            updateViews.setImageViewResource(R.id.standard_logo, R.drawable.widget_2x1_standard_white_icon);
            updateViews.setImageViewResource(R.id.science_logo, R.drawable.widget_4x2_science_white_icon);
            updateViews.setImageViewResource(R.id.record_logo, R.drawable.widget_4x2_record_white_icon);
            updateViews.setImageViewResource(R.id.tools_logo, R.drawable.widget_2x1_tools_white_icon);

        } else if (style == 2 || style == 4) {
            updateViews.setTextColor(R.id.standard_text, Color.BLACK);
            updateViews.setTextColor(R.id.science_text, Color.BLACK);
            updateViews.setTextColor(R.id.record_text, Color.BLACK);
            updateViews.setTextColor(R.id.tools_text, Color.BLACK);
            updateViews.setImageViewResource(R.id.standard_logo, R.drawable.widget_2x1_standard_black_icon);
            updateViews.setImageViewResource(R.id.science_logo, R.drawable.widget_4x2_science_black_icon);
            updateViews.setImageViewResource(R.id.record_logo, R.drawable.widget_4x2_record_black_icon);
            updateViews.setImageViewResource(R.id.tools_logo, R.drawable.widget_2x1_tools_black_icon);
        } else {
            updateViews.setTextColor(R.id.standard_text, Color.parseColor("#647c35"));
            updateViews.setTextColor(R.id.science_text, Color.parseColor("#647c35"));
            updateViews.setTextColor(R.id.record_text, Color.parseColor("#647c35"));
            updateViews.setTextColor(R.id.tools_text, Color.parseColor("#647c35"));
            updateViews.setImageViewResource(R.id.standard_logo, R.drawable.widget_4x2_standard_icon);
            updateViews.setImageViewResource(R.id.science_logo, R.drawable.widget_4x2_science_icon);
            updateViews.setImageViewResource(R.id.record_logo, R.drawable.widget_4x2_record_icon);
            updateViews.setImageViewResource(R.id.tools_logo, R.drawable.widget_4x2_tools_icon1);
        }


        // This chain has no else. A style not listed here keeps whatever tile background the
        // layout or an earlier update left on the view.
        if (style == 0 || style == 5) {
            updateViews.setInt(R.id.science_layout, "setBackgroundResource", R.drawable.widget_item_bg_black_tran_corner);
            updateViews.setInt(R.id.standard_layout, "setBackgroundResource", R.drawable.widget_item_bg_black_tran_corner);
            updateViews.setInt(R.id.record_layout, "setBackgroundResource", R.drawable.widget_item_bg_black_tran_corner);
            updateViews.setInt(R.id.tools_layout, "setBackgroundResource", R.drawable.widget_item_bg_black_tran_corner);
        } else if (style == 3) {
            updateViews.setInt(R.id.science_layout, "setBackgroundResource", R.drawable.widget_item_bg_main_tran_corner);
            updateViews.setInt(R.id.standard_layout, "setBackgroundResource", R.drawable.widget_item_bg_main_tran_corner);
            updateViews.setInt(R.id.record_layout, "setBackgroundResource", R.drawable.widget_item_bg_main_tran_corner);
            updateViews.setInt(R.id.tools_layout, "setBackgroundResource", R.drawable.widget_item_bg_main_tran_corner);
        } else if (style == 4) {
            updateViews.setInt(R.id.science_layout, "setBackgroundResource", R.drawable.widget_item_bg_white_tran_corner);
            updateViews.setInt(R.id.standard_layout, "setBackgroundResource", R.drawable.widget_item_bg_white_tran_corner);
            updateViews.setInt(R.id.record_layout, "setBackgroundResource", R.drawable.widget_item_bg_white_tran_corner);
            updateViews.setInt(R.id.tools_layout, "setBackgroundResource", R.drawable.widget_item_bg_white_tran_corner);
        } else if (style == 1 || style == 2) {
            // Resource id 0 makes setBackgroundResource remove the tile background, so the
            // transparent styles show no tile shape.
            updateViews.setInt(R.id.science_layout, "setBackgroundResource", 0);
            updateViews.setInt(R.id.standard_layout, "setBackgroundResource", 0);
            updateViews.setInt(R.id.record_layout, "setBackgroundResource", 0);
            updateViews.setInt(R.id.tools_layout, "setBackgroundResource", 0);
        }

    }

    /**
     * Builds a complete RemoteViews from scratch each time, so repeated updates never depend on
     * views that were sent earlier.
     */
    private RemoteViews buildViews(Context mContext) {
        if (settings == null) {
            settings = new WidgetPrefs(mContext);
        }
        // Must run before refreshTheme, because applyTheme reads only the field and never the
        // preferences.
        style = settings.getWidget4x2Bg();
        RemoteViews updateViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_4x2_layout);

        refreshTheme(updateViews, mContext);

        bindClickIntents(updateViews, mContext);

        return updateViews;
    }


    /**
     * Attaches one click PendingIntent to the view with the given id. It also pushes the views, as
     * built so far, to every instance of the given provider class. Each tile binding therefore
     * triggers its own widget update.
     */
    private void bindClickIntent(Context context, Class<?> className,
                                 Intent intent, RemoteViews views, int id) {
        ComponentName componentName = new ComponentName(context, className);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // All tiles share request code 0. They still get separate PendingIntents only because
        // their actions differ: intents that compare equal would collapse into one, and
        // FLAG_UPDATE_CURRENT would overwrite its extras with the last one bound.
        views.setOnClickPendingIntent(
                id,
                PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
        manager.updateAppWidget(componentName, views);
    }

    /**
     * Binds the four tiles in order: standard, science, record, tools. Each opens MainActivity
     * with a matching action string and a true boolean extra of the same name.
     */
    private void bindClickIntents(RemoteViews updateView, Context context) {

        Intent standardIntent = new Intent(context, MainActivity.class);
        // The distinct action keeps this PendingIntent apart from the other three, which carry the
        // same target and request code.
        standardIntent.setAction("dudu_standard");
        standardIntent.putExtra("dudu_standard", true);
        // NEW_TASK is needed because the widget host starts the activity from outside any task of
        // this app.
        standardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        bindClickIntent(context, CalculatorWidget4x2.class, standardIntent, updateView, R.id.standard_layout);

        Intent scienceIntent = new Intent(context, MainActivity.class);
        scienceIntent.setAction("dudu_science");
        scienceIntent.putExtra("dudu_science", true);
        scienceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        bindClickIntent(context, CalculatorWidget4x2.class, scienceIntent, updateView, R.id.science_layout);

        Intent recordIntent = new Intent(context, MainActivity.class);
        recordIntent.setAction("dudu_record");
        recordIntent.putExtra("dudu_record", true);
        recordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        bindClickIntent(context, CalculatorWidget4x2.class, recordIntent, updateView, R.id.record_layout);

        Intent toolsIntent = new Intent(context, MainActivity.class);
        toolsIntent.setAction("dudu_tools");
        toolsIntent.putExtra("dudu_tools", true);
        toolsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        bindClickIntent(context, CalculatorWidget4x2.class, toolsIntent, updateView, R.id.tools_layout);

    }

    private void refreshTheme(RemoteViews updateView, Context context) {
        applyTheme(updateView, context);
    }

    /**
     * Rebuilds the views from current preferences and applies them to one widget instance.
     * buildViews never returns null, so the null check matters only for the manager.
     */
    public void updateWidget(Context mContext, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews updateView = buildViews(mContext);
        if (appWidgetManager != null && updateView != null) {
            appWidgetManager.updateAppWidget(appWidgetId, updateView);
        }
    }

    /**
     * Redraws every placed instance of this provider. It returns true only when at least one
     * instance exists and no exception occurred. For example, three placed widgets mean three
     * updateWidget calls and true. With none placed, no update is made and it returns false.
     */
    public boolean updateAllWidgets(Context mContext) {
        try {
            if (mContext == null) {
                return false;
            }
            ComponentName componentName = new ComponentName(mContext, CalculatorWidget4x2.class);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            if (appWidgetManager == null) {
                return false;
            }
            // The ids are taken from the provider's ComponentName, so instances of other widget
            // sizes are not touched.
            int[] widgetIds = appWidgetManager.getAppWidgetIds(componentName);
            if (widgetIds == null) {
                return false;
            }

            int insNum = widgetIds.length;

            for (int i : widgetIds) {
                updateWidget(mContext, appWidgetManager, i);
            }
            return insNum > 0 ? true : false;
        } catch (Exception e) {
            // Any exception during lookup or drawing is reported as false instead of reaching the
            // broadcast receiver.
            return false;
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Redraws all instances for any broadcast, standard widget events included, and then lets
        // AppWidgetProvider route the intent to onUpdate and the other callbacks.
        updateAllWidgets(context);
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Builds one RemoteViews and applies it to every id in a single call, since all instances
        // share the same stored style.
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context));
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onEnabled(Context context) {
    }
}
