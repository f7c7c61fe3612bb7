package com.caltavo.student.activity.student;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.caltavo.student.R;
import com.caltavo.student.fragment.HomePageNewFragment;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        // The splash, the guide of a first start, its last page's image: the main screen.
        MainActivity activity = AppHost.startToMain();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(home instanceof HomePageNewFragment);
        assertTrue(home.isVisible());
    }
}
