/*
 * Lists a school's price packages in an XListView with a footer and an empty-state panel.
 * onCreateView stores the inflater, then findViews builds the list and adapter. onRefresh then
 * wires the list and requests prices through SchoolApi with the schoolId argument, and
 * CourseSetLoadCallback receives this fragment. Rows expand and collapse through toggleExpand,
 * which keeps one flag per row in expanded.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.anim.ExpandCollapseAnimation;
import com.rendatro.bean.PackageBean;
import com.rendatro.xlistview.XListView;
import com.caltavo.student.R;
import com.caltavo.student.api.SchoolApi;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CourseSetFragment extends BaseFragment {
    private XListView listView;
    private View footerView;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    ArrayList<PackageBean> packages;
    CourseSetAdapter packageAdapter;
    boolean[] expanded;
    LayoutInflater inflater;

    private void onRefresh() {
        emptyText.setText(getString(R.string.empty_message_pkgs));
        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        listView.addFooterView(footerView);
        listView.setAdapter(packageAdapter);
        listView.setDividerHeight(0);
        loadPackages();
        // Runs right after the request is sent, while packages is still empty, so the empty panel
        // is shown at this point.
        updateEmptyState();
    }

    private void initView(View view) {
        findViews(view);
        onRefresh();
    }

    /**
     * viewId indexes expanded, so the array needs an entry for it. clearAnimation stops any
     * running animation, then a 300 ms expand or collapse toward maxHeight starts and the flag
     * flips.
     */
    void toggleExpand(View v, int viewId, int maxHeight) {
        v.clearAnimation();
        if (!expanded[viewId]) {
            Animation animation = new ExpandCollapseAnimation(v, maxHeight, true);
            animation.setDuration(300);
            v.startAnimation(animation);
            expanded[viewId] = true;
        } else {
            Animation animation = new ExpandCollapseAnimation(v, maxHeight, false);
            animation.setDuration(300);
            v.startAnimation(animation);
            expanded[viewId] = false;
        }
    }

    private void loadPackages() {
        SchoolApi api = new SchoolApi();
        api.getSchoolPrices(String.valueOf(getArguments().get("schoolId")), new CourseSetLoadCallback(this));
        showLoadingDialog();
    }

    private void findViews(View view) {
        listView = (XListView)view.findViewById(R.id.expiry_list);
        emptyLayout = (LinearLayout)view.findViewById(R.id.empty_layout);
        emptyText = (TextView)view.findViewById(R.id.empty_text);

        // Uses the inflater field, so onCreateView must set it before initView. Passing listView
        // with false gives the footer list layout params without attaching it.
        footerView = inflater.inflate(R.layout.footer_course_set, listView, false);

        packages = new ArrayList<PackageBean>();
        packageAdapter = new CourseSetAdapter(this, packages);
    }

    final void updateEmptyState() {
        if (packages.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coaches, null, true);
        this.inflater = inflater;
        initView(view);
        return view;
    }
}
