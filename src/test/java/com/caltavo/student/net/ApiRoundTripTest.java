package com.caltavo.student.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.caltavo.student.api.AccountApi;
import com.caltavo.student.api.StudentApi;
import com.caltavo.student.bean.NetBaseBean;
import com.rendatro.BootApp;
import com.rendatro.bean.StudentBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.rendatro.security.DesEncryptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

/**
 * The app's request path (the API classes, HttpClient, com.energy.http, OkHttp) against the API
 * stand-in on loopback: the body key and the address come from the settings, the answers come
 * back through the callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRoundTripTest {

    private static final String KEY = "0123456789abcdef";
    /** The certified student of stubs/stubserver/seed.json. */
    private static final String SEEDED_PHONE = "13900000001";

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, KEY, DesEncryptor.key);
        System.setProperty("student.api.base", server.baseUrl());
        System.setProperty("student.api.key", KEY);
        AppConstants.student = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("student.api.base");
        System.clearProperty("student.api.key");
        AppConstants.student = null;
    }

    @Test
    public void aCodeForAUsedPhoneAndAWrongPasswordBringTheServersMessage() {
        Answer code = new Answer();
        AccountApi.requestSmsCode(SEEDED_PHONE, "1", code);
        NetBaseBean codeAnswer = code.await();
        assertFalse(codeAnswer.isSuccess());
        assertEquals("该手机号已注册，请直接登录", codeAnswer.getMsg());

        Answer login = new Answer();
        AccountApi.login(SEEDED_PHONE, "not-the-password", "1.0", login);
        NetBaseBean loginAnswer = login.await();
        assertFalse(loginAnswer.isSuccess());
        assertEquals("密码错误，请重新输入", loginAnswer.getMsg());
    }

    @Test
    public void aRegisteredStudentLogsInAndIsKnownBySign() throws Exception {
        String phone = "13812345678";
        Answer code = new Answer();
        AccountApi.requestSmsCode(phone, "1", code);
        assertTrue(code.await().isSuccess());
        String issued = server.lastCheckCode(phone);
        assertNotNull(issued);

        // The app registers through this builder (it posts to doRegisterStudent).
        Answer register = new Answer();
        AccountApi.resetPassword(phone, issued, "secret1", register);
        NetBaseBean registered = register.await();
        assertTrue(registered.getMsg(), registered.isSuccess());
        long sid = registered.getObjectData(StudentBean.class).getSid();

        Answer login = new Answer();
        AccountApi.login(phone, "secret1", "1.0", login);
        NetBaseBean loggedIn = login.await();
        assertTrue(loggedIn.getMsg(), loggedIn.isSuccess());
        StudentBean student = loggedIn.getObjectData(StudentBean.class);
        assertEquals(sid, student.getSid());
        assertFalse(student.getToken().isEmpty());

        // Saved as LoginCallback saves it, the login signs the next call: the server knows the caller.
        AppConstants.student = student;
        PrefsStore.setToken(BootApp.getAppContext(), student.getToken());
        Answer wallet = new Answer();
        StudentApi.fetchProfile(wallet);
        NetBaseBean walletAnswer = wallet.await();
        assertTrue(walletAnswer.getMsg(), walletAnswer.isSuccess());
        assertEquals(sid, walletAnswer.getObjectData(StudentCouponBean.class).getSid());
    }

    /** Collects one answer; await runs the main looper, where the HTTP layer delivers it. */
    private static final class Answer implements ResultCallback<NetBaseBean> {
        private NetBaseBean bean;
        private boolean failed;

        @Override
        public void onFailure() {
            failed = true;
        }

        @Override
        public void onSuccess(NetBaseBean bean) {
            this.bean = bean;
        }

        NetBaseBean await() {
            long deadline = System.currentTimeMillis() + 10000;
            while (bean == null && !failed && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertFalse("the request failed on the way", failed);
            assertNotNull("no answer within 10 s", bean);
            return bean;
        }
    }
}
