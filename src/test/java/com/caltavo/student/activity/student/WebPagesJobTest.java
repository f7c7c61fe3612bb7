/*
 * Robolectric tests that open WebActivity with intents for types 0, 6 and 1, and open the main
 * screen on its orders tab. Each test runs against a stub ApiServer that setUp starts and tearDown
 * stops. The loaded helper reads what the web screen loaded from the WebView shadow's last loaded
 * URL. Each check compares that with an address built from origin. Type 6 and the orders tab fill
 * their WebView later, so those checks poll with AppHost.idleUntil first, while types 0 and 1 are
 * checked right after opening.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** WebActivity as the app opens it (types 0, 1 and 6) and the orders tab of city 330600. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    /** A student of city 330600 in stubs/stubserver/seed.json. */
    private static final String PHONE_330600 = "13900000006";

    private ApiServer server;
    private Context app;
    /** The server's own address, where its pages are. */
    private String origin;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown; origin below is derived from its base
        // URL.
        server = AppHost.startServer();
        app = RuntimeEnvironment.getApplication();
        // Cuts the trailing "/client/" off the base URL, so "X/client/" gives "X". This needs the
        // base URL to end in exactly that suffix, or the wrong characters are dropped.
        origin = server.baseUrl().substring(0, server.baseUrl().length() - "/client/".length());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theWebScreenOpensTheAddressOfEachType() {
        // Type 0, as a home banner with a link opens it.
        WebActivity advert = AppHost.open(new Intent(app, WebActivity.class)
                .putExtra("type", 0).putExtra("title", "安全驾驶小课堂").putExtra("webSite", origin + "/pages/safety.html"));
        // Type 0 loads the webSite extra unchanged.
        assertEquals(origin + "/pages/safety.html", loaded(advert));
        assertEquals("安全驾驶小课堂", ((TextView) advert.findViewById(R.id.title_center)).getText().toString());
        // A null drawable means type 0 shows no menu button on the right, unlike type 1 below.
        assertEquals(null, ((ImageView) advert.findViewById(R.id.image_right)).getDrawable());
        advert.findViewById(R.id.title_left).performClick();
        assertTrue(advert.isFinishing());

        // Type 6, as a school of city 330600 opens its booking: the address is the server's classOrder.
        final WebActivity booking = AppHost.open(new Intent(app, WebActivity.class).putExtra("type", 6));
        // Type 6 hides the whole title bar and is given no webSite extra, so its address must come
        // from the server, which is why the load is polled for up to 5000 ms.
        assertEquals(View.GONE, booking.findViewById(R.id.title_bar).getVisibility());
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded(booking) != null;
            }
        });
        assertEquals(origin + "/pages/classOrder.html", loaded(booking));

        // Type 1 with code "shequ", as a find link of that code opens it: its menu opens the browser.
        String community = origin + "/pages/shequ.html";
        WebActivity page = AppHost.open(new Intent(app, WebActivity.class)
                .putExtra("type", 1).putExtra("title", "学车社区").putExtra("webSite", community).putExtra("code", "shequ"));
        assertEquals(community, loaded(page));
        ImageView more = (ImageView) page.findViewById(R.id.image_right);
        assertTrue(more.getDrawable() != null);
        more.performClick();
        // The latest popup the application shadow recorded, so this relies on the tap on the more
        // button being the last thing to show a popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.external_web_button).performClick();
        // Waits up to 2000 ms for the next started intent; the menu's external entry must start
        // ACTION_VIEW on the page's own address.
        Intent browser = AppHost.awaitStarted(2000);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(community), browser.getData());
        // Choosing the entry also dismisses the menu.
        assertFalse(menu.isShowing());
    }

    @Test
    public void theOrdersTabOfCity330600ShowsTheOrdersPage() {
        AppHost.login(PHONE_330600, AppHost.SEEDED_PASSWORD);
        AppHost.dropStarted();
        // For this city's student, tab 1 shows webFragment in place of the tab's usual fragment.
        MainActivity main = AppHost.openMainOnTab(1);
        assertTrue(main.webFragment.isVisible());
        final View page = main.webFragment.getView().findViewById(R.id.web_view);
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf((WebView) page).getLastLoadedUrl() != null;
            }
        });
        assertEquals(origin + "/pages/orders.html", shadowOf((WebView) page).getLastLoadedUrl());
        // The tab's usual fragment must stay unadded while the web fragment is shown instead.
        assertFalse(main.fragments.get(1).isAdded());
    }

    /**
     * Null until the activity's WebView has been given a URL to load, which is what the polls
     * above wait on.
     */
    private static String loaded(WebActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
