package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rendatro.bean.FindEvent;
import com.rendatro.bean.LogoutEvent;
import com.rendatro.bean.MsgEvent;
import com.rendatro.bean.UrlBean;
import com.rendatro.bean.UrlDetailBean;
import com.rendatro.bean.VersionInfoBean;
import com.rendatro.config.AppConstants;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.WebActivity;
import com.caltavo.student.adapter.FindAdapter;
import com.caltavo.student.database.UrlDao;
import com.caltavo.student.database.VersionDao;
import com.rendatro.config.NetworkUtils;
import com.caltavo.student.api.SystemApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FindFragment extends BaseFragment {
    private LinearLayout headerLayout;
    private View itemView;
    private View loadingView;
    private View emptyView;
    private View footerView;
    private ListView listView;
    FindAdapter adapter;
    ArrayList<UrlDetailBean> urlDetails;
    UrlDao urlDetailDao;
    private TextView badgeText;
    private VersionDao versionInfoDao;
    private LayoutInflater inflater;
    boolean loggingIn2;

    UrlBean urlBean;

    String buildUrl(String url, String s, String s1) {
        return String.format("%s&version=%s&ts=%s&sign=%s",
                url, AppConstants.userToken, s, s1);
    }

    // 下载数据
    private void onRefresh() {
        loadFindList();
        setupListView();

        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);

        requestUrlVersion();

        EventBus.getDefault().register(this);

        refreshBadge();
    }

    // 未读消息统计
    private void updateBadge(int count) {
        if (count > 0) {
            badgeText.setVisibility(View.VISIBLE);
            if (count < 100)
                badgeText.setText(String.valueOf(count));
            else
                badgeText.setText("99+");
        } else
            badgeText.setVisibility(View.GONE);
    }

    // 初始化界面
    private void init(View v) {
        findViews(v);
        onRefresh();
    }

    // 设置列表
    private void setupListView() {
        listView.addHeaderView(headerLayout);// 添加列表头部
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FindItemClickListener(this));
    }

    private void findViews(View v) {
        listView = (ListView) v.findViewById(R.id.findListView);
        itemView = inflater.inflate(R.layout.find_list_item, listView, false);
        footerView = inflater.inflate(R.layout.find_list_footer, listView, false);
        loadingView = itemView.findViewById(R.id.loadingView);
        emptyView = itemView.findViewById(R.id.emptyView);
        badgeText = (TextView) itemView.findViewById(R.id.badgeText);
        headerLayout = new LinearLayout(getActivity());
        headerLayout.addView(itemView);// 第0行：聊天入口

        urlDetails = new ArrayList<>();
        adapter = new FindAdapter(getActivity(), urlDetails,
                R.layout.find_list_item);
        versionInfoDao = new VersionDao(getActivity());
        urlDetailDao = new UrlDao(getActivity());

        // 图片加载选项
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_image)
                .showImageForEmptyUri(R.drawable.default_image)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_find, null, true);
        this.inflater = inflater;
        init(v);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    final void openWebPage(String title, String webSite, String code) {
        Intent intent = new Intent(getActivity(),
                WebActivity.class);

        intent.putExtra("type", 1);
        intent.putExtra("title", title);
        intent.putExtra("webSite", webSite);
        intent.putExtra("code", code);

        startActivity(intent);
    }

    private void requestUrlVersion() {
        String localVersion = versionInfoDao.queryVersionNum("urlVersion");

        new SystemApi();

        SystemApi.fetchUrlConfig("2", localVersion, new FindUrlLoadCallback(this, localVersion));
    }

    final void saveUrlVersion(String v) {
        if (!v.equals(urlBean.getUrlVersion())) {
            VersionInfoBean versionInfo = new VersionInfoBean("urlVersion", urlBean.getUrlVersion());

            if (versionInfoDao.exists("urlVersion")) {
                versionInfoDao.update(versionInfo);
            } else {
                versionInfoDao.insert(versionInfo);
            }
        }
    }

    public void onEventMainThread(FindEvent result) {
        if (result.getResult() == 1) {
            requestUrlVersion();
        }
    }

    public void onEventMainThread(LogoutEvent result) {
        if (result.getResult() == 1) {
            loadFindList();

            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(MsgEvent result) {
        updateBadge(result.getResult());
    }

    // 列表查询
    final void loadFindList() {
        ArrayList<UrlDetailBean> list = new ArrayList<>();

        list.addAll(urlDetailDao.queryByGroupCode("STD_FIND"));

        if (urlDetails.size() > 0) {
            urlDetails.clear();
        }

        urlDetails.addAll(list);

        if (AppConstants.student != null && AppConstants.student.getCityCode() != null
                && AppConstants.student.getCityCode().equals("330600")) {
            if (list.size() > 0) {
                list.clear();
            }

            list.addAll(urlDetailDao.queryByCode("lilunxuexi"));

            if (list.size() > 0) {
                if (urlDetails.size() > 0) {
                    urlDetails.clear();
                }

                urlDetails.addAll(list);
            }
        }
    }

    // 消息提醒
    private void refreshBadge() {
        updateBadge(MainActivity.getUnreadMsgCount());
    }

    final void loginChat(String phone) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast(getResources().getString(R.string.network_anomalies));
        } else {
            loggingIn2 = true;

            final ProgressDialog pd = new ProgressDialog(getActivity());
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    loggingIn2 = false;
                }
            });
            pd.setMessage(getString(R.string.Is_landing));
            pd.show();

            EMChatManager.getInstance().login(phone, phone, new ChatLoginCallback2(this, phone, pd));
        }
    }

    @Override
    public void onResume() {
        loadFindList();

        adapter.notifyDataSetChanged();

        super.onResume();
    }
}
