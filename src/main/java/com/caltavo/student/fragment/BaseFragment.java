/*
 * Base class for the app's fragments. It keeps one reusable toast, one loading dialog and a
 * confirm dialog, and it offers chat-service login and a full logout. Logout clears stored login
 * data and the session fields in AppConstants, posts a LogoutEvent on EventBus, sends message 1001
 * through the handler and then asks the hosting BaseActivity to leave the chat session. onPause
 * and onResume report page visits to StatService.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.rendatro.bean.LogoutEvent;
import com.rendatro.config.AppConstants;
import com.rendatro.dialog.ConfirmDialog;
import com.rendatro.dialog.LoadingDialog;
import com.rendatro.helper.PrefsStore;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.db.ContactSyncTask;
import com.caltavo.student.easechat.chatuidemo.domain.User;
import com.rendatro.config.NetworkUtils;
import com.caltavo.student.easechat.listener.EasemobManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment {
    public DisplayImageOptions imageOptions;
    public ConfirmDialog commonDialog;
    public Toast toast;
    public LoadingDialog loadingDialog;
    private int retryCount = 0;
    /**
     * Set to true by login just before the chat login request is sent.
     */
    boolean loggingIn;
    final cn.jpush.android.api.TagAliasCallback jpushCallback = new JPushAliasCallback(this);

    @SuppressLint("HandlerLeak")
    Handler handler = new BaseFragmentHandler(this);

    void onActivityResult2(int requestCode, int resultCode, Intent data) { }

    /**
     * Reuses one Toast, so rapid calls replace the shown text instead of queueing new toasts. Once
     * the fragment is detached and getActivity is null, the call does nothing.
     */
    public void showToast(String msg) {
        if (this.getActivity() != null) {
            if (toast == null) {
                toast = Toast.makeText(this.getActivity(), msg, android.widget.Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
                toast.setDuration(android.widget.Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    
    private Boolean cityLogout = false;
    
    /**
     * Builds a fresh dialog on each call and keeps it in commonDialog, so callers can attach a
     * listener afterwards, as CoachPlanFragment.showErrorDialog does.
     */
    public void showCommonDialog(String msg) {
        commonDialog = new ConfirmDialog(getActivity(), getString(R.string.app_name), msg, false, "", getString(R.string.btn_ok), false);
        commonDialog.show();
    }

    protected void back() { }

    /**
     * Any dialog still held is dismissed first, so at most one loading dialog is referenced and
     * dismissLoadingDialog can always close it.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(this.getActivity());
        loadingDialog.show();
    }

    /**
     * Sends what 1001 with the type string as obj; BaseFragmentHandler decides how to handle it.
     */
    public void postMessage(String type) {
        handler.sendMessage(handler.obtainMessage(1001, type));
    }

    /**
     * Builds three fixed entries (new friends, groups, robots), keyed by their usernames and given
     * localized nicknames. It stores them both in the chat manager and through ContactSyncTask.
     */
    private void onRefresh() {
        Map<String, User> userlist = new HashMap<String, User>();
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        newFriends.setNick(getResources().getString(R.string.Application_and_notify));
        userlist.put("item_new_friends", newFriends);

        User groupUser = new User();
        String strGroup = getResources().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        User robotUser = new User();
        String strRobot = getResources().getString(R.string.robot_chat);
        robotUser.setUsername("item_robots");
        robotUser.setNick(strRobot);
        robotUser.setHeader("");
        userlist.put("item_robots", robotUser);

        ((ChatManager) EasemobManager.getInstance()).saveContacts(userlist);
        new ContactSyncTask(BaseFragment.this.getActivity()).saveContacts(new ArrayList<User>(userlist.values()));
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The city check must run before AppConstants.student is set to null below. Otherwise the city
     * code could no longer be read and every logout would post event type 2.
     */
    public void logout(String info) {
        PrefsStore.clearLoginInfo(getActivity());
        showToast(info);
        // students of city code 330600 get logout event type 1
        cityLogout = false;
        if (AppConstants.student != null && AppConstants.student.getCityCode() != null && AppConstants.student.getCityCode().equals("330600")) {
            cityLogout = true;
        }

        PrefsStore.setInfoState(getActivity(), false);
        AppConstants.student = null;
        AppConstants.userAccount = null;
        AppConstants.appConfig = null;
        if (cityLogout) {
            EventBus.getDefault().post(new LogoutEvent(1));
        } else {
            EventBus.getDefault().post(new LogoutEvent(2));
        }
        if (info != null) showToast(info);
        // Sends an empty type string. The cast on the next line requires the host activity to be a
        // BaseActivity.
        postMessage("");
        ((BaseActivity)getActivity()).logoutEaseChat();
    }

    /**
     * chatId is passed to EMChatManager.login as both the user name and the password. The progress
     * dialog and the remaining arguments go to ChatLoginCallback. With no network, only a toast is
     * shown and loggingIn is left unchanged.
     */
    public void login(final String chatId, final String targetId, final String ec, final String tc) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast(getResources().getString(R.string.network_isnot_available));
            return;
        }

        loggingIn = true;
        final ProgressDialog pd = new ProgressDialog(getActivity());
        // A touch outside the dialog does not close it; a back-press cancel goes to
        // DialogCancelListener.
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogCancelListener(this));
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        EMChatManager.getInstance().login(chatId, chatId, new ChatLoginCallback(this, chatId, pd, targetId, ec, tc));
    }

    @Override
    public void onPause() {
        StatService.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        StatService.onResume(this);
        super.onResume();
    }
}
