package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.caltavo.student.R;
import com.caltavo.student.easechat.listener.EasemobManager;
import com.caltavo.student.host.AppHost;
import com.rendatro.ui.component.BottomTabBar;
import com.rendatro.ui.component.ShSwitchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        MainActivity main = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((BottomTabBar) main.findViewById(R.id.bottontabbar_main)).getNavChildView(3).performClick();
        AppHost.idleFor(100);

        SettingActivity settings = openSettings(main);
        assertSwitches(settings, true, true, true);
        tap(settings.findViewById(R.id.setting_message_push_btn));
        tap(settings.findViewById(R.id.setting_voice_btn));
        // Push is switched half a second after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(JPushInterface.d(settings));
        assertFalse(EasemobManager.getInstance().getModel().isSoundEnabled());
        assertTrue(EasemobManager.getInstance().getModel().isVibrateEnabled());

        settings = openSettings(main);
        assertSwitches(settings, false, false, true);
        tap(settings.findViewById(R.id.setting_message_push_btn));
        tap(settings.findViewById(R.id.setting_vibration_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(JPushInterface.d(settings));
        assertFalse(EasemobManager.getInstance().getModel().isVibrateEnabled());

        settings = openSettings(main);
        assertSwitches(settings, true, false, false);
    }

    private static SettingActivity openSettings(MainActivity main) {
        while (AppHost.nextStarted() != null) {
            // only what the settings icon starts is followed
        }
        main.findViewById(R.id.settings_icon).performClick();
        Intent next = AppHost.awaitStarted(5000);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.open(next);
    }

    private static void assertSwitches(SettingActivity settings, boolean push, boolean voice, boolean vibration) {
        assertEquals(push, ((ShSwitchView) settings.findViewById(R.id.setting_message_push_btn)).isOn());
        assertEquals(voice, ((ShSwitchView) settings.findViewById(R.id.setting_voice_btn)).isOn());
        assertEquals(vibration, ((ShSwitchView) settings.findViewById(R.id.setting_vibration_btn)).isOn());
    }

    /** A finger's tap on the view. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
