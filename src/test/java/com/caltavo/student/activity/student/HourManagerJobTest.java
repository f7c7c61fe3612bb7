/*
 * Robolectric test of the hour manager, opened from the mine tab as the logged-in student. It
 * waits until the total line becomes visible, which marks the end of loading. It then flattens the
 * visible texts of the subject list and of the student's facts into lists, and checks each value
 * by its position next to a header or label. Yesterday's lesson row is computed at run time, to
 * match the date that the stub server seeds.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** The hour manager from the mine tab: the lessons per subject, their total and the student's facts. */
@RunWith(RobolectricTestRunner.class)
public class HourManagerJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Logged in, so the intent carries the student's id as sid.
        server = AppHost.startLoggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHourManagerShowsTheScheduleOfEachSubject() {
        MainActivity main = AppHost.openMainOnTab(3);
        AppHost.dropStarted();
        // Tab 3's fragment owns the row that opens the hour manager.
        main.fragments.get(3).getView().findViewById(R.id.hour_layout).performClick();
        Intent intent = AppHost.awaitStarted(2000);
        assertEquals("10001", intent.getStringExtra("sid"));
        final HourManagerActivity hours = AppHost.open(intent);
        final TextView total = (TextView) hours.findViewById(R.id.arrange_times_sum);
        // The total is hidden until the answer arrives; its becoming visible is the signal that
        // loading is done.
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return total.getVisibility() == View.VISIBLE;
            }
        });

        // Yesterday's signed-in subject 2 lesson, two hours; nothing yet in subject 3.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Locale.US keeps the digits ASCII, so the row matches whatever the device locale is.
        String lesson = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday.getTime()) + " 08:00-10:00";
        List<String> schedule = texts(hours.findViewById(R.id.sub_item_layout), new ArrayList<String>());
        // Both subject headers must be present; the assert message prints the whole schedule when
        // one is missing.
        int subject2 = schedule.indexOf("科目二");
        int subject3 = schedule.indexOf("科目三");
        assertTrue(schedule.toString(), subject2 >= 0 && subject3 >= 0);
        // The headers may come in either order. With subject 2 at index 0 and subject 3 at index
        // 5, subject2Rows is 0 to 4 and subject3Rows runs from 5 to the end.
        List<String> subject2Rows = schedule.subList(subject2, subject3 > subject2 ? subject3 : schedule.size());
        List<String> subject3Rows = schedule.subList(subject3, subject2 > subject3 ? subject2 : schedule.size());
        assertTrue(subject2Rows.toString(), subject2Rows.contains(lesson));
        // The text right after a lesson's time range is its length.
        assertEquals("120分钟", subject2Rows.get(subject2Rows.indexOf(lesson) + 1));
        assertTrue(subject3Rows.toString(), subject3Rows.contains("暂无"));
        assertTrue(total.getText().toString(), total.getText().toString().matches("考试总时长：\\d+分钟"));

        List<String> facts = texts(hours.findViewById(R.id.add_item), new ArrayList<String>());
        // Each fact label is followed by its value in layout order.
        assertEquals("林小雨", facts.get(facts.indexOf("姓名") + 1));
        assertEquals("钱江驾校", facts.get(facts.indexOf("驾校") + 1));
    }

    /** The texts of the visible text views under view, in layout order. */
    private static List<String> texts(View view, List<String> into) {
        // A hidden view is skipped with all of its children, whether it is INVISIBLE or GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
