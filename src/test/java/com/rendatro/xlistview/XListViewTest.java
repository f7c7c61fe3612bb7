package com.rendatro.xlistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.rendatro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The list screens reload on a pull and fetch the next page from the footer, each through its
 * listener, and their handlers close the header and footer with stopRefresh and stopLoadMore.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XListViewTest {

    private Activity activity;
    private XListView list;
    private int refreshes;
    private int loads;

    private final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshes++;
        }
    };

    private final OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loads++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XListView(activity, null);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
    }

    private void show() {
        activity.setContentView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list down by distance pixels from near its top, then lets go. */
    private void pull(float distance) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + distance * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }

    private int headerVisibleHeight() {
        View container = (View) list.findViewById(R.id.xlistview_header_content).getParent();
        return container.getLayoutParams().height;
    }

    private void tapFooter() {
        list.findViewById(R.id.xlistview_footer_content).performClick();
    }

    @Test
    public void aFullPullRefreshesOnceUntilStopRefreshClosesTheHeader() {
        list.setPullRefreshEnable(refreshListener);
        list.NotRefreshAtBegin();
        show();
        assertEquals(0, refreshes);

        pull(300);
        assertEquals(1, refreshes);
        // While the reload runs, another pull starts nothing.
        pull(300);
        assertEquals(1, refreshes);

        list.stopRefresh();
        assertEquals(0, headerVisibleHeight());
        pull(300);
        assertEquals(2, refreshes);
    }

    @Test
    public void aPullLetGoBeforeTheHeaderShowsClosesItWithoutRefreshing() {
        list.setPullRefreshEnable(refreshListener);
        list.NotRefreshAtBegin();
        show();

        pull(40);

        assertEquals(0, refreshes);
        assertEquals(0, headerVisibleHeight());
    }

    @Test
    public void withoutNotRefreshAtBeginTheFirstLayoutRefreshes() {
        list.setPullRefreshEnable(refreshListener);
        show();

        assertEquals(1, refreshes);
    }

    @Test
    public void theFooterLoadsOnceUntilStopLoadMore() {
        list.setPullLoadEnable(loadMoreListener);
        show();

        tapFooter();
        assertEquals(1, loads);
        tapFooter();
        assertEquals(1, loads);

        list.stopLoadMore();
        tapFooter();
        assertEquals(2, loads);
    }

    @Test
    public void noLoadAfterIsablePullLoadFalseUntilItIsTurnedOnAgain() {
        list.setPullLoadEnable(loadMoreListener);
        show();
        tapFooter();
        // The last page came back: the screen turns loading off, then its handler stops the load.
        list.isablePullLoad(false);
        list.stopLoadMore();

        tapFooter();
        assertEquals(1, loads);

        list.isablePullLoad(true);
        tapFooter();
        assertEquals(2, loads);
    }
}
