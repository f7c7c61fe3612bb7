package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.rendatro.bean.SortModelBean;
import com.rendatro.ui.component.SideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Choosing the city: the open cities sorted by pinyin under letter headers, the side bar, the
 * current and located city on top; the chosen city goes back to the search screen, which searches
 * again in it.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySortJobTest {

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
    public void theOpenCitiesAreSortedByPinyinAndTheSearchRunsAgainInTheChosenOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.sortModel != null;
            }
        });
        main.findViewById(R.id.btn_quick_search).performClick();
        SearchNewActivity search = AppHost.open(AppHost.awaitStarted(5000));
        assertEquals("杭州市", text(search, R.id.search_city));
        // A school search in the city in use: 湖 finds 杭州市's 滨湖驾校.
        ((EditText) search.findViewById(R.id.search_edit)).setText("湖");
        search.findViewById(R.id.search_choice_school).performClick();
        awaitSchools(search, "滨湖驾校");

        search.findViewById(R.id.search_city_choice).performClick();
        Intent request = AppHost.nextStarted();
        final CitySortActivity cities = AppHost.open(request);
        awaitCities(cities);
        // On top: the city in use and the located city.
        assertEquals("杭州市", text(cities, R.id.text_current_city));
        assertEquals("杭州市", text(cities, R.id.text_locale_city));
        // The open cities by the first letter of their pinyin, a letter header over each group.
        assertEquals(Arrays.asList("杭州市 H", "宁波市 N", "绍兴市 S", "上海市 S"), rows(cities));
        ListView list = (ListView) cities.findViewById(R.id.list_city);
        assertEquals(Arrays.asList(true, true, true, false), letterHeadersShown(cities, list));

        // The side bar jumps to a letter's first city (row 0 of the list is the header).
        SideBar sideBar = (SideBar) cities.findViewById(R.id.side_bar);
        touch(sideBar, 18); // "S"
        AppHost.idleFor(100);
        assertEquals("S", text(cities, R.id.text_letter));
        assertEquals(3, list.getSelectedItemPosition());

        list.performItemClick(null, 3, 3);
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        Intent result = shadowOf(cities).getResultIntent();
        SortModelBean chosen = (SortModelBean) result.getBundleExtra("bundle").getSerializable("choiceCity");
        assertEquals("330600", chosen.getCode());
        shadowOf(search).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("绍兴市", text(search, R.id.search_city));
        // The search runs again in the chosen city.
        awaitSchools(search, "鉴湖驾校");
    }

    /** Waits until the search's school page lists just this school. */
    private static void awaitSchools(final SearchNewActivity search, final String school) {
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SearchJobTest.names(SearchJobTest.resultList(search, 1)).equals(Arrays.asList(school));
            }
        });
    }

    @Test
    public void citiesAreFiledByPinyinWithTheCodesSpecialCases() {
        CitySortActivity activity = Robolectric.buildActivity(CitySortActivity.class).setup().get();
        awaitCities(activity);
        activity.cities = new ArrayList<SortModelBean>(Arrays.asList(
                city("上海市"), city("重庆"), city("1号城"), city("北京市"), city("长沙市")));
        activity.sortCitiesByLetter();
        Collections.sort(activity.cities, activity.pinyinFormatter);
        List<String> filed = new ArrayList<String>();
        for (SortModelBean c : activity.cities) {
            filed.add(c.getLabel() + " " + c.getSortLetters());
        }
        // 重庆 is read "zhong qing" but filed under C; a name that does not start with a letter
        // goes under "#", after every letter. 长沙市 keeps its first reading.
        assertEquals(Arrays.asList("北京市 B", "重庆 C", "上海市 S", "长沙市 Z", "1号城 #"), filed);
    }

    @Test
    public void theSideBarDoesNothingWhenTheCitiesCouldNotBeLoaded() {
        server.stop();
        CitySortActivity cities = Robolectric.buildActivity(CitySortActivity.class).setup().get();
        AppHost.awaitAnswered();
        touch((SideBar) cities.findViewById(R.id.side_bar), 18);
        AppHost.idleFor(100);
        assertFalse(cities.isFinishing());
        assertEquals(0, ((ListView) cities.findViewById(R.id.list_city)).getCount());
    }

    private static SortModelBean city(String label) {
        SortModelBean c = new SortModelBean();
        c.setLabel(label);
        return c;
    }

    private static void awaitCities(final CitySortActivity cities) {
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cities.adapter != null;
            }
        });
    }

    private static List<String> rows(CitySortActivity cities) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < cities.adapter.getCount(); i++) {
            SortModelBean c = (SortModelBean) cities.adapter.getItem(i);
            rows.add(c.getLabel() + " " + c.getSortLetters());
        }
        return rows;
    }

    private static List<Boolean> letterHeadersShown(CitySortActivity cities, ListView list) {
        List<Boolean> shown = new ArrayList<Boolean>();
        for (int i = 0; i < cities.adapter.getCount(); i++) {
            View row = cities.adapter.getView(i, null, list);
            shown.add(row.findViewById(R.id.character).getVisibility() == View.VISIBLE);
        }
        return shown;
    }

    /** A finger on the side bar over the letter at this index. */
    private static void touch(SideBar sideBar, int index) {
        float y = (index + 0.5f) * sideBar.getHeight() / SideBar.letters.length;
        long t = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
