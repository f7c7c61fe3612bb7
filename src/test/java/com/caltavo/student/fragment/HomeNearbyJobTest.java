package com.caltavo.student.fragment;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.host.AppHost;
import com.rendatro.bean.CoachBean;
import com.rendatro.bean.SchoolBean;
import com.rendatro.config.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * The home tab: the located city, nearby schools and coaches from the API stand-in on the map and
 * in the list, the school/coach toggle, the list's expand and refresh, and the class-type filter.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeNearbyJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("student.location.lat");
        System.clearProperty("student.location.lng");
        System.clearProperty("student.location.city");
        System.clearProperty("student.location.province");
    }

    @Test
    public void nearbySchoolsAndCoachesShowOnTheMapAndInTheList() {
        // A student not yet certified: no class-type menu, and the home tab loads once for the
        // student's coupon and once for the location fix.
        AppHost.login("13900000018", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomePageNewFragment home = home(main);
        locateAgain(main);
        // The located 杭州市 gives its code from city.txt.
        assertEquals("330100", AppConstants.selectedCity);
        assertEquals("杭州市", MainActivity.sortModel.getLabel());

        main.findViewById(R.id.layers).performClick();
        ListView schools = (ListView) main.findViewById(R.id.lv_school);
        assertEquals(View.VISIBLE, main.findViewById(R.id.expandPanel).getVisibility());
        assertEquals(View.VISIBLE, schools.getVisibility());
        assertEquals(Arrays.asList("钱江驾校", "之江驾培", "滨湖驾校"), schoolRows(schools));
        assertEquals(3, home.baiduMap.getMarkers().size());

        main.findViewById(R.id.coachTabBtn).performClick();
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.coachList.size() > 0;
            }
        });
        ListView coaches = (ListView) main.findViewById(R.id.lv_coach);
        assertEquals(View.VISIBLE, coaches.getVisibility());
        assertEquals(View.INVISIBLE, schools.getVisibility());
        assertEquals(Arrays.asList("张建国", "王海涛", "李红梅", "赵立新", "陈晓燕"), coachRows(coaches));
        assertEquals(5, home.baiduMap.getMarkers().size());

        // Pulling the list down asks the server again: with the server gone the list empties
        // and the network toast shows.
        server.stop();
        pullDown(coaches);
        AppHost.awaitToast("没有网络连接");
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
        assertEquals(0, coachRows(coaches).size());
    }

    @Test
    public void theOwnSchoolAndTheOwnCoachComeFirst() {
        // The seeded student of 之江驾培 bound to 陈晓燕, who is farther away than 赵立新.
        AppHost.login("13900000012", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomePageNewFragment home = home(main);
        main.findViewById(R.id.layers).performClick();
        // A certified student with a class-type menu starts on the coaches of the own school.
        AppHost.awaitAnswered();
        List<CoachBean> coaches = home.coachList;
        assertEquals(Arrays.asList("陈晓燕", "赵立新"), coachRows((ListView) main.findViewById(R.id.lv_coach)));
        assertEquals(1, coaches.get(0).getOwnerType());

        main.findViewById(R.id.schoolTabBtn).performClick();
        AppHost.awaitAnswered();
        assertEquals(Arrays.asList("之江驾培", "钱江驾校", "滨湖驾校"), schoolRows((ListView) main.findViewById(R.id.lv_school)));
        assertEquals(1, home.schoolList.get(0).getOwnerType());
    }

    @Test
    public void theClassTypeAndGearboxFilterChoosesTheCoaches() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomePageNewFragment home = home(main);
        AppHost.awaitAnswered();
        // The student's own class type (C1) and school come first: 钱江驾校's C1 coaches.
        assertEquals("C1手动挡不限", home.classTypeText.getText().toString());
        assertEquals(Arrays.asList("张建国", "李红梅"), names(home.coachList));

        main.findViewById(R.id.markerSubTabbar).performClick();
        AppHost.idleFor(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.classTypeFilterPanel).getVisibility());
        GridView classGrid = (GridView) main.findViewById(R.id.classGrid);
        GridView typeGrid = (GridView) main.findViewById(R.id.typeGrid);
        assertEquals("C2自动挡", ((TextView) classGrid.getChildAt(1).findViewById(R.id.classTextView)).getText().toString());
        classGrid.performItemClick(classGrid.getChildAt(1), 1, 1);
        AppHost.idleFor(100);
        assertEquals("自动挡", ((TextView) typeGrid.getChildAt(1).findViewById(R.id.item_type_txt)).getText().toString());
        typeGrid.performItemClick(typeGrid.getChildAt(1), 1, 1);
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.coachList.size() > 0 && !home.reloadPending;
            }
        });
        assertEquals(View.GONE, main.findViewById(R.id.classTypeFilterPanel).getVisibility());
        assertEquals("C2自动挡自动挡", home.classTypeText.getText().toString());
        // C2 with an automatic or any gearbox, from every school now that C2 is not the own class.
        assertEquals(Arrays.asList("张建国", "王海涛", "赵立新"), names(home.coachList));
        assertEquals(3, home.baiduMap.getMarkers().size());
    }

    @Test
    public void aCityWithNoSchoolsOrCoachesShowsTheEmptyStateUntilANewFixElsewhere() {
        System.setProperty("student.location.lat", "29.868336");
        System.setProperty("student.location.lng", "121.543990");
        System.setProperty("student.location.city", "宁波市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomePageNewFragment home = home(main);
        locateAgain(main);
        assertEquals("330200", AppConstants.selectedCity);
        main.findViewById(R.id.layers).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
        assertEquals("附近暂无数据", ((TextView) main.findViewById(R.id.emptyTipText)).getText().toString());
        assertEquals(0, home.baiduMap.getMarkers().size());

        // Back in 杭州市, the locate button's new fix loads the schools around the new place.
        System.clearProperty("student.location.lat");
        System.clearProperty("student.location.lng");
        System.clearProperty("student.location.city");
        locateAgain(main);
        assertEquals("330100", AppConstants.selectedCity);
        assertEquals(Arrays.asList("钱江驾校", "之江驾培", "滨湖驾校"), schoolRows((ListView) main.findViewById(R.id.lv_school)));
    }

    static HomePageNewFragment home(MainActivity main) {
        return (HomePageNewFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /**
     * The start's two loads, one sent before the location fix (no city yet: every city within
     * 100 km) and one after it, may answer in either order: once both are answered, the locate
     * button's new fix loads once more, and this returns when that load is answered.
     */
    private static void locateAgain(MainActivity main) {
        AppHost.awaitAnswered();
        main.findViewById(R.id.btn_location).performClick();
        AppHost.awaitAnswered();
    }

    /** The school names of the list's rows, in order (the pull header is row 0). */
    static List<String> schoolRows(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof SchoolBean) {
                names.add(((SchoolBean) item).getLabel());
            }
        }
        return names;
    }

    static List<String> coachRows(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof CoachBean) {
                names.add(((CoachBean) item).getFullName());
            }
        }
        return names;
    }

    private static List<String> names(List<CoachBean> coaches) {
        List<String> names = new ArrayList<String>();
        for (CoachBean c : coaches) {
            names.add(c.getFullName());
        }
        return names;
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 450; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 450, 0));
    }
}
