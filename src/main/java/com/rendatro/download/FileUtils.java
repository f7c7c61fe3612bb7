/*
 * File-system helpers used by DownloadThread and DownloadTask for the temp and saved files and for
 * the free-space check.
 */
package com.rendatro.download;

import android.os.Environment;
import android.os.StatFs;

import com.rendatro.helper.CommonUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * Returns 0 when external storage is not mounted and CommonUtils reports it removable;
     * otherwise it returns free blocks times block size. The long cast is applied before
     * multiplying, so 1,000,000 blocks of 4096 bytes give 4,096,000,000 instead of overflowing
     * int.
     */
    public static long getAvailableBytes() {
        if (!"mounted".equals(Environment.getExternalStorageState()) && CommonUtils.isStorageRemovable()) {
            return 0;
        }
        File externalDirectory = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(externalDirectory.getPath());
        return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    /**
     * The path must contain '/', because the parent directory is cut at the last slash. An
     * existing file is returned untouched, which is how resumed downloads keep their bytes.
     */
    public static File createFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            File dirs = new File(filePath.substring(0, filePath.lastIndexOf("/")));
            if (!dirs.exists())
                dirs.mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static void moveFile(String src, String des) {
        File srcFile = new File(src);
        File desFile = new File(des);
        srcFile.renameTo(desFile);
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Missing paths and directories give 0, and larger lengths are truncated to int.
     */
    public static int getFileLength(String filePath) {
        if (isFile2(filePath)) {
            return (int) new File(filePath).length();
        }
        return 0;
    }

    public static boolean isFile2(String filePath) {
        File file = new File(filePath);
        return file.isFile();
    }

}
