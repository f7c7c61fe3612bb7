package com.rendatro.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Mine tab's own background picture is saved once and loaded on later visits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSavedBackgroundLoadsBackFromItsFolder() {
        Bitmap background = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.rgb(200, 40, 40));
        String dir = new File(folder.getRoot(), "images/student").getPath();

        BitmapUtils.saveBitmap(background, dir, "studentBackPic1.jpg");
        Bitmap loaded = BitmapUtils.loadBitmap(dir + "/studentBackPic1.jpg");

        assertNotNull(loaded);
        assertEquals(64, loaded.getWidth());
        assertEquals(48, loaded.getHeight());
        int pixel = loaded.getPixel(32, 24);
        assertTrue(Math.abs(Color.red(pixel) - 200) < 8 && Math.abs(Color.green(pixel) - 40) < 8);
    }
}
