package com.rallevel.calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AppSettings;
import localserver.PaidTasksServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    private PaidTasksServer server;

    @Before
    public void startServer() throws Exception {
        server = new PaidTasksServer().start();
        new AppSettings(RuntimeEnvironment.getApplication()).setServer("www.app-portal.example", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void recommendedAppsPageComesFromTheServer() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecommendFragment fragment = new RecommendFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.getView().findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "/ddn_app/selectAppList?aidx=38_", shadowOf(web).getLastLoadedUrl());
        // no "adhot" share ad is configured, so the share bar stays hidden
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.toolbar).getVisibility());
    }
}
