package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.caltavo.student.R;
import com.caltavo.student.fragment.HomePageNewFragment;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/** The start as users start it: splash, the guide on a first start, then the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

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
    public void startReachesTheHomeTabThroughTheGuide() {
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = AppHost.awaitStarted(10000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = AppHost.open(next);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.select_city_grid_pager);
        pager.setCurrentItem(2);
        pager.findViewById(R.id.guide_three_imageView).performClick();
        Intent main = AppHost.awaitStarted(5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = AppHost.open(main);
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(home instanceof HomePageNewFragment);
        assertTrue(home.isVisible());
    }
}
