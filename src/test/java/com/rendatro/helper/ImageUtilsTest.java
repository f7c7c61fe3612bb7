package com.rendatro.helper;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The upload size rule for ID photos (3) and avatars (6): at most size × 100 KB as the JPEG the app sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    private static Bitmap noise(int width, int height) {
        int[] pixels = new int[width * height];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int jpegSize(Bitmap bitmap) {
        // The same encoding as DataUtils.bitmapToBase64.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size();
    }

    @Test
    public void aPhotoOverTheLimitIsShrunkUntilItFits() {
        Bitmap photo = noise(1200, 1600);
        assertTrue(jpegSize(photo) > 300 * 1024);

        Bitmap compressed = ImageUtils.compressBitmap(photo, 3);

        assertTrue(jpegSize(compressed) <= 300 * 1024);
        assertTrue(compressed.getWidth() < 1200);
        // The proportions stay those of the photo.
        assertTrue(Math.abs(compressed.getHeight() * 3 - compressed.getWidth() * 4) <= 4);
    }

    @Test
    public void aPhotoWithinTheLimitIsSentAsItIs() {
        Bitmap avatar = noise(320, 320);
        assertTrue(jpegSize(avatar) <= 600 * 1024);

        assertSame(avatar, ImageUtils.compressBitmap(avatar, 6));
    }
}
