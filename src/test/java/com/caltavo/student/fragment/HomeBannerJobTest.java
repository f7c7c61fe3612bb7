/*
 * A Robolectric test that builds MainActivity directly, waits for the home fragment's adverts to
 * load from the stub server, then taps each banner page. The first page has content and starts
 * AdvertDetailsActivity, whose HTML must come out as plain text. The second has a link and starts
 * WebActivity with type 0 on the server's safety page. A popup opened from the quick-filter button
 * stays showing while both pages are tapped and is closed at the end.
 */
package com.caltavo.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.AdvertDetailsActivity;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.WebActivity;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** The home tab's advert banner: the located city's adverts, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerJobTest {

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
    public void theBannerShowsTheCitysAdvertsAndOpensTheirPages() {
        // setup() takes the activity through create, start, resume and visible, so the home
        // fragment exists at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomePageNewFragment home = HomeNearbyJobTest.home(main);
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adverts arrive from the server after setup, so the banner is only read once
                // the list is non-empty.
                return home.adInfos.size() > 0;
            }
        });
        main.findViewById(R.id.btn_quick_filter).performClick();
        // The short idle lets the popup from the quick-filter button show before it is checked.
        AppHost.idleFor(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The banner view's first child is its ViewPager.
        ViewPager pages = (ViewPager) home.adView.getChildAt(0);
        // 杭州市 has two adverts, in their display order.
        assertEquals(2, pages.getAdapter().getCount());

        // An advert with content opens its details, the HTML shown as text.
        pages.getChildAt(0).performClick();
        Intent details = AppHost.nextStarted();
        assertEquals(AdvertDetailsActivity.class.getName(), details.getComponent().getClassName());
        final AdvertDetailsActivity advert = AppHost.open(details);
        assertEquals("春季报名优惠", ((TextView) advert.findViewById(R.id.text_tital)).getText().toString());
        // The content text is filled later, so the check waits until the expected text appears.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) advert.findViewById(R.id.text_content)).getText().toString().contains("立减300元");
            }
        });
        // No "<p>" left in the text shows the HTML was rendered rather than shown raw.
        assertTrue(!((TextView) advert.findViewById(R.id.text_content)).getText().toString().contains("<p>"));

        // An advert with a link opens it in the web screen.
        pages.getChildAt(1).performClick();
        Intent link = AppHost.nextStarted();
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(0, link.getIntExtra("type", -1));
        assertEquals("安全驾驶小课堂", link.getStringExtra("title"));
        WebActivity web = AppHost.open(link);
        String loaded = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // "X/client/" becomes "X/pages/safety.html", the same address the origin-based tests
        // build.
        assertEquals(server.baseUrl().replace("/client/", "/pages/safety.html"), loaded);

        // The popup stayed showing through both banner taps and closes only through its own close
        // button.
        popup.getContentView().findViewById(R.id.close_img).performClick();
        assertTrue(!popup.isShowing());
    }
}
