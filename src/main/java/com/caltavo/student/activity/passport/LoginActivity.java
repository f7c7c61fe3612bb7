/*
 * Runs the login screen. After the layout is set, views are looked up and filled with the saved
 * credentials. A tap on the login button validates the phone number and password and hands them to
 * AccountApi, whose answer arrives in LoginCallback. Package-private fields and final methods such
 * as loginChat, loadConfig, loadSettings, isOutOfServiceArea and initContacts can be reached from
 * the listener and callback classes in this package. Forgot-password opens ResetPasswordActivity
 * for a result with request code 1, and a result code of 1 coming back clears the password field.
 */
package com.caltavo.student.activity.passport;

import com.caltavo.student.R;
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
    /**
     * Package-private so the focus listener can reach it; LoginUsernameFocusListener shows it only
     * when usernameEdit gains focus while holding text.
     */
    ImageView clearUsernameButton;
    ImageView clearPasswordButton;
    private ImageView togglePasswordButton;
    /**
     * Read by LoginUsernameFocusListener and by the login click; setupViews fills it with the
     * account saved in PrefsStore.
     */
    EditText usernameEdit;
    EditText passwordEdit;
    /**
     * Tracks whether the password is currently shown as plain text; it starts false and is flipped
     * only by the login_show_pass case in onClick.
     */
    private Boolean passwordVisible = false;

    /**
     * Sent as the "type" extra to ResetPasswordActivity, where the value 1 selects the SMS-code
     * layout and its validation.
     */
    private static int resetType = 1;

    StudentBean studentBean ;

    /**
     * findViews must run before setupViews, because setupViews dereferences every view field that
     * findViews assigns; both need the layout that onCreate sets first.
     */
    private void initContactList() {
        findViews();
        setupViews();
    }

    /**
     * The checks run in order and stop at the first failure, each showing one toast: empty
     * account, account failing DataUtils.isValidPhone, empty password, then a length outside 6 to
     * 20 inclusive. For example, a 5-character password gets password_length_error, while 6 or 20
     * characters pass on to requestLogin.
     */
    private void attemptLogin(String account, String password) {
        if (TextUtils.isEmpty(account)) {
            showToast(getResources().getString(R.string.phone_empty));
        } else if (!DataUtils.isValidPhone(account)) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.phone_invalid),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            // 自定义方法 显示Toast
            showToast(getString(R.string.password_empty));
        } else if (password.length() < 6 || password.length() > 20) {
            // 展示Toast
            showToast(getResources().getString(R.string.password_length_error));
        } else {
            // 下面是登录
            requestLogin(account, password);
            showLoadingDialog();
            progressDialog.setProgressText(getString(R.string.is_logging_in));
        }
    }

    private void requestLogin(String account, String password) {
        // AppConstants.userToken is sent along with the credentials, and LoginCallback is given
        // this activity to act on the server's answer.
        new AccountApi().login(account, password,AppConstants.userToken, new LoginCallback(this));
    }

    /**
     * 请求环信服务器进行登录，用户名同时作为登录密码
     */
    final void loginChat(final String userName) {
        // ChatLoginListener receives the user name together with this activity.
        EMChatManager.getInstance().login(userName, userName, new ChatLoginListener(this, userName));
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.title_login);
        // title_right_text serves as the register link; onClick opens RegisterActivity from it.
        registerLink = (TextView) findViewById(R.id.title_right_text);
        titleRightIcon = (ImageView) findViewById(R.id.title_right_img);
        forgotPasswordView = (TextView) findViewById(R.id.login_forget);
        loginButton = (TextView) findViewById(R.id.login_btn);
        usernameEdit = (EditText) findViewById(R.id.login_username_edit);
        passwordEdit = (EditText) findViewById(R.id.login_pass_edit);
        clearUsernameButton = (ImageView) findViewById(R.id.login_username_delect);
        togglePasswordButton = (ImageView) findViewById(R.id.login_show_pass);
        clearPasswordButton = (ImageView) findViewById(R.id.login_password_delect);
    }

    private void setupViews() {
        titleBar.setDisplayName(getResources().getString(R.string.login), TitleStyle.BACK_WITH_TEXT, this);
        titleRightIcon.setVisibility(View.GONE);
        registerLink.setText(getResources().getString(R.string.register));
        // A null from PrefsStore leaves the matching field as the layout defines it, so only
        // values that were actually saved are restored.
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
        // Listeners are attached after the prefill, so the setText calls above run before any
        // TextWatcher is registered and trigger none of them.
        setupListeners();
    }

    /**
     * Each field gets a TextWatcher and a focus listener; the focus listeners decide whether that
     * field's clear button is visible.
     */
    private void setupListeners() {
        usernameEdit.addTextChangedListener(new com.caltavo.student.activity.passport.LoginUsernameTextWatcher(LoginActivity.this));
        usernameEdit.setOnFocusChangeListener(new com.caltavo.student.activity.passport.LoginUsernameFocusListener(LoginActivity.this));
        passwordEdit.addTextChangedListener(new com.caltavo.student.activity.passport.LoginPasswordTextWatcher(LoginActivity.this));
        passwordEdit.setOnFocusChangeListener(new com.caltavo.student.activity.passport.LoginPasswordFocusListener(LoginActivity.this));
    }

    /**
     * Called right after setInputType in the show/hide toggle, so the cursor sits after the last
     * character of the password.
     */
    private void moveCursorToEnd() {
        Editable etext = passwordEdit.getText();
        Selection.setSelection(etext, etext.length());
    }

    final void loadConfig() {
        // Fetches the student profile; LoginCouponCallback handles the answer.
        new StudentApi().fetchProfile(new com.caltavo.student.activity.passport.LoginCouponCallback(this));
    }

    final void loadSettings() {
        // Runs the app version check through SystemApi, with AppConfigCallback handling the
        // answer.
        new SystemApi().checkAppVersion(new com.caltavo.student.activity.passport.AppConfigCallback(this));
    }

    /**
     * Returns false only when the logged-in student's city code is exactly "330600"; a null city
     * code or any other code gives true. AppConstants.student itself must already be set, or the
     * first call throws a NullPointerException.
     */
    final Boolean isOutOfServiceArea() {
        if (AppConstants.student.getCityCode()!=null && AppConstants.student.getCityCode().equals("330600")){
            return false ;
        }else {
            return true;
        }
    }

    /**
     * Builds three fixed entries keyed by their own user names (item_new_friends, item_groups and
     * item_robots), with nicknames from string resources, then stores them twice: in memory
     * through ChatManager and in the database through ContactSyncTask. The cast below needs
     * EasemobManager.getInstance() to return a ChatManager; any other type throws
     * ClassCastException.
     */
    final void initContacts() {
        Map<String, User> userlist = new HashMap<String, User>();
        // Unlike the two entries below, this one gets no header set.
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");

        String strChat = getResources().getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);

        userlist.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = getResources().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        // 添加"Robot"
        User robotUser = new User();
        String strRobot = getResources().getString(R.string.robot_chat);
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
        // Request code 1 is the forgot-password launch in onClick, and result code 1 is what
        // ResetPasswordCallback sets after a successful reset, when it also clears the saved
        // password; the now stale password text is wiped here to match.
        if (requestCode == 1 && resultCode == 1) {
            passwordEdit.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forget:
                Intent intent_reset = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                intent_reset.putExtra("type",resetType);
                startActivityForResult(intent_reset, 1);
                break;
            case R.id.login_btn:
                String account_reset = usernameEdit.getText().toString();
                String password_reset = passwordEdit.getText().toString();
                attemptLogin(account_reset, password_reset);
                break;
            case R.id.login_username_delect:
                usernameEdit.setText("");
                break;
            case R.id.login_show_pass:
                // Switches between the visible and masked input types. The icon shows the state
                // just switched to, and focus returns to the password field afterwards.
                if (!passwordVisible) {
                    togglePasswordButton.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_show));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    moveCursorToEnd();
                    passwordVisible = true;
                } else {
                    togglePasswordButton.setImageDrawable(getResources().getDrawable(R.drawable.login_pass_hide));
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    moveCursorToEnd();
                    passwordVisible = false;
                }
                passwordEdit.setFocusable(true);
                passwordEdit.requestFocus();
                break;
            case R.id.login_password_delect:
                passwordEdit.setText("");
                break;
            case R.id.title_right_text:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg) {
        super.onCreate(arg);
        setContentView(R.layout.activity_login);
        // context must be set before any request starts, since callbacks such as
        // ResetPasswordCallback pass activity.context to PrefsStore.
        context = this;
        initContactList();
    }
}
