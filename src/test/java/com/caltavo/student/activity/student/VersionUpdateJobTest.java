/*
 * Publishes a version on the ApiServer, opens Settings from main tab 3, and checks how the screen
 * answers. A newer version shows the update badge in place of the version number, and the
 * check-for-update button opens an update dialog whose cancel label and effect depend on
 * publishVersion's second argument. With 0, the update button starts a view intent for the
 * server's download page and settings stays open; with 1, cancelling finishes settings and starts
 * nothing. Publishing 1.0, the version the screen shows as V1.0, gives no dialog.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** Settings' version check against the server's last version: badge, update dialog (optional or forced), or current. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateJobTest {

    private ApiServer server;
    /**
     * Opened on tab 3 in setUp; each test opens settings from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        main = AppHost.openMainOnTab(3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewerVersionShowsTheBadgeAndUpdateOpensTheDownload() {
        // Published before settings opens, so the check made on opening already sees 2.1.0.
        server.publishVersion("2.1.0", 0);
        final SettingActivity settings = openSettings();
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.findViewById(R.id.setting_have_update).getVisibility() == View.VISIBLE;
            }
        });
        // While the badge shows, the version number view is gone.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_version_num).getVisibility());

        Dialog dialog = checkForUpdate(settings);
        assertEquals("最新版本：2.1.0", text(dialog, R.id.item_update_new_version));
        assertEquals("1.新增教练印象\n2.优化预约流程", text(dialog, R.id.item_update_content));
        assertEquals("以后再说", text(dialog, R.id.item_update_cancel));
        assertEquals("立即更新", text(dialog, R.id.item_update_sure));
        dialog.findViewById(R.id.item_update_sure).performClick();
        Intent download = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download address is the base URL with /client/ replaced by /pages/download.html.
        assertEquals(server.baseUrl().replace("/client/", "/pages/download.html"), download.getDataString());
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void refusingAForcedVersionLeavesSettings() {
        server.publishVersion("2.1.0", 1);
        SettingActivity settings = openSettings();
        Dialog dialog = checkForUpdate(settings);
        assertEquals("暂不更新", text(dialog, R.id.item_update_cancel));
        dialog.findViewById(R.id.item_update_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(settings.isFinishing());
        assertNull(AppHost.nextStarted());
    }

    @Test
    public void theSameVersionIsCurrent() {
        server.publishVersion("1.0", 0);
        SettingActivity settings = openSettings();
        // checkForUpdate returns null here because the current-version toast ended its wait.
        assertNull(checkForUpdate(settings));
        assertEquals(View.GONE, settings.findViewById(R.id.setting_have_update).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_version_num).getVisibility());
        assertEquals("V1.0", text(settings.getWindow().getDecorView(), R.id.setting_version_num));
    }

    private SettingActivity openSettings() {
        SettingActivity settings = AppHost.openSettings(main);
        // the check made on opening answers first
        AppHost.idleFor(300);
        return settings;
    }

    /** Taps "check for update": the update dialog it shows, or null when it says the version is current. */
    private static Dialog checkForUpdate(SettingActivity settings) {
        final Dialog before = ShadowDialog.getLatestDialog();
        // Reset so a toast raised while opening settings cannot end the wait before the tap is
        // handled.
        ShadowToast.reset();
        settings.findViewById(R.id.setting_check_update).performClick();
        // The anonymous Callable can only capture final locals, so it hands the found dialog back
        // through a one-element array.
        final Dialog[] shown = new Dialog[1];
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A dialog counts only if it is newer than before, showing, and has
                // item_update_sure. Otherwise the wait ends on the current-version toast, and
                // shown[0] stays null.
                Dialog latest = ShadowDialog.getLatestDialog();
                if (latest != before && latest != null && latest.isShowing()
                        && latest.findViewById(R.id.item_update_sure) != null) {
                    shown[0] = latest;
                    return true;
                }
                return "已是最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        return shown[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Same read as the Dialog overload but from any root view, such as the settings window's decor
     * view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
