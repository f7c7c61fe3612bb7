/*
 * Shows one tab of messages, chosen by the "tab" argument. Tab 0 fetches system messages, and tab
 * 1 fetches new messages above the stored max id. onCreateView calls init, which first runs
 * findViews to create the lists and the adapter, then initData to read the arguments, set up the
 * list and start loading. Tab 0 loads only when a token exists and otherwise shows a login link.
 * Network results arrive through callback, handler, span and timer classes that are each built
 * with this fragment. Those classes reach the package-visible fields and final methods. onRefresh
 * then marks the selected messages as read, locally for tab 1 and through the API for tab 0.
 */
package com.caltavo.student.fragment;

import com.rendatro.helper.CommonUtils;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.MessageBean;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.xlistview.XListView;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.LazyLoadable;
import com.caltavo.student.adapter.MessageAdapter;
import com.caltavo.student.database.MessageDao;
import com.caltavo.student.api.MessageApi;

import java.util.ArrayList;

public class MessageListFragment extends BaseFragment implements
        LazyLoadable {
    /**
     * Backing list shared with the adapter, so it has to be changed in place rather than replaced.
     */
    ArrayList<MessageBean> messages;
    MessageAdapter adapter;
    XListView listView;
    int tabIndex;
    int firstTab;
    String pendingIds;
    private LayoutInflater layoutInflater;
    private TextView emptyText;
    private LinearLayout emptyLayout;
    /**
     * Messages picked for marking read. buildIdList flattens them into selectedIds.
     */
    ArrayList<MessageBean> selectedMessages;
    String selectedIds = "";
    MessageDao messageDao;

    // 初始化界面
    private void init(View v) {
        // 绑定界面控件
        findViews(v);
        // 初始化消息列表
        initData();
    }

    /**
     * 设置数据未读已读状态
     *
     * @param ids  ID列表
     * @param type 状态类型
     */
    final void markRead(String ids, String type) {
        // A blank id string skips the request entirely.
        if (!DataUtils.isBlank(ids)) {
            new MessageApi();

            MessageApi.updateMessageStatus(type, ids, new MessageListCacheCallback(this));
        }
    }

    private void loadByTab(boolean showOverlay) {
        // Only tab 0 shows a loading dialog, and only when showOverlay is false, which every
        // caller here passes. Tab values other than 0 or 1 load nothing.
        if (tabIndex == 0) {
            loadAll();

            if (!showOverlay) {
                showLoadingDialog();
            }
        } else if (tabIndex == 1) {
            loadUserMessages();
        }
    }


    private void findViews(View v) {
        listView = (XListView) v.findViewById(R.id.listView);
        emptyLayout = (LinearLayout) v.findViewById(R.id.emptyLayout);
        emptyText = (TextView) v.findViewById(R.id.emptyText);

        messages = new ArrayList<>();
        selectedMessages = new ArrayList<>();
        adapter = new MessageAdapter(getActivity(),
                messages, R.layout.fragment_message_list_item);
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new MessageListHandler(this);

    private void initData() {
        // 当前显示的消息类型
        tabIndex = getArguments().getInt("tab");
        // 当前缓存的第一个显示消息的种类
        firstTab = getArguments().getInt("firstTab");

        messageDao = new MessageDao(getActivity());

        // Runs before any data arrives, so the empty layout shows at first and the list stays
        // hidden.
        updateEmptyState();
        setupListView();

        if (tabIndex == 1) {
            loadByTab(false);

            emptyText.setText(getString(R.string.no_more_notification));
        } else {
            // Tab 0 needs a token to load. Without one, the empty text becomes a login prompt with
            // a link.
            if (PrefsStore.getToken(getActivity()) != null) {
                loadByTab(false);

                emptyText.setText(getString(R.string.no_more_notification));
            } else {
                emptyText.setText(getString(R.string.please_login));

                setupHint();
            }
        }
    }

    final void updateEmptyState() {
        // 判空
        if (messages.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    // 将已加载的消息标记为已读
    @Override
    public void onRefresh() {
        if (tabIndex == 1) {
            // Tab 1 saves its picked messages in the local database, while tab 0 reports them to
            // the server with status "2". Either way, the matching reminder flag is cleared.
            markFirstRead();
            // 更新消息推送提醒
            PrefsStore.setNotiState(getActivity(), false);
        } else if (tabIndex == 0) {
            markRead(selectedIds, "2");
            // 更新公告提醒
            PrefsStore.setInfoState(getActivity(), false);
        }
    }

    private void setupHint() {
        CharSequence text = emptyText.getText();
        SpannableString spannableString = new SpannableString(text);
        LoginLinkSpan link = new LoginLinkSpan(this);
        // Colors and links only characters 2 and 3 of the prompt, because the end index 4 is
        // exclusive. The prompt text must be at least four characters long.
        spannableString.setSpan(link, 2, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Add color
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources()
                .getColor(R.color.theme_blue));
        spannableString.setSpan(fcs, 2, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyText.setText(spannableString);
        // LinkMovementMethod is what makes the clickable span respond to taps.
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    final void buildIdList() {
        selectedIds = "";
        if (selectedMessages.size() >= 1) {
            for (int i = 0; i < selectedMessages.size(); i++) {
                // Appends each id followed by a comma. For ids 5, 7 and 9 this builds "5,7,9,".
                selectedIds = String.format("%s%s%s", selectedIds, String.valueOf(selectedMessages.get(i).getId()), ",");
            }

            // Cuts the trailing comma, giving "5,7,9". An empty selection leaves "".
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        }
    }

    final void markFirstRead() {
        if (selectedMessages.isEmpty()) {
            return;
        }
        // The first picked message's id becomes the max id that loadUserMessages later sends to
        // the API.
        PrefsStore.setMaxId(getActivity(), String.valueOf(selectedMessages.get(0).getId()));
        messageDao.insertAll(MessageDao.TYPE_SECOND, selectedMessages);
    }

    private void setupListView() {
        // 访问刷新列表
        listView.NotRefreshAtBegin();
        listView.hideRefreshTime();
        listView.setAdapter(adapter);
    }

    // 重新从网络中加载数据
    @Override
    public void clearData() {
        // Reloads without checking the token and resets the empty text to the no-more-notification
        // string.
        loadByTab(false);

        emptyText.setText(getString(R.string.no_more_notification));
    }

    private void loadAll() {
        new MessageApi();
        MessageApi.fetchSystemMessages(new MessageListRefreshCallback(this));
    }

    private void loadUserMessages() {
        new MessageApi();

        MessageApi.fetchNewSystemMessages(PrefsStore.getMaxId(getActivity()), new MessageListLoadMoreCallback(this));
    }

    final void scheduleRefresh() {
        // Runs the refresh timer task once, one second (1000 ms) later.
        CommonUtils.scheduleOnce(new MessageListRefreshTimerTask(this), 1000L);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_list, null, true);
        this.layoutInflater = inflater;

        init(v);

        return v;
    }
}
