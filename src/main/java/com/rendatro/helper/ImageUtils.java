package com.rendatro.helper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for photos picked or taken for upload.
 */
public class ImageUtils {

    /**
     * Shrinks bitmap until it takes at most size × 100 KB as a JPEG of quality 100, the form in
     * which the callers upload it (DataUtils.bitmapToBase64). A bitmap that already fits is
     * returned as it is; otherwise a scaled copy is returned and the original is left untouched.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int size) {
        long limit = size * 100L * 1024L;
        Bitmap result = bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        result.compress(Bitmap.CompressFormat.JPEG, 100, out);
        while (out.size() > limit && result.getWidth() > 1 && result.getHeight() > 1) {
            // The byte count follows the pixel count, so each side is scaled by the square root
            // of the ratio, a little less to avoid many rounds.
            double scale = Math.sqrt((double) limit / out.size()) * 0.9;
            int width = Math.max(1, (int) (result.getWidth() * scale));
            int height = Math.max(1, (int) (result.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(result, width, height, true);
            if (result != bitmap) {
                result.recycle();
            }
            result = scaled;
            out.reset();
            result.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return result;
    }

    /**
     * The file path behind a picked or captured image: file Uris, media documents of the system
     * picker and media content Uris.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Document ids look like "image:42".
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{id});
        }
        return queryDataColumn(context, uri, null, null);
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
