/*
 * Opens Settings from the Mine tab, drops the intents recorded so far, taps About and checks the
 * version text that AboutActivity shows.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** About from Settings: the installed version. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        SettingActivity settings = AppHost.openSettings(AppHost.openMainOnTab(3));
        // Without this, awaitStarted could return an intent started while reaching Settings
        // instead of the one from the About tap.
        AppHost.dropStarted();
        settings.findViewById(R.id.setting_about).performClick();
        Intent next = AppHost.awaitStarted(5000);
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = AppHost.open(next);

        // The version text is compared as a whole, so the label and the number 1.0 must both
        // match.
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
    }
}
