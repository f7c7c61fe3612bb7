package com.rendatro.ui.component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list jumps to the letter under the finger on the side bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SideBarTest {

    private static MotionEvent event(int action, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 10, y, 0);
    }

    @Test
    public void reportsEachNewlyTouchedLetterAndShowsItUntilTheFingerLifts() {
        Context context = RuntimeEnvironment.getApplication();
        SideBar sideBar = new SideBar(context);
        // 27 letters in 270 px: each letter has a 10 px slot.
        sideBar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        sideBar.layout(0, 0, 30, 270);
        TextView hint = new TextView(context);
        sideBar.setTextView(hint);
        final List<String> letters = new ArrayList<String>();
        sideBar.setOnTouchingLetterChangedListener(new OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                letters.add(text);
            }
        });

        sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 25));
        assertEquals("C", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 28));
        sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 265));
        sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 265));

        assertEquals(java.util.Arrays.asList("C", "#"), letters);
        assertEquals(View.INVISIBLE, hint.getVisibility());
    }
}
