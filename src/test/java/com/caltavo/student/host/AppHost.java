package com.caltavo.student.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.activity.student.CoachDetailsNewActivity;
import com.caltavo.student.activity.student.CoachListActivity;
import com.caltavo.student.activity.student.GuideActivity;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.activity.student.SettingActivity;
import com.caltavo.student.activity.student.StartActivity;
import com.caltavo.student.database.DatabaseHelper;
import com.energy.http.OkHttpUtils;
import com.rendatro.bean.CoachBean;
import com.rendatro.config.AppConstants;
import com.rendatro.download.DownloadDatabase;
import com.rendatro.download.DownloadManager;
import com.rendatro.security.DesEncryptor;
import com.rendatro.ui.component.BottomTabBar;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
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
     * app's statics are cleared first, as in a new process (newProcess()).
     */
    public static ApiServer startServer() throws IOException {
        newProcess();
        ApiServer server = ApiServer.start(0, API_KEY, DesEncryptor.key);
        System.setProperty("student.api.base", server.baseUrl());
        System.setProperty("student.api.key", API_KEY);
        return server;
    }

    /**
     * Starts the API stand-in (startServer()) and logs the seeded student in; what the login
     * started is dropped.
     */
    public static ApiServer startLoggedIn() throws IOException {
        ApiServer server = startServer();
        try {
            login(SEEDED_PHONE, SEEDED_PASSWORD);
        } catch (RuntimeException | Error e) {
            server.stop();
            throw e;
        }
        dropStarted();
        return server;
    }

    /**
     * Clears the app's statics as a new process would: Robolectric gives each test a new
     * application but keeps the classes' static fields.
     */
    public static void newProcess() {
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
        // The download manager's tasks and single instances, and its table's helper.
        ((List<?>) staticField(DownloadManager.class, "tasks")).clear();
        clearStatic(DownloadManager.class, "instance");
        clearStatic(DownloadManager.class, "context");
        clearStatic(DownloadDatabase.class, "instance");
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

    private static Object staticField(Class<?> owner, String field) {
        try {
            java.lang.reflect.Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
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

    /**
     * Turns the main looper until every API call the app has sent is answered and its answer
     * handled, and no handled answer has sent a new call. OkHttp counts a call as running until
     * its answer is handed to the main looper.
     */
    public static void awaitAnswered() {
        final Dispatcher calls = ((OkHttpClient) staticField(OkHttpUtils.class, "CLIENT")).getDispatcher();
        idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0) {
                    return false;
                }
                shadowOf(Looper.getMainLooper()).idle();
                return calls.getRunningCallCount() + calls.getQueuedCallCount() == 0;
            }
        });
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

    /** Drops the activities the app has asked to start so far: they are not followed. */
    public static void dropStarted() {
        while (nextStarted() != null) {
            // not followed
        }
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

    /** A finger's tap: down and up on the view, which a view that is not clickable ignores. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Waits until the screen is finishing. */
    public static void awaitFinishing(final Activity activity) {
        idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    public static void passResult(Activity finished, Activity caller, Intent request) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Waits until the latest toast says this text. */
    public static void awaitToast(final String text) {
        idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The start as users start it: the splash, the guide of a first start, then the main screen. */
    public static MainActivity startToMain() {
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = awaitStarted(10000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = open(next);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.select_city_grid_pager);
        pager.setCurrentItem(2);
        pager.findViewById(R.id.guide_three_imageView).performClick();
        Intent main = awaitStarted(5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return open(main);
    }

    /**
     * Opens the main screen as the system would and taps the bottom bar's tab (0 home, 1 orders,
     * 2 find, 3 mine).
     */
    public static MainActivity openMainOnTab(int tab) {
        MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        showTab(main, tab);
        return main;
    }

    /** Taps the main screen's bottom bar tab and lets the tab settle. */
    public static void showTab(MainActivity main, int tab) {
        ((BottomTabBar) main.findViewById(R.id.bottontabbar_main)).getNavChildView(tab).performClick();
        idleFor(100);
    }

    /** The mine tab's settings icon (the tab shown): Settings. What the app started before is not followed. */
    public static SettingActivity openSettings(MainActivity main) {
        dropStarted();
        main.findViewById(R.id.settings_icon).performClick();
        Intent next = awaitStarted(5000);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /**
     * Main's home tab, the school list, its first row: the intent that opens the school nearest
     * the default position.
     */
    public static Intent tapNearestSchool() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.schoolTabBtn).performClick();
        main.findViewById(R.id.layers).performClick();
        ListView schools = (ListView) main.findViewById(R.id.lv_school);
        // Row 1 is the nearest school in the answers of both start loads (before and after the fix).
        awaitAnswered();
        nextStarted();
        schools.performItemClick(null, 1, 0);
        return awaitStarted(2000);
    }

    /** A school's coach list (as the school's details open it), once it lists the coach. */
    public static ListView schoolCoaches(String schoolId, final String coachName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachListActivity.class);
        intent.putExtra("schoolId", schoolId);
        CoachListActivity list = open(intent);
        final ListView listView = (ListView) list.findViewById(R.id.list_atv);
        idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rowOf(listView, coachName) > 0;
            }
        });
        return listView;
    }

    /** A school's coach list, then the coach's row: the coach's details, once they name the coach. */
    public static CoachDetailsNewActivity openCoach(String schoolId, String coachName) {
        ListView listView = schoolCoaches(schoolId, coachName);
        shadowOf(listView).performItemClick(rowOf(listView, coachName));
        CoachDetailsNewActivity details = open(awaitStarted(5000));
        awaitCoach(details, coachName);
        return details;
    }

    /** Waits until the coach's details show the coach's name (their answer has come). */
    public static void awaitCoach(final CoachDetailsNewActivity details, final String coachName) {
        idleUntil(10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return coachName.equals(((TextView) details.findViewById(R.id.coach_name_value)).getText().toString());
            }
        });
    }

    /** The position of the coach's row in a list of coaches, or -1. */
    public static int rowOf(ListView listView, String coachName) {
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof CoachBean && coachName.equals(((CoachBean) item).getFullName())) {
                return i;
            }
        }
        return -1;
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

    /**
     * Robolectric answers MediaStore.Images.Media.getBitmap with a made-up 100×100 bitmap; this
     * decodes what the Uri holds, as the platform does (a test's @Config(shadows = ...)).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            InputStream in = resolver.openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
    }
}
