/*
 * Opens the search screen from MainActivity's quick-search button and drives it against a server
 * started for each test. Typing a keyword shows a choice panel. Picking coach or school runs a
 * search that fills both result pages, moves the pager to page 0 or 1, and adds the keyword to the
 * history, which shows again when the box is cleared. Results arrive after the tap, so awaitRows
 * and awaitEmpty poll with AppHost.idleUntil until a page shows the expected names or empty text.
 * resultList and names are static and package-visible, and read the lists through the pager
 * adapter and the row beans.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.rendatro.bean.CoachBean;
import com.rendatro.bean.SchoolBean;
import com.rendatro.helper.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Searching coaches and schools from the home tab's search icon: the two result lists, their rows,
 * the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    private ApiServer server;
    /**
     * The search screen opened in setUp; every helper reads its views from it.
     */
    private SearchNewActivity search;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // setup() takes MainActivity through create, start and resume, and idling 200 ms lets the
        // home tab run its posted work before the search button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idleFor(200);
        main.findViewById(R.id.btn_quick_search).performClick();
        search = AppHost.open(AppHost.awaitStarted(5000));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A coach search fills the coach page and leaves the school page empty, and a school search
     * does the reverse. Clicking position 1 opens coach 201 with its city code, and clicking
     * position 2 opens school 102.
     */
    @Test
    public void aKeywordFindsCoachesAndSchoolsAndTheirRowsOpenDetails() {
        search("张", R.id.search_choice_coach);
        assertEquals(0, pager().getCurrentItem());
        awaitRows(0, Arrays.asList("张建国"));
        awaitEmpty(1, "没有搜到与“张”有关的驾校,换个试试");
        list(0).performItemClick(null, 1, 1);
        Intent coach = AppHost.nextStarted();
        assertEquals(CoachDetailsNewActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals("201", coach.getStringExtra("cId"));
        assertEquals("330100", coach.getStringExtra("cityCode"));

        search("江", R.id.search_choice_school);
        assertEquals(1, pager().getCurrentItem());
        awaitRows(1, Arrays.asList("钱江驾校", "之江驾培"));
        awaitEmpty(0, "没有搜到叫“江”的教练,换个试试");
        list(1).performItemClick(null, 2, 2);
        Intent school = AppHost.nextStarted();
        assertEquals(SchoolDetailsNewActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("102", school.getStringExtra("schoolId"));

        // Results come a page at a time; past the last page there is nothing more to load.
        list(1).findViewById(R.id.xlistview_footer_content).performClick();
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aKeywordMatchingNothingShowsTheEmptyState() {
        // A keyword matching neither coaches nor schools shows each page's empty view, with the
        // keyword quoted in its text.
        search("无此人", R.id.search_choice_coach);
        awaitEmpty(0, "没有搜到叫“无此人”的教练,换个试试");
        awaitEmpty(1, "没有搜到与“无此人”有关的驾校,换个试试");
    }

    /**
     * Searches for 张, then 江, then 张 again, so the history holds two entries with the newest
     * first. Rerunning the 江 entry moves it to the top, and clear_history empties both the stored
     * record and the list.
     */
    @Test
    public void theHistoryListsPastSearchesNewestFirstRerunsOneAndClears() {
        search("张", R.id.search_choice_coach);
        search("江", R.id.search_choice_school);
        search("张", R.id.search_choice_coach);
        // Clearing the keyword brings the history layout back, which the next assertion checks.
        search.findViewById(R.id.search_clear).performClick();
        AppHost.idleFor(100);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_history_layout).getVisibility());
        // A search made again moves to the top instead of showing twice.
        assertEquals(Arrays.asList("张 教练", "江 驾校"), historyRows());

        // historyRow counts only String items, so index 1 is the second entry, the school search
        // for 江. Clicking it refills the box and reruns that search on page 1.
        historyRow(1).findViewById(R.id.history_item).performClick();
        assertEquals("江", ((EditText) search.findViewById(R.id.search_edit)).getText().toString());
        assertEquals(1, pager().getCurrentItem());
        awaitRows(1, Arrays.asList("钱江驾校", "之江驾培"));

        search.findViewById(R.id.search_clear).performClick();
        AppHost.idleFor(100);
        assertEquals(Arrays.asList("江 驾校", "张 教练"), historyRows());

        history().getView().findViewById(R.id.clear_history).performClick();
        AppHost.idleFor(100);
        // After clearing, getSearchRecord returns null rather than an empty record.
        assertNull(PrefsStore.getSearchRecord(search));
        assertEquals(View.VISIBLE, history().getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(new ArrayList<String>(), historyRows());
    }

    /** Deletes the old keyword, types the new one and picks coach or school in the panel. */
    private void search(String keyword, int choice) {
        ((EditText) search.findViewById(R.id.search_edit)).setText("");
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
        // Typing must bring up the choice panel with the keyword on the coach option, and picking
        // coach or school must hide the panel again after 100 ms of idling.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_choice).getVisibility());
        assertEquals(keyword, ((TextView) search.findViewById(R.id.search_keyword_coach)).getText().toString());
        search.findViewById(choice).performClick();
        AppHost.idleFor(100);
        assertEquals(View.GONE, search.findViewById(R.id.search_choice).getVisibility());
    }

    private ViewPager pager() {
        return (ViewPager) search.findViewById(R.id.search_viewpager);
    }

    private ListView list(int page) {
        return resultList(search, page);
    }

    /** The search screen's result list of page 0 (coaches) or 1 (schools). */
    static ListView resultList(SearchNewActivity search, int page) {
        ViewPager pager = (ViewPager) search.findViewById(R.id.search_viewpager);
        Fragment fragment = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return (ListView) fragment.getView().findViewById(R.id.item_list);
    }

    /**
     * Polls up to 10000 ms until the names read from the page equal expected, in order, and the
     * list itself is visible; list(page) is looked up again on each poll.
     */
    private void awaitRows(final int page, final List<String> expected) {
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(list(page)).equals(expected) && list(page).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Polls up to 10000 ms until the page's empty view is visible and its empty_text matches the
     * message exactly, quotes and keyword included.
     */
    private void awaitEmpty(final int page, final String text) {
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View root = ((android.support.v4.app.FragmentPagerAdapter) pager().getAdapter()).getItem(page).getView();
                return root.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE
                        && text.equals(((TextView) root.findViewById(R.id.empty_text)).getText().toString());
            }
        });
    }

    /** The coach or school names of a result list's rows, in order. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Only CoachBean and SchoolBean items give a name; any other item the adapter returns
            // is skipped, so the result holds just the result rows.
            if (item instanceof CoachBean) {
                names.add(((CoachBean) item).getFullName());
            } else if (item instanceof SchoolBean) {
                names.add(((SchoolBean) item).getLabel());
            }
        }
        return names;
    }

    private Fragment history() {
        return search.getSupportFragmentManager().findFragmentById(R.id.search_history_layout);
    }

    /** The history's rows as shown: the keyword and whether it was a coach or a school search. */
    private List<String> historyRows() {
        ListView list = (ListView) history().getView().findViewById(R.id.item_list);
        List<String> rows = new ArrayList<String>();
        // A hidden list counts as no rows, whatever its adapter holds, which is how a cleared
        // history reads as empty.
        if (list.getVisibility() != View.VISIBLE) {
            return rows;
        }
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof String) {
                // getView with a null convertView builds a new row, so each entry's texts can be
                // read whether or not it is on screen.
                View row = adapter.getView(i, null, list);
                rows.add(((TextView) row.findViewById(R.id.name_text)).getText() + " "
                        + ((TextView) row.findViewById(R.id.name_type)).getText());
            }
        }
        return rows;
    }

    /** The row view of the history's n-th entry. */
    private View historyRow(int n) {
        ListView list = (ListView) history().getView().findViewById(R.id.item_list);
        ListAdapter adapter = list.getAdapter();
        int seen = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // seen is compared before it is incremented, so n = 0 matches the first String item
            // and n = 1 the second; non-String items never count.
            if (adapter.getItem(i) instanceof String && seen++ == n) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no history row " + n);
    }
}
