package com.caltavo.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.CitySortActivity;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.SearchNewActivity;
import com.caltavo.student.host.AppHost;
import com.rendatro.config.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Another city chosen where the app offers it (the search screen's city) reloads the home tab's
 * lists and banner for that city; the locate button brings back the located city.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCityJobTest {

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
    public void anotherCityReloadsTheHomeTabAndLocatingBringsTheLocatedCityBack() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomePageNewFragment home = HomeNearbyJobTest.home(main);
        HomeNearbyJobTest.awaitSchools(home);
        main.findViewById(R.id.layers).performClick();
        final ListView schools = (ListView) main.findViewById(R.id.lv_school);
        assertEquals(Arrays.asList("钱江驾校", "之江驾培", "滨湖驾校"), HomeNearbyJobTest.schoolRows(schools));

        main.findViewById(R.id.btn_quick_search).performClick();
        SearchNewActivity search = AppHost.open(AppHost.awaitStarted(5000));
        search.findViewById(R.id.search_city_choice).performClick();
        Intent request = AppHost.nextStarted();
        CitySortActivity cities = AppHost.open(request);
        final ListView cityList = (ListView) cities.findViewById(R.id.list_city);
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cityList.getAdapter().getCount() > 1;
            }
        });
        // 绍兴市, the third of the four cities below the list's header.
        cityList.performItemClick(null, 3, 3);
        shadowOf(search).receiveResult(request, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("绍兴市", ((TextView) search.findViewById(R.id.search_city)).getText().toString());

        // 绍兴市 has one school within reach and no advert: that school, and the banner without
        // the adverts of 杭州市.
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.mapSchools != null && home.adInfos.size() == 0;
            }
        });
        assertEquals("330600", AppConstants.selectedCity);
        assertEquals("绍兴市", MainActivity.sortModel.getLabel());
        assertEquals(java.util.Arrays.asList("鉴湖驾校"), HomeNearbyJobTest.schoolRows(schools));
        assertEquals(1, home.baiduMap.getMarkers().size());
        main.findViewById(R.id.btn_quick_filter).performClick();
        AppHost.idleFor(100);
        assertEquals(0, ((ViewPager) home.adView.getChildAt(0)).getAdapter().getCount());

        ((View) home.adView.getParent()).findViewById(R.id.close_img).performClick();
        main.findViewById(R.id.btn_location).performClick();
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeNearbyJobTest.schoolRows(schools).size() == 3 && home.adInfos.size() == 2;
            }
        });
        assertEquals("330100", AppConstants.selectedCity);
        assertEquals("杭州市", MainActivity.sortModel.getLabel());
        assertEquals(3, home.baiduMap.getMarkers().size());
    }
}
