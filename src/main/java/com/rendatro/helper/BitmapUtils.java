package com.rendatro.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loading, saving and combining bitmaps.
 */
public class BitmapUtils {

    /**
     * The image stored at path, or null when there is none.
     */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes bitmap as a JPEG file name in dir, creating dir when missing and replacing an
     * earlier file of that name.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String name) {
        File file = FileUtils.getFile(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A copy of qr with logo drawn in its centre, scaled (keeping its proportions) to fit an eighth
     * of the code's width and height: small enough that a code of the lowest error correction
     * level still reads.
     */
    public static Bitmap mergeBitmap(Bitmap qr, Bitmap logo) {
        int width = qr.getWidth();
        int height = qr.getHeight();
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(qr, 0, 0, null);
        float scale = Math.min(width / 8f / logo.getWidth(), height / 8f / logo.getHeight());
        int logoWidth = (int) (logo.getWidth() * scale);
        int logoHeight = (int) (logo.getHeight() * scale);
        int left = (width - logoWidth) / 2;
        int top = (height - logoHeight) / 2;
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoWidth, top + logoHeight), null);
        return merged;
    }
}
