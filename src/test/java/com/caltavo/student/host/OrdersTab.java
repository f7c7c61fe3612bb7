package com.caltavo.student.host;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.fragment.OrderFragment;
import com.rendatro.bean.OrderBean;
import com.rendatro.ui.component.BottomTabBar;
import com.rendatro.ui.component.NavTabBar;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * The orders tab of the main screen (OrderFragment) as the student uses it: its page tabs
 * (0 unpaid, 1 booked, 2 to evaluate, 3 done, 4 cancelled) and the rows of their lists.
 */
public final class OrdersTab {

    /** The main screen the tab is shown in. */
    public final MainActivity main;

    private OrdersTab(MainActivity main) {
        this.main = main;
    }

    /** Builds the main screen and taps the bottom bar's orders tab; answers once the tab is shown. */
    public static OrdersTab open() {
        final OrdersTab orders = new OrdersTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ((BottomTabBar) orders.main.findViewById(R.id.bottontabbar_main)).getNavChildView(1).performClick();
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return orders.fragment() != null;
            }
        });
        return orders;
    }

    /** The orders tab, once its view is made; else null. */
    public Fragment fragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** Taps the page tab and answers its list once it holds count orders. */
    public ListView show(int tab, int count) {
        tab(tab);
        return awaitRows(tab, count);
    }

    /** Taps the page tab. */
    public void tab(int tab) {
        ((NavTabBar) fragment().getView().findViewById(R.id.tabbar)).getNavChildView(tab).performClick();
    }

    /** The page of the tab, or null while the pager has not made it. */
    public Fragment page(int tab) {
        return fragment().getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
    }

    /** The list of the tab's page, once it holds count orders with their rows laid out. */
    public ListView awaitRows(final int tab, final int count) {
        final ListView[] list = new ListView[1];
        AppHost.idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment page = page(tab);
                if (page == null || page.getView() == null) {
                    return false;
                }
                list[0] = (ListView) page.getView().findViewById(R.id.order_list);
                int rows = list[0].getCount() - list[0].getHeaderViewsCount() - list[0].getFooterViewsCount();
                return rows == count && (count == 0 || row(list[0], count - 1) != null);
            }
        });
        return list[0];
    }

    /** The order of the list's row (headers not counted). */
    public static OrderBean order(ListView list, int index) {
        return (OrderBean) list.getItemAtPosition(index + list.getHeaderViewsCount());
    }

    /** The view of the list's row (headers not counted), or null while it is not laid out. */
    public static View row(ListView list, int index) {
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }
}
