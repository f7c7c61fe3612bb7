/*
 * Hosts the order tab: a NavTabBar with five labels over a ViewPager holding one
 * UnPaidOrderListFragment and four OrderListFragments given positions 1 to 4. setupTabs must fill
 * tabFragments before setupViewPager hands the list to the adapter, and the pager opens on index
 * 1. Tab taps return through onSelect, which moves the pager, sets the static paidTabSelected flag
 * read by OrderListFragment and shows a one-time tip. Activity results go to the child whose index
 * the result extras carry.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rendatro.config.ScreenMetrics;
import com.rendatro.dialog.SignTipDialog;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.NavTabBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.OrderDescriptionActivity;
import com.caltavo.student.activity.student.SelectListener;
import com.caltavo.student.adapter.MyPagerAdapter;

import java.util.ArrayList;

/**
 * 综合 tab 下的 订单tab
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener, SelectListener {

    /*****************************************VIEW****************************************************/
    private ImageView addButton;
    NavTabBar tabBar;
    ViewPager viewPager;

    /*****************************************DATA****************************************************/
    private ArrayList<BaseFragment> tabFragments;
    /**
     * Set to true when tab 1 is selected, and OrderListFragment skips its loading dialog once it
     * is true; this class never clears it.
     */
    public static boolean paidTabSelected = false;

    /*****************************************HOLDER**************************************************/
    private Context context;
    /**
     * Tip dialog built on first use by showLoadingDialog2.
     */
    private SignTipDialog loadingDialog2;

    /*****************************************UTILS***************************************************/
    private void onRefresh() {
        // Tabs must be built before the pager, since the adapter takes the list setupTabs fills;
        // the add button is hidden but still gets a listener.
        setupTabs();
        setupViewPager();
        addButton.setVisibility(View.INVISIBLE);
        addButton.setOnClickListener(this);
    }

    private void initView(View view) {
        bindViews(view);
        onRefresh();
    }

    private void setupTabs() {
        tabBar.setOnNavTabSelectedListener(new OrderTabCallback(OrderFragment.this));
        ArrayList<String> tabList = new ArrayList<>();
        tabList.add(getString(R.string.unpaid));
        tabList.add(getString(R.string.paid));
        tabList.add(getString(R.string.canceled));
        tabList.add(getString(R.string.reviewed));
        tabList.add(getString(R.string.refunded));

        tabBar.setTextColorState(new int[] {0xff666666, 0xff222222});
        // Resetting the bar and clearing the list lets a rebuild produce exactly five tabs instead
        // of appending more.
        tabBar.reset();
        if (tabFragments.size() > 0) {
            tabFragments.clear();
        }

        for (int i = 0; i < tabList.size(); i++) {
            tabBar.addNavChildText(tabList.get(i), R.drawable.order_tab_down);
            // Index 0 uses its own class; every other index gets a "position" argument equal to i,
            // which OrderListFragment maps to an order status.
            if (i == 0) {
                UnPaidOrderListFragment unPaidOrderListFragment = new UnPaidOrderListFragment();
                tabFragments.add(unPaidOrderListFragment);
            } else {
                OrderListFragment orderListFragment = new OrderListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position",i);
                orderListFragment.setArguments(bundle);
                tabFragments.add(orderListFragment);
            }

        }
        tabBar.finishAdd(ScreenMetrics.width, R.color.transparent, true, tabList.size());

    }

    private void bindViews(View view) {
        addButton = (ImageView) view.findViewById(R.id.add_button);
        tabBar = (NavTabBar) view.findViewById(R.id.tabbar);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabFragments = new ArrayList<>();

    }

    private void setupViewPager() {
        // ViewPager raises limits below 1 to 1, so the pages next to the current one are still
        // created.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), tabFragments));
        viewPager.setOnPageChangeListener(new OrderPageChangeListener(OrderFragment.this));
        // Index 1 is the only OrderListFragment that loads when its view is built.
        viewPager.setCurrentItem(1);
    }

    /**
     * 显示签到相关的说明提示框
     */
    private void showLoadingDialog2() {
        if (loadingDialog2 == null) {
            loadingDialog2 = new SignTipDialog(context);
            loadingDialog2.setListener(new OrderHelpClickListener(OrderFragment.this));
        }
        if (!loadingDialog2.isShowing()) {
            loadingDialog2.show();
        }
    }

    /*****************************************INTERFACE***********************************************/
    @Override
    public void onSelect(int i) {

        // Tapping the tab that is already selected records the index in
        // MainActivity.tabSelectCount instead of paging.
        if (tabBar.getCurrentSelectedPosition() == i) {
            MainActivity.tabSelectCount = i;
        } else {
            viewPager.setCurrentItem(i);
        }

        if (i == 1) {
            paidTabSelected = true;
            // 首次进入该界面，弹出提示说明
            if (PrefsStore.isFirstSignTip(context)) {
                showLoadingDialog2();
                PrefsStore.setFirstSignTip(context, false);
            }
        }
    }

    /*****************************************OVERRIDE************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed to the tab whose index arrives in the extras: "tabPosition" for code
        // 1, "code" for code 2. Results without data or extras are ignored. Indices must be 0 to
        // 4.
        if (requestCode == 1) {
            if (data != null && data.getExtras() != null) {
                // A missing key reads as 0 and sends the result to the unpaid tab.
                int tabPosition = data.getExtras().getInt("tabPosition");
                tabFragments.get(tabPosition).onActivityResult2(requestCode, resultCode, data);
            }
        } else if (requestCode == 2) {
            if (data != null && data.getExtras() != null) {
                int result = data.getExtras().getInt("code");
                tabFragments.get(result).onActivityResult2(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_button:
                Intent intent = new Intent(getActivity(), OrderDescriptionActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null, true);
        context = getActivity();
        initView(view);
        return view;
    }

}
