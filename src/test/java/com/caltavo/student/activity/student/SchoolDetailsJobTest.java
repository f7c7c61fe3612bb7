/*
 * Drives the school details screen and the screens it leads to against a stub API server that each
 * test starts and stops. Most tests reach the screen through openNearestSchool, which taps the
 * home list's first row and idles until packages and banner images have loaded. They then read the
 * bound views, click buttons and check the intents AppHost records. One test stops the server
 * before the screen opens, to show its buttons do nothing without details.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.rendatro.bean.ADInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** A school's details from the home list, its training sites on the map and its coaches. */
@RunWith(RobolectricTestRunner.class)
public class SchoolDetailsJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts with no one logged in; only the tests that need a signed-in student
        // call AppHost.login themselves.
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHomeListOpensTheSchoolsDetailsAndItsPhone() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        final SchoolDetailsNewActivity details = openNearestSchool();

        assertEquals("钱江驾校", text(details, R.id.text_label));
        assertEquals("杭州市滨江区江南大道100号", text(details, R.id.text_address));
        assertEquals("钱江驾校成立于2005年，拥有标准化训练场地两处，教练车辆六十余台。", text(details, R.id.text_note));
        assertEquals("自由班", text(details, R.id.text_cartype_1));
        assertEquals("单人班", text(details, R.id.text_cartype_2));
        // Each training site is one row under the address layout, so this list follows the order
        // in which the rows were added.
        assertEquals(listOf("杭州市滨江区江南大道100号", "杭州市滨江区浦沿路88号"),
                rowTexts(details.findViewById(R.id.layout_address), R.id.additem_item_text));
        // The school's photos fill the banner; its packages fill the course page.
        List<String> banner = new ArrayList<String>();
        // adList is read from the activity itself, so this checks the data handed to the banner,
        // not what the banner drew.
        for (ADInfo image : details.adList) {
            banner.add(image.getFileUrl());
        }
        assertEquals(listOf("http://static.example/school/101_1.jpg", "http://static.example/school/101_2.jpg"), banner);
        assertEquals(listOf("C1普通班", "C2自动挡VIP班"), rowTexts(details.findViewById(R.id.layout_coursesets), R.id.course_set_name));
        assertEquals(listOf("￥ 3800", "￥ 5200"), rowTexts(details.findViewById(R.id.layout_coursesets), R.id.course_set_price));

        details.findViewById(R.id.image_phone).performClick();
        Intent dial = AppHost.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057188000101", dial.getData().toString());
    }

    @Test
    public void thePhoneAndCoachButtonsWaitForTheDetails() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        Intent started = AppHost.tapNearestSchool();
        // Stopping the server after the tap but before the activity is created makes its details
        // request fail, so the screen opens with nothing loaded.
        server.stop();
        SchoolDetailsNewActivity details = AppHost.open(started);
        AppHost.awaitAnswered();
        // Clearing the recorded intents here leaves only what the two clicks below start, so a
        // null from nextStarted means neither button started anything.
        AppHost.dropStarted();
        details.findViewById(R.id.image_phone).performClick();
        details.findViewById(R.id.text_action).performClick();
        assertNull(AppHost.nextStarted());
        assertFalse(details.isFinishing());
    }

    @Test
    public void aTrainingSiteOpensTheMapOnItsPosition() {
        SchoolDetailsNewActivity details = openNearestSchool();
        ViewGroup sites = rows(details.findViewById(R.id.layout_address));
        // Index 1 is the second site, so the map's title and marker must match that row and not
        // the first.
        sites.getChildAt(1).performClick();

        MapActivity map = AppHost.open(AppHost.awaitStarted(2000));
        assertEquals("杭州市滨江区浦沿路88号", ((TextView) map.findViewById(R.id.title_center)).getText().toString());
        // One marker at the site's coordinates, with the camera centred on it; the 1e-6 tolerance
        // absorbs rounding in the double values.
        List<Marker> markers = map.baiduMap.getMarkers();
        assertEquals(1, markers.size());
        assertEquals(30.1723, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(120.1641, markers.get(0).getPosition().longitude, 1e-6);
        assertEquals(30.1723, map.baiduMap.getMapStatus().target.latitude, 1e-6);
    }

    @Test
    public void theCoachListShowsTheSchoolsCoachesAndOpensOne() {
        SchoolDetailsNewActivity details = openNearestSchool();
        details.findViewById(R.id.text_action).performClick();
        Intent started = AppHost.awaitStarted(2000);
        assertEquals(CoachListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("101", started.getStringExtra("schoolId"));

        final CoachListActivity list = AppHost.open(started);
        // The coaches load asynchronously, so the test idles, with a limit of 10000, until at
        // least one has arrived.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.coaches.size() > 0;
            }
        });
        ListView listView = list.listView;
        List<String> names = new ArrayList<String>();
        // Adapter positions run from 1 to coaches.size() inclusive, skipping position 0;
        // performItemClick below uses the same numbering, so position 2 is the second name
        // collected.
        for (int i = 1; i <= list.coaches.size(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            names.add(((TextView) row.findViewById(R.id.coachName)).getText().toString());
        }
        assertEquals(listOf("张建国", "李红梅", "王海涛"), names);
        assertEquals(View.VISIBLE, list.listView.getVisibility());

        // One page holds them all: asking for more asks the server for nothing and closes the footer.
        list.findViewById(R.id.xlistview_footer_content).performClick();
        // A short idle gives any reply time to arrive before the checks; the count staying at 3
        // shows no second page was added.
        AppHost.idleFor(300);
        assertEquals(3, list.coaches.size());
        assertEquals(list.getString(R.string.data_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility());

        listView.performItemClick(null, 2, 0);
        Intent coach = AppHost.awaitStarted(2000);
        assertEquals(CoachDetailsNewActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals("202", coach.getStringExtra("cId"));
    }

    /** Main's home tab, the school list, its first row: the school nearest the default position. */
    private static SchoolDetailsNewActivity openNearestSchool() {
        Intent started = AppHost.tapNearestSchool();
        assertEquals(SchoolDetailsNewActivity.class.getName(), started.getComponent().getClassName());
        // With a default of true, this reads false only when the intent sets isRegistration to
        // false explicitly.
        assertFalse(started.getBooleanExtra("isRegistration", true));
        final SchoolDetailsNewActivity details = AppHost.open(started);
        // Waiting for both lists means the course rows and the banner are bound before callers
        // read them.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.packages.size() > 0 && details.adList.size() > 0;
            }
        });
        assertNotNull(details.schoolDetails);
        return details;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows an AddItemLayout or AddCourseSetLayout holds. */
    private static ViewGroup rows(View layout) {
        // Both layout kinds keep their rows under the same additem_layout id, so one lookup serves
        // the address and course lists.
        return (ViewGroup) layout.findViewById(R.id.additem_layout);
    }

    private static List<String> rowTexts(View layout, int textId) {
        List<String> texts = new ArrayList<String>();
        ViewGroup rows = rows(layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View text = rows.getChildAt(i).findViewById(textId);
            // Rows without the requested text view are skipped, so only rows carrying that id add
            // an entry.
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    private static List<String> listOf(String... values) {
        // A plain ArrayList, so List.equals compares it element by element with the lists built
        // from the views.
        List<String> list = new ArrayList<String>();
        for (String v : values) {
            list.add(v);
        }
        return list;
    }
}
