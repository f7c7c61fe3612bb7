package com.rendatro.helper;

import java.io.File;

/**
 * File helpers for the app's photo and image folders.
 */
public class FileUtils {

    /**
     * The file name inside dir, creating dir (and its parents) first when missing. The file
     * itself is not created.
     */
    public static File getFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    /**
     * Deletes file; a folder is deleted with everything in it.
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
