/*
 * Drives the Mine tab of MainActivity (tab index 3) under Robolectric against a stub API server
 * that setUp starts logged in and tearDown stops. One test checks the student fields, the values
 * the wallet call keeps in PrefsStore and AppConstants, and the unread badge that a push message
 * shows. Another sends a camera photo back to the tab and checks that it is decoded at half size
 * and loaded again after a restart. A third walks every statusCd the server can set through the
 * tab and the personal information screen. Shared helpers open the tab, poll a text by idling the
 * looper, find the badge in the view tree and write a solid-colour JPEG.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.BadgeView;
import com.rendatro.ui.component.BottomTabBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import stubserver.ApiServer;

/** The mine tab of MainActivity: the student, the unread badge, the kept background, the status per statusCd. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startLoggedIn();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next setUp never meets a server that is still
        // running.
        server.stop();
    }

    @Test
    public void theMineTabShowsTheStudentAndTheUnreadBadge() {
        MainActivity main = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final View mine = openMineTab(main);

        assertEquals("林小雨", text(mine, R.id.name_text));
        // The status arrives from the server after the tab opens, so it is polled for up to 5000
        // ms, while the name is read at once.
        awaitText(mine, R.id.status_text, "审核已通过");
        assertEquals("C1手动挡", text(mine, R.id.class_type_text));
        assertEquals("科目二", text(mine, R.id.stage_text));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.info_layout).getVisibility());
        // getStudentWalletInfo keeps the coupon and the student.
        assertEquals(server.balance(AppHost.SEEDED_PHONE), PrefsStore.getCoupon(main).getBalanceCoupon());
        // AppConstants.student is static state filled by the wallet call; statusCd 3 is the
        // approved case, matching the last row of the status table below.
        assertEquals(3, AppConstants.student.getStatusCd());
        assertEquals(101L, PrefsStore.getStudentInfo(main).getSchoolId());

        // The badge starts GONE; findBadge takes the first BadgeView found depth-first under the
        // tab's root view.
        final BadgeView badge = findBadge(mine);
        assertEquals(View.GONE, badge.getVisibility());
        // The extra's JSON names msgUser as the message's form; the badge appears later, so the
        // callable below polls its visibility for up to 5000 ms.
        assertTrue(JPushInterface.sendPush(main, JPushInterface.ACTION_MESSAGE_RECEIVED, "您有一条新消息", "{\"form\":\"msgUser\"}"));
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void aBackgroundTakenWithTheCameraIsKeptAndShownAgain() throws Exception {
        // Reports external storage as mounted, so any check of the storage state made by the
        // camera path sees a usable card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View mine = openMineTab(main);

        mine.findViewById(R.id.profile_layout).performClick();
        // getLatestDialog returns the sheet that the profile click just showed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.photo_take).performClick();
        Intent camera = AppHost.awaitStarted(2000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo where it was asked to, then answers OK.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 400×240 red photo; decoded at half size it must show as 200×120.
        writeJpeg(new File(output.getPath()), 400, 240, Color.rgb(200, 30, 30));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        // Decoded at half size.
        assertBackground(mine, 200, 120);
        assertNotNull(PrefsStore.getBackgroundName(main));

        // Started again, the tab shows the kept picture instead of the bundled one.
        main.finish();
        MainActivity again = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertBackground(openMineTab(again), 200, 120);
    }

    @Test
    public void theStatusShowsAsTheServerSetsIt() {
        MainActivity main = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View mine = openMineTab(main);
        // Each row feeds one round of the loop; a null action means the tab hides the action and
        // shows info_layout instead.
        String[][] shown = {
                // statusCd, mine tab status, its action, the personal information screen's status
                {"1", "信息审核中", "完善信息", "认证审核中"},
                {"2", "审核未通过", "重新提交", "认证未通过"},
                {"4", "账号已禁用", "联系驾校", "未认证"},
                {"3", "审核已通过", null, "已认证"},
        };
        for (String[] row : shown) {
            server.setStudentStatus(AppHost.SEEDED_PHONE, Integer.parseInt(row[0]));
            // Clicking tab 2 and then tab 3 leaves and re-enters the Mine tab; the test relies on
            // this to make the tab pick up the status the server was just given.
            BottomTabBar tabs = (BottomTabBar) main.findViewById(R.id.bottontabbar_main);
            tabs.getNavChildView(2).performClick();
            tabs.getNavChildView(3).performClick();
            awaitText(mine, R.id.status_text, row[1]);
            View action = mine.findViewById(R.id.action_text);
            // The action and info_layout are never both visible: approved shows the info and hides
            // the action, and every other status does the reverse.
            if (row[2] == null) {
                assertEquals(View.GONE, action.getVisibility());
                assertEquals(View.VISIBLE, mine.findViewById(R.id.info_layout).getVisibility());
            } else {
                assertEquals(View.VISIBLE, action.getVisibility());
                assertEquals(row[2], ((TextView) action).getText().toString());
                assertEquals(View.GONE, mine.findViewById(R.id.info_layout).getVisibility());
            }

            // The avatar opens the personal information screen; finishing it at the end of each
            // round leaves MainActivity on top for the next round.
            mine.findViewById(R.id.avatar_image).performClick();
            PersonalInformationNewActivity info = AppHost.open(AppHost.awaitStarted(2000));
            assertEquals(row[3], ((TextView) info.findViewById(R.id.status_view)).getText().toString());
            info.finish();
        }
    }

    private static View openMineTab(MainActivity main) {
        AppHost.showTab(main, 3);
        // Reads the fragment straight from MainActivity's fragments list; its index 3 matches the
        // tab shown.
        return main.fragments.get(3).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fails through idleUntil if the text does not equal the expected one within 5000 ms; the
     * parameters are final so the anonymous Callable can read them.
     */
    private static void awaitText(final View root, final int id, final String expected) {
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(root, id));
            }
        });
    }

    /**
     * Depth-first search that returns the first BadgeView found, or null when the subtree holds
     * none.
     */
    private static BadgeView findBadge(View view) {
        if (view instanceof BadgeView) {
            return (BadgeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BadgeView found = findBadge(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertBackground(View mine, int width, int height) {
        Drawable drawable = ((ImageView) mine.findViewById(R.id.background_image)).getDrawable();
        assertTrue(drawable instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        assertEquals(width, shown.getWidth());
        assertEquals(height, shown.getHeight());
        // The centre pixel's red above 150, not an exact 200, allows for JPEG's lossy colours.
        assertTrue(Color.red(shown.getPixel(width / 2, height / 2)) > 150);
    }

    private static void writeJpeg(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        // The stream closes in finally even if compress throws, so the file handle is never left
        // open.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
