package com.example.exchange.myapplication.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's own directory in external storage.
 */
public class FileUtils {
    private static String fileDir;

    /**
     * Creates the directory if it is missing; call before getFileDir().
     */
    public static void init() {
        File dir = new File(Environment.getExternalStorageDirectory(), "myapplication");
        dir.mkdirs();
        fileDir = dir.getAbsolutePath();
    }

    public static String getFileDir() {
        return fileDir;
    }
}
