package com.caltavo.student.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.database.DatabaseHelper;
import com.rendatro.config.AppConstants;
import com.rendatro.security.DesEncryptor;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * The host's part of a run, for the start and the tests: the API stand-in on loopback with the
 * app's settings pointed at it, the main looper turned while real threads answer, and the
 * activities the app starts built in turn.
 */
public final class AppHost {

    /** The AES body key both sides share in a run on this machine. */
    public static final String API_KEY = "host-shared-key1";

    private AppHost() {
    }

    /** The certified student of stubs/stubserver/seed.json. */
    public static final String SEEDED_PHONE = "13900000001";
    public static final String SEEDED_PASSWORD = "123456";

    /**
     * Starts the API stand-in on a free loopback port and points the app's settings at it. The
     * app's statics are cleared first, as in a new process: Robolectric gives each test a new
     * application but keeps the classes' static fields.
     */
    public static ApiServer startServer() throws IOException {
        AppConstants.student = null;
        AppConstants.userAccount = null;
        AppConstants.appConfig = null;
        AppConstants.selectedCity = null;
        MainActivity.couponBean = null;
        MainActivity.storedCouponBean = null;
        MainActivity.sortModel = null;
        // Screens of earlier tests stay registered on the default bus, and the database helper
        // keeps the earlier application's database: start both anew.
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(DatabaseHelper.class, "instance");
        ApiServer server = ApiServer.start(0, API_KEY, DesEncryptor.key);
        System.setProperty("student.api.base", server.baseUrl());
        System.setProperty("student.api.key", API_KEY);
        return server;
    }

    private static void clearStatic(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's login screen and waits until the screen closes. */
    public static void login(String phone, String password) {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_username_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_pass_edit)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Turns the main looper until the condition holds, or fails after the timeout. */
    public static void idleUntil(long timeoutMs, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out after " + timeoutMs + " ms");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Turns the main looper for a while, letting real threads answer. */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and returns its intent. */
    public static Intent awaitStarted(long timeoutMs) {
        final Intent[] found = new Intent[1];
        idleUntil(timeoutMs, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = nextStarted();
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Builds, creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            T activity = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
