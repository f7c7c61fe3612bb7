/*
 * Opens Settings from main tab 3 three times, flipping switches on the first two visits. Each
 * opening must show the states left by the previous visit. Push, voice and vibration start on; the
 * first visit turns push and voice off and the second turns push on and vibration off, so the last
 * opening expects on, off, off. After each visit the test also reads JPushInterface.d and the
 * sound and vibration flags of EasemobManager's chat model.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caltavo.student.R;
import com.caltavo.student.easechat.listener.EasemobManager;
import com.caltavo.student.host.AppHost;
import com.rendatro.ui.component.ShSwitchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import stubserver.ApiServer;

/** Settings' switches: push stops and resumes, chat sound and vibration go to the chat settings, each is kept. */
@RunWith(RobolectricTestRunner.class)
public class SettingSwitchesJobTest {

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
    public void eachSwitchActsAndIsKeptForTheNextVisit() {
        MainActivity main = AppHost.openMainOnTab(3);

        SettingActivity settings = AppHost.openSettings(main);
        assertSwitches(settings, true, true, true);
        AppHost.tap(settings.findViewById(R.id.setting_message_push_btn));
        AppHost.tap(settings.findViewById(R.id.setting_voice_btn));
        // Push is switched half a second after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(JPushInterface.d(settings));
        assertFalse(EasemobManager.getInstance().getModel().isSoundEnabled());
        assertTrue(EasemobManager.getInstance().getModel().isVibrateEnabled());

        settings = AppHost.openSettings(main);
        // The next opening must show push and voice off and vibration unchanged.
        assertSwitches(settings, false, false, true);
        AppHost.tap(settings.findViewById(R.id.setting_message_push_btn));
        AppHost.tap(settings.findViewById(R.id.setting_vibration_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(JPushInterface.d(settings));
        assertFalse(EasemobManager.getInstance().getModel().isVibrateEnabled());

        settings = AppHost.openSettings(main);
        assertSwitches(settings, true, false, false);
    }

    /**
     * The assertions run in the order push, voice, vibration, so the failing line tells which
     * switch disagrees.
     */
    private static void assertSwitches(SettingActivity settings, boolean push, boolean voice, boolean vibration) {
        assertEquals(push, ((ShSwitchView) settings.findViewById(R.id.setting_message_push_btn)).isOn());
        assertEquals(voice, ((ShSwitchView) settings.findViewById(R.id.setting_voice_btn)).isOn());
        assertEquals(vibration, ((ShSwitchView) settings.findViewById(R.id.setting_vibration_btn)).isOn());
    }
}
