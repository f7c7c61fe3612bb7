/*
 * Tests real-name certification end to end against a stub API server that is restarted for each
 * test. One path registers a new phone through AccountApi, logs in, sets the name, and then fills
 * the form: ID number, area, school and a camera photo. It then checks what the server stored and
 * what the personal information screen shows. The other tests open the form directly as the seeded
 * student and check single rules: ID check digits, the X check digit, and shrinking a large
 * gallery photo. The helpers must run in order on one form, because the school search expects the
 * city code left by the area pick. NATIVE graphics and the DecodingMediaImages shadow make bitmaps
 * real enough to encode, decode and measure.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.api.AccountApi;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.host.AppHost;
import com.caltavo.student.net.ResultCallback;
import com.rendatro.helper.PrefsStore;

import cn.jeesoft.widget.pickerview.CharacterPickerWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** Real-name certification from the personal information screen, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppHost.DecodingMediaImages.class)
public class CertificationJobTest {

    /**
     * This phone is registered within aNewStudentCertifiesAndWaitsForTheReview itself, before it
     * logs in.
     */
    private static final String NEW_PHONE = "13700000019";
    /**
     * The number refused in anInvalidIdNumberIsRefused differs from this one only in the last
     * character, so the check digit alone decides acceptance.
     */
    private static final String VALID_ID = "110101199003071233";

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewStudentCertifiesAndWaitsForTheReview() throws Exception {
        // The phone is registered before login, because the login needs an existing account with
        // this password.
        register(NEW_PHONE, "abc12345");
        AppHost.login(NEW_PHONE, "abc12345");
        AppHost.dropStarted();
        MainActivity main = AppHost.openMainOnTab(3);
        main.fragments.get(3).getView().findViewById(R.id.avatar_image).performClick();
        PersonalInformationNewActivity info = AppHost.open(AppHost.awaitStarted(2000));

        // Certification asks for the name first.
        info.findViewById(R.id.certified_layout).performClick();
        // With no name set yet, the certification click only raises this toast. The name is then
        // entered through the dialog opened from avatar_row.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.avatar_row).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.dialog_input_edit)).setText("张小凡");
        nameDialog.findViewById(R.id.dialog_input_sure).performClick();
        // The code waits for the success toast before clicking certification again, so the name is
        // in place when the form's intent is built.
        AppHost.awaitToast("修改成功");

        info.findViewById(R.id.certified_layout).performClick();
        Intent opened = AppHost.awaitStarted(2000);
        assertEquals("张小凡", opened.getStringExtra("name"));
        StudentCertificationActivity form = AppHost.open(opened);
        enterIdNumber(form, VALID_ID);
        assertEquals(VALID_ID, text(form, R.id.idNumberText));
        // The area is picked before the school, because pickSchool asserts the city code 330100
        // that this pick leaves on the form.
        pickHangzhouBinjiang(form);
        assertEquals("浙江省,杭州市,滨江区", text(form, R.id.areaText));
        pickSchool(form, "钱江");
        assertEquals("钱江驾校", text(form, R.id.schoolText));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        form.findViewById(R.id.photoLayout).performClick();
        popup().getContentView().findViewById(R.id.photographText).performClick();
        Intent camera = AppHost.awaitStarted(2000);
        // The camera intent names the file it should write. The test writes a JPEG there itself
        // and returns RESULT_OK with no data, so the form has to read the photo from that Uri.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        save(noise(640, 480), new File(output.getPath()));
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);

        form.findViewById(R.id.submitText).performClick();
        AppHost.awaitToast("认证信息已提交");
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(info).receiveResult(opened, Activity.RESULT_OK, null);

        // The server keeps the certification for the school office's review, and the screen says so.
        assertEquals(1, server.studentStatus(NEW_PHONE));
        assertEquals(101L, server.studentSchool(NEW_PHONE));
        assertNotNull(server.idImage(NEW_PHONE));
        // The saved student info also carries status 1, and the status view turns it into 认证审核中.
        assertEquals(1, PrefsStore.getStudentInfo(info).getStatusCd());
        assertEquals("认证审核中", text(info, R.id.status_view));
    }

    @Test
    public void anInvalidIdNumberIsRefused() {
        StudentCertificationActivity form = openFormAsSeededStudent();

        form.findViewById(R.id.name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The last character is not the check digit of the other seventeen.
        ((EditText) dialog.findViewById(R.id.dialog_input_edit)).setText("110101199003071234");
        dialog.findViewById(R.id.dialog_input_sure).performClick();
        // The confirm is refused with a toast, the dialog stays open and the form's ID text stays
        // empty.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", text(form, R.id.idNumberText));

        dialog.dismiss();
        form.findViewById(R.id.submitText).performClick();
        // With no ID number, submit stops at this toast. After 200 ms of idling the server still
        // holds no image, so nothing was sent.
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        AppHost.idleFor(200);
        assertNull(server.idImage(AppHost.SEEDED_PHONE));
    }

    @Test
    public void anIdNumberWhoseCheckDigitIsXIsTaken() {
        StudentCertificationActivity form = openFormAsSeededStudent();
        // A check value of ten is written X, as on about one card in eleven.
        enterIdNumber(form, "11010519491231109X");
        assertEquals("11010519491231109X", text(form, R.id.idNumberText));
    }

    @Test
    public void aLargeIdPhotoIsSentWithinThreeHundredKilobytes() throws Exception {
        StudentCertificationActivity form = openFormAsSeededStudent();
        enterIdNumber(form, VALID_ID);
        pickHangzhouBinjiang(form);
        pickSchool(form, "钱江");

        // The photo is 1200 by 1600 pixels of random colour, saved at JPEG quality 95. Random
        // pixels compress poorly, which keeps the file large, so the app has to shrink it to fit.
        File photo = new File(form.getFilesDir(), "id-card.jpg");
        save(noise(1200, 1600), photo);
        form.findViewById(R.id.photoLayout).performClick();
        popup().getContentView().findViewById(R.id.photoAlbumText).performClick();
        Intent gallery = AppHost.awaitStarted(2000);
        // The album choice opens the gallery with ACTION_GET_CONTENT. The reply carries a file Uri
        // to the saved photo as its data.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        form.findViewById(R.id.submitText).performClick();
        AppHost.awaitToast("认证信息已提交");

        byte[] sent = server.idImage(AppHost.SEEDED_PHONE);
        // The limit is 300 * 1024 = 307200 bytes. The message reports the actual length if the
        // check fails.
        assertTrue(sent.length + " bytes", sent.length <= 300 * 1024);
        Bitmap held = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // A width under 1200 shows that the photo was scaled down. In the check that follows, 1200
        // by 1600 gives 1600*3 = 1200*4 = 4800, and the slack of 4 absorbs rounding: for example,
        // 601 by 801 gives 2403 against 2404.
        assertTrue(held.getWidth() < 1200);
        // Shrunk, not cut: the proportions stay those of the photo.
        assertTrue(Math.abs(held.getHeight() * 3 - held.getWidth() * 4) <= 4);
    }

    /**
     * This skips the tabs and the info screen. It logs in as the seeded student and starts the
     * form with the same name extra that the info screen supplies.
     */
    private StudentCertificationActivity openFormAsSeededStudent() {
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        AppHost.dropStarted();
        // As the personal information screen starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentCertificationActivity.class);
        intent.putExtra("name", "林小雨");
        return AppHost.open(intent);
    }

    private static void enterIdNumber(StudentCertificationActivity form, String number) {
        // The row with id name opens the input dialog that takes the ID number, and
        // dialog_input_sure confirms it.
        form.findViewById(R.id.name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_edit)).setText(number);
        dialog.findViewById(R.id.dialog_input_sure).performClick();
    }

    private static void pickHangzhouBinjiang(StudentCertificationActivity form) {
        form.findViewById(R.id.area).performClick();
        CharacterPickerWindow picker = (CharacterPickerWindow) popup();
        picker.setSelectOptions(0, 0, 3);
        // The confirm button above the wheels.
        ((ViewGroup) picker.getContentView()).getChildAt(0).performClick();
    }

    private static void pickSchool(StudentCertificationActivity form, String keyword) {
        form.findViewById(R.id.school).performClick();
        Intent intent = AppHost.awaitStarted(2000);
        // The search screen receives the code of the city picked on the form, here 杭州市.
        assertEquals("330100", intent.getStringExtra("cityCode"));
        SchoolSearchActivity search = AppHost.open(intent);
        ((EditText) search.findViewById(R.id.school_search_keyword)).setText(keyword);
        search.findViewById(R.id.school_search_search).performClick();
        final ListView list = (ListView) search.findViewById(R.id.school_search_list);
        // The search answers asynchronously, so the code idles until the list holds exactly one
        // school, the single match for the keyword.
        AppHost.idleUntil(5000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // A row view is built for position 0 and clicked, which makes the search screen finish
        // with that school. passResult then delivers the result to the form for the intent that
        // started the search.
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        assertTrue(search.isFinishing());
        AppHost.passResult(search, form, intent);
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Registers through the app's own request builders, as the register screen does. */
    private void register(String phone, String password) {
        Answer code = new Answer();
        // A check code is requested for the phone with type "1". The stub server records the code,
        // and lastCheckCode reads it back in place of an SMS.
        AccountApi.requestSmsCode(phone, "1", code);
        assertTrue(code.await().isSuccess());
        Answer registered = new Answer();
        AccountApi.resetPassword(phone, server.lastCheckCode(phone), password, registered);
        assertTrue(registered.await().isSuccess());
    }

    private static Bitmap noise(int width, int height) {
        int[] pixels = new int[width * height];
        // The fixed seed 11 makes the same pixels on every run, so image sizes are repeatable.
        Random random = new Random(11);
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel is fully opaque (alpha 0xff) with a random 24-bit colour below 0x1000000.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        // The stream is closed even if compress throws.
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
    }

    /** Collects one answer; the HTTP layer delivers it on the main looper. */
    private static final class Answer implements ResultCallback<NetBaseBean> {
        /**
         * bean is set by onSuccess and failed by onFailure. await stops idling as soon as either
         * is set.
         */
        private NetBaseBean bean;
        private boolean failed;

        @Override
        public void onSuccess(NetBaseBean bean) {
            this.bean = bean;
        }

        @Override
        public void onFailure() {
            failed = true;
        }

        NetBaseBean await() {
            AppHost.idleUntil(10000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return bean != null || failed;
                }
            });
            // A failure or a timeout leaves bean null, and the test fails with "no answer".
            assertNotNull("no answer", bean);
            return bean;
        }
    }
}
