package com.caltavo.student.activity.passport;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendatro.bean.StudentBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.ui.component.TitleStyle;
import com.easemob.chat.EMChatManager;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.db.ContactSyncTask;
import com.caltavo.student.easechat.chatuidemo.domain.User;
import com.caltavo.student.easechat.listener.EasemobManager;
import com.caltavo.student.api.AccountApi;
import com.caltavo.student.api.StudentApi;
import com.caltavo.student.api.SystemApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView registerLink;
    private ImageView titleRightIcon;

    private TextView forgotPasswordView;
    private TextView loginButton;
    ImageView clearUsernameButton;
    ImageView clearPasswordButton;
    private ImageView togglePasswordButton;
    EditText usernameEdit;
    EditText passwordEdit;
    private Boolean passwordVisible = false;

    private static int resetType = 1;

    StudentBean studentBean ;

    private void initContactList() {
        findViews();
        setupViews();
    }

    private void attemptLogin(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            showToast(getResources().getString(2131100277));
        } else if (!DataUtils.isValidPhone(account)) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(2131100278),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            // 自定义方法 显示Toast
            showToast(getString(2131100265));
        } else if (password.length() < 6 || password.length() > 20) {
            // 展示Toast
            showToast(getResources().getString(2131100263));
        } else {
            // 下面是登录
            requestLogin(account, password);
            showLoadingDialog();
            progressDialog.setProgressText(getString(2131100119));
        }
    }

    private void requestLogin(String account, String password) {
        new AccountApi().login(account, password,AppConstants.userToken, new LoginCallback(this));
    }

    /**
     * 请求环信服务器进行登录，用户名同时作为登录密码
     */
    final void loginChat(final String userName) {
        EMChatManager.getInstance().login(userName, userName, new ChatLoginListener(this, userName));
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(2131558644);
        registerLink = (TextView) findViewById(2131558907);
        titleRightIcon = (ImageView) findViewById(2131558908);
        forgotPasswordView = (TextView) findViewById(2131558650);
        loginButton = (TextView) findViewById(2131558651);
        usernameEdit = (EditText) findViewById(2131558645);
        passwordEdit = (EditText) findViewById(2131558647);
        clearUsernameButton = (ImageView) findViewById(2131558646);
        togglePasswordButton = (ImageView) findViewById(2131558649);
        clearPasswordButton = (ImageView) findViewById(2131558648);
    }

    private void setupViews() {
        titleBar.setDisplayName(getResources().getString(2131100157), TitleStyle.BACK_WITH_TEXT, this);
        titleRightIcon.setVisibility(View.GONE);
        registerLink.setText(getResources().getString(2131100306));
        String usernameLocal = PrefsStore.getAccount(this);
        String passwordLocal = PrefsStore.getPassword(this);
        if (usernameLocal!=null){usernameEdit.setText(usernameLocal);}
        if (passwordLocal!=null){passwordEdit.setText(passwordLocal);}
        forgotPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        togglePasswordButton.setOnClickListener(this);
        clearUsernameButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        loginButton.setClickable(true);
        setupListeners();
    }

    private void setupListeners() {
        usernameEdit.addTextChangedListener(new com.caltavo.student.activity.passport.LoginUsernameTextWatcher(LoginActivity.this));
        usernameEdit.setOnFocusChangeListener(new com.caltavo.student.activity.passport.LoginUsernameFocusListener(LoginActivity.this));
        passwordEdit.addTextChangedListener(new com.caltavo.student.activity.passport.LoginPasswordTextWatcher(LoginActivity.this));
        passwordEdit.setOnFocusChangeListener(new com.caltavo.student.activity.passport.LoginPasswordFocusListener(LoginActivity.this));
    }

    private void moveCursorToEnd() {
        Editable etext = passwordEdit.getText();
        Selection.setSelection(etext, etext.length());
    }

    final void loadConfig() {
        new StudentApi().fetchProfile(new com.caltavo.student.activity.passport.LoginCouponCallback(this));
    }

    final void loadSettings() {
        new SystemApi().checkAppVersion(new com.caltavo.student.activity.passport.AppConfigCallback(this));
    }

    final Boolean isOutOfServiceArea() {
        if (AppConstants.student.getCityCode()!=null && AppConstants.student.getCityCode().equals("330600")){
            return false ;
        }else {
            return true;
        }
    }

    final void initContacts() {
        Map<String, User> userlist = new HashMap<String, User>();
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");

        String strChat = getResources().getString(2131099734);
        newFriends.setNick(strChat);

        userlist.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = getResources().getString(2131100068);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        // 添加"Robot"
        User robotUser = new User();
        String strRobot = getResources().getString(2131100321);
        robotUser.setUsername("item_robots");
        robotUser.setNick(strRobot);
        robotUser.setHeader("");
        userlist.put("item_robots", robotUser);
        // 存入内存
        ((ChatManager) EasemobManager.getInstance()).saveContacts(userlist);
        // 存入db
        ContactSyncTask contactSyncTask = new ContactSyncTask(LoginActivity.this);
        contactSyncTask.saveContacts(new ArrayList<User>(userlist.values()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            passwordEdit.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131558650:
                Intent intent_reset = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                intent_reset.putExtra("type",resetType);
                startActivityForResult(intent_reset, 1);
                break;
            case 2131558651:
                String account_reset = usernameEdit.getText().toString();
                String password_reset = passwordEdit.getText().toString();
                attemptLogin(account_reset, password_reset);
                break;
            case 2131558646:
                usernameEdit.setText("");
                break;
            case 2131558649:
                if (!passwordVisible) {
                    togglePasswordButton.setImageDrawable(getResources().getDrawable(2130837991));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    moveCursorToEnd();
                    passwordVisible = true;
                } else {
                    togglePasswordButton.setImageDrawable(getResources().getDrawable(2130837990));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    moveCursorToEnd();
                    passwordVisible = false;
                }
                passwordEdit.setFocusable(true);
                passwordEdit.requestFocus();
                break;
            case 2131558648:
                passwordEdit.setText("");
                break;
            case 2131558907:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case 2131558904:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg) {
        super.onCreate(arg);
        setContentView(2130903082);
        context = this;
        initContactList();
    }
}
