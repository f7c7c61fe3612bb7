package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;
import com.rendatro.helper.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.ApiServer;

/** The personal information screen from the mine tab: a new avatar and a new name, at once and after a new start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppHost.DecodingMediaImages.class)
public class PersonalInformationJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startLoggedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndShown() throws Exception {
        MainActivity main = openMain();
        PersonalInformationNewActivity info = openInfo(main);
        File photo = photo(info, "portrait.png", Color.rgb(40, 120, 200));
        // A new name first: the upload keeps it.
        rename(info, "林雨桐");

        pickAndCrop(info, photo);
        assertEquals(320, shownAvatar(info).getWidth());
        // The server holds the picture under the address the app now keeps.
        byte[] uploaded = server.headImage(AppHost.SEEDED_PHONE);
        assertNotNull(uploaded);
        Bitmap held = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(320, held.getWidth());
        assertEquals(320, held.getHeight());
        String headUrl = PrefsStore.getStudentInfo(info).getHeadUrl();
        assertFalse("student/10001.jpg".equals(headUrl));
        assertEquals("林雨桐", PrefsStore.getStudentInfo(info).getFullName());

        // A second picture picked on the same screen is the one shown and uploaded.
        pickAndCrop(info, photo(info, "second.png", Color.YELLOW));
        assertTrue(isYellow(shownAvatar(info).getPixel(160, 160)));
        uploaded = server.headImage(AppHost.SEEDED_PHONE);
        assertTrue(isYellow(BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getPixel(160, 160)));
        headUrl = PrefsStore.getStudentInfo(info).getHeadUrl();

        // A new login on a new start gets the same address from the server.
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        assertEquals(headUrl, PrefsStore.getStudentInfo(info).getHeadUrl());
    }

    @Test
    public void aNewNameIsSavedAndShown() {
        MainActivity main = openMain();
        PersonalInformationNewActivity info = openInfo(main);

        Dialog dialog = rename(info, "林雨桐");
        assertEquals("林雨桐", ((TextView) info.findViewById(R.id.name_view)).getText().toString());
        assertFalse(dialog.isShowing());

        // After a new start and login the name comes from the server.
        info.finish();
        main.finish();
        AppHost.login(AppHost.SEEDED_PHONE, AppHost.SEEDED_PASSWORD);
        MainActivity again = openMain();
        assertEquals("林雨桐", ((TextView) again.fragments.get(3).getView().findViewById(R.id.name_text)).getText().toString());
        assertEquals("林雨桐", ((TextView) openInfo(again).findViewById(R.id.name_view)).getText().toString());
    }

    /** The name row's dialog: types the name, confirms and waits for the server's answer. */
    private static Dialog rename(PersonalInformationNewActivity info, String name) {
        info.findViewById(R.id.avatar_row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_input_edit)).setText(name);
        dialog.findViewById(R.id.dialog_input_sure).performClick();
        AppHost.awaitToast("修改成功");
        return dialog;
    }

    private static MainActivity openMain() {
        AppHost.dropStarted();
        return AppHost.openMainOnTab(3);
    }

    private static PersonalInformationNewActivity openInfo(MainActivity main) {
        main.fragments.get(3).getView().findViewById(R.id.avatar_image).performClick();
        Intent intent = AppHost.awaitStarted(2000);
        assertEquals(PersonalInformationNewActivity.class.getName(), intent.getComponent().getClassName());
        return AppHost.open(intent);
    }

    /**
     * The avatar's menu, its gallery entry and the gallery's answer, then the cropper's: the
     * picture, square and 320 px, in a file whose Uri the cropper answers; returns once the
     * upload's success toast shows.
     */
    private static void pickAndCrop(PersonalInformationNewActivity info, File photo) throws IOException {
        ShadowToast.reset();
        info.findViewById(R.id.avatar_view).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pick_from_gallery).performClick();
        Intent gallery = AppHost.awaitStarted(2000);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = AppHost.awaitStarted(2000);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(photo), crop.getData());
        assertEquals(320, crop.getIntExtra("outputX", 0));
        assertEquals(320, crop.getIntExtra("outputY", 0));
        File cropped = new File(info.getFilesDir(), "cropped-" + photo.getName() + ".jpg");
        save(Bitmap.createScaledBitmap(BitmapFactory.decodeFile(photo.getPath()), 320, 320, true), cropped);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        AppHost.awaitToast("修改成功");
    }

    private static Bitmap shownAvatar(PersonalInformationNewActivity info) {
        return ((BitmapDrawable) ((ImageView) info.findViewById(R.id.avatar_view)).getDrawable()).getBitmap();
    }

    private static boolean isYellow(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) < 60;
    }

    /** An 800 x 600 picture of one colour in the app's files, as a gallery hands it over. */
    private static File photo(Activity activity, String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getFilesDir(), name);
        save(bitmap, file);
        assertTrue(file.length() > 0);
        return file;
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
    }
}
