package com.rallevel.calculator.widget;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.calculator.JPushReceiver;
import com.rallevel.calculator.MainActivity;
import com.rallevel.calculator.R;
import com.rallevel.calculator.services.DownLoadManagerService;
import com.rallevel.calculator.services.DownLoadService;
import com.rallevel.calculator.view.ecogallery.EcoGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.WidgetPrefs;

import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class CalculatorWidgetTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private int background(View widget, int id) {
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void widgetsDrawTheStoredThemeAndEachTileOpensItsMode() {
        new WidgetPrefs(app).setWidget4x2Bg(2);
        int id = widgets.createWidget(CalculatorWidget4x2.class, R.layout.widget_4x2_layout);
        View widget = widgets.getViewFor(id);
        assertEquals(R.drawable.widget_tran_black_corner, background(widget, R.id.widget_img));
        assertEquals(Color.BLACK, ((TextView) widget.findViewById(R.id.record_text)).getCurrentTextColor());

        widget.findViewById(R.id.record_layout).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("dudu_record", open.getAction());
        assertTrue(open.getBooleanExtra("dudu_record", false));
        widget.findViewById(R.id.tools_layout).performClick();
        assertEquals("dudu_tools", shadowOf(app).getNextStartedActivity().getAction());

        new WidgetPrefs(app).setWidget2x1Bg(3);
        int small = widgets.createWidget(CalculatorWidget2x1.class, R.layout.widget_2x1_layout);
        View smallView = widgets.getViewFor(small);
        assertEquals(R.drawable.widget_white_corner, background(smallView, R.id.widget_2x1_img));
        assertEquals(R.drawable.widget_4x2_science_black_icon, background(smallView, R.id.science_logo));
        smallView.findViewById(R.id.science_layout).performClick();
        assertEquals("dudu_science", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void configureScreenStoresTheChosenThemeAndRedrawsTheWidget() {
        int id = widgets.createWidget(CalculatorWidget4x2.class, R.layout.widget_4x2_layout);
        Intent intent = new Intent(app, CalculatorWidget4x2Configure.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        ActivityController<CalculatorWidget4x2Configure> controller =
                Robolectric.buildActivity(CalculatorWidget4x2Configure.class, intent).setup();
        CalculatorWidget4x2Configure screen = controller.get();

        ((EcoGallery) screen.findViewById(R.id.gallery)).setSelection(3);
        ShadowLooper.idleMainLooper();
        assertEquals("白色背景/主色字", ((TextView) screen.findViewById(R.id.theme_name)).getText().toString());
        screen.findViewById(R.id.ok).performClick();

        assertEquals(3, new WidgetPrefs(app).getWidget4x2Bg());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(screen.isFinishing());
        assertEquals(R.drawable.widget_white_corner, background(widgets.getViewFor(id), R.id.widget_img));

        // Opened without a widget id, the screen closes with the cancelled result.
        CalculatorWidget4x2Configure none = Robolectric.buildActivity(CalculatorWidget4x2Configure.class).setup().get();
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    /** What the launcher and the system reach through the manifest: each widget's provider XML
     *  naming its theme picker, the download services and the push receiver. */
    @Test
    public void manifestRegistersWidgetsTheirPickersServicesAndReceiver() throws Exception {
        PackageManager pm = app.getPackageManager();
        for (Class<?> provider : new Class<?>[] {CalculatorWidget2x1.class, CalculatorWidget4x2.class}) {
            ActivityInfo receiver = pm.getReceiverInfo(new ComponentName(app, provider), PackageManager.GET_META_DATA);
            XmlResourceParser xml = app.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            while (xml.next() != XmlPullParser.START_TAG) {
            }
            String configure = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
            assertEquals(provider.getName() + "Configure", configure);
            pm.getActivityInfo(new ComponentName(app, configure), 0);
        }
        for (Class<?> service : new Class<?>[] {DownLoadManagerService.class, DownLoadManagerService.GrayInnerService.class,
                DownLoadService.class, DownLoadService.GrayInnerService.class}) {
            pm.getServiceInfo(new ComponentName(app, service), 0);
        }
        pm.getReceiverInfo(new ComponentName(app, JPushReceiver.class), 0);
    }
}
