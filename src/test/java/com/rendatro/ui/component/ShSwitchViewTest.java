package com.rendatro.ui.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings switches (push, sound, vibration) act only through the switch's listener, which
 * must hear each change the user makes, and only those.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShSwitchViewTest {

    private ShSwitchView view;
    private final List<Boolean> changes = new ArrayList<Boolean>();

    @Before
    public void setUp() {
        view = new ShSwitchView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 60);
        view.setOnCheckedChangedListener(new OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                changes.add(isChecked);
            }
        });
    }

    private void touch(int action, long downTime, long time, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, x, 30, 0));
    }

    private void tap() {
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, 20);
        touch(MotionEvent.ACTION_UP, t, t + 50, 20);
    }

    @Test
    public void eachTapTogglesTheSwitchAndReportsTheNewState() {
        tap();
        assertTrue(view.isOn());
        tap();
        assertFalse(view.isOn());

        assertEquals(Arrays.asList(true, false), changes);
    }

    @Test
    public void draggingTheKnobPastTheMiddleTurnsItOnWhenTheFingerLifts() {
        long t = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, t, t, 10);
        touch(MotionEvent.ACTION_MOVE, t, t + 20, 50);
        touch(MotionEvent.ACTION_MOVE, t, t + 40, 90);
        assertEquals(0, changes.size());
        touch(MotionEvent.ACTION_UP, t, t + 60, 90);

        assertTrue(view.isOn());
        assertEquals(Arrays.asList(true), changes);
    }

    @Test
    public void setOnShowsTheSavedStateWithoutReportingIt() {
        view.setOn(true);
        assertTrue(view.isOn());
        assertEquals(0, changes.size());

        tap();
        assertFalse(view.isOn());
        assertEquals(Arrays.asList(false), changes);
    }
}
