/*
 * Checks the card that appears when a map marker on the home tab is tapped, and the intents that
 * its buttons and the school list send. Each test gets its own server from AppHost.startServer in
 * setUp, and tearDown stops it. The first test logs in; the second stays logged out. Each test
 * builds MainActivity, waits with AppHost.awaitAnswered until every API call is answered so the
 * markers exist, and taps marker 0. It then reads each started intent from AppHost's queue
 * straight after the click that sends it, so each read must follow exactly its own click.
 */
package com.caltavo.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.activity.student.AppointmentActivity;
import com.caltavo.student.activity.student.CoachDetailsNewActivity;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.SchoolDetailsNewActivity;
import com.caltavo.student.easechat.chatuidemo.activity.ChatActivity;
import com.caltavo.student.host.AppHost;
import com.rendatro.bean.CoachBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** A tapped marker's card on the home tab (MapDetailsFragment) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MapCardJobTest {

    /**
     * Started anew for each test by setUp, which also clears the app's static state and points its
     * settings at this server; tearDown stops it.
     */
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
    public void aCoachsCardCallsChatsAndOpensDetailsAndBooking() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomePageNewFragment home = HomeNearbyJobTest.home(main);
        // Waits until every API call sent is answered and handled, so the map holds its markers
        // before marker 0 is read.
        AppHost.awaitAnswered();
        // Drops one intent already queued, so that the later reads of the queue return only what
        // the card's buttons start.
        AppHost.nextStarted();
        home.baiduMap.performMarkerClick(home.baiduMap.getMarkers().get(0));
        // Turns the looper for 100 ms so the marker click's work runs before the card's visibility
        // is checked.
        AppHost.idleFor(100);
        View card = main.findViewById(R.id.detailsLayout);
        assertEquals(View.VISIBLE, card.getVisibility());
        // While the card is shown the bottom tab bar is hidden; the map tap at the end of the test
        // reverses both.
        assertEquals(View.GONE, main.findViewById(R.id.main_bottom).getVisibility());
        assertEquals("张建国", text(card, R.id.nameText));
        assertEquals("钱江驾校", text(card, R.id.labelText));

        card.findViewById(R.id.callButton).performClick();
        Intent call = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13700000201", call.getDataString());

        card.findViewById(R.id.chatButton).performClick();
        // The chat button's intent is not read at once but polled for up to 5 s with the looper
        // turning; the other buttons' intents are read straight after their click.
        Intent chat = AppHost.awaitStarted(5000);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("201", chat.getStringExtra("userId"));
        assertEquals("张建国", chat.getStringExtra("userName"));

        card.findViewById(R.id.detailButton).performClick();
        Intent details = AppHost.nextStarted();
        assertEquals(CoachDetailsNewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("201", details.getStringExtra("cId"));
        assertEquals(1, details.getIntExtra("classType", 0));

        card.findViewById(R.id.appointButton).performClick();
        Intent book = AppHost.nextStarted();
        assertEquals(AppointmentActivity.class.getName(), book.getComponent().getClassName());
        // The booking screen gets the whole coach as a serializable extra, whose id 201 matches
        // the cId string passed to the details screen.
        assertEquals(201L, ((CoachBean) book.getSerializableExtra("coachBean")).getCid());
        assertEquals(1, book.getIntExtra("classType", 0));

        // A tap on the map closes the card and brings the tab bar back.
        home.baiduMap.performMapClick(new LatLng(30.19, 120.17));
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_bottom).getVisibility());
    }

    @Test
    public void aSchoolsCardAndRowOpenTheSchoolAndACallAsksForLoginFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomePageNewFragment home = HomeNearbyJobTest.home(main);
        AppHost.awaitAnswered();
        home.baiduMap.performMarkerClick(home.baiduMap.getMarkers().get(0));
        AppHost.idleFor(100);
        View card = main.findViewById(R.id.detailsLayout);
        // Logged out, the same card shows school fields, read here in place of the coach's name
        // and label.
        assertEquals("钱江驾校", text(card, R.id.schoolLabelText));
        assertEquals("0.64km", text(card, R.id.schoolDistanceText));

        card.findViewById(R.id.schoolDetailButton).performClick();
        Intent details = AppHost.nextStarted();
        assertEquals(SchoolDetailsNewActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("schoolId"));
        // The details button sends isRegistration false and the appoint button sends true, both to
        // the same school details screen.
        assertFalse(details.getBooleanExtra("isRegistration", true));

        card.findViewById(R.id.schoolAppointButton).performClick();
        Intent signUp = AppHost.nextStarted();
        assertEquals(SchoolDetailsNewActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(true, signUp.getBooleanExtra("isRegistration", false));
        home.baiduMap.performMapClick(new LatLng(30.19, 120.17));

        // A row of the list opens the school's details too (the pull header is row 0).
        main.findViewById(R.id.layers).performClick();
        ListView schools = (ListView) main.findViewById(R.id.lv_school);
        // Row 0 is the pull header, so position 2 is the second school, whose id is asserted to be
        // 102.
        schools.performItemClick(null, 2, 2);
        Intent row = AppHost.nextStarted();
        assertEquals(SchoolDetailsNewActivity.class.getName(), row.getComponent().getClassName());
        assertEquals("102", row.getStringExtra("schoolId"));
        main.findViewById(R.id.layers).performClick();

        // A coach's call and chat need a login first.
        main.findViewById(R.id.coachTabBtn).performClick();
        // After the switch to the coach tab, the wait of up to 10 s ends once the home fragment's
        // coachList is non-empty, so that marker 0 is then a coach's.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.coachList.size() > 0;
            }
        });
        home.baiduMap.performMarkerClick(home.baiduMap.getMarkers().get(0));
        AppHost.idleFor(100);
        // Logged out, both the call button and the chat button start LoginActivity instead of a
        // dial or chat intent.
        card.findViewById(R.id.callButton).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        card.findViewById(R.id.chatButton).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /**
     * Reads a TextView child's text; an id that is missing or that names another view type throws
     * rather than returning null.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
