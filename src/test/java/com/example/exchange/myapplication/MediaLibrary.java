/*
 * Registers a content provider under the "media" authority in Robolectric's content resolver, so
 * app code that queries or calls the media store gets an answer. query returns one row built from
 * the path given to install and a fixed file name, call returns one fixed content Uri, and the
 * write methods change nothing.
 */
package com.example.exchange.myapplication;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The device's media store, which Robolectric lacks: one video (when a path is given), and files
 * handed to the camera are scanned in (apps below target R ask it to turn a file into a content Uri).
 */
public class MediaLibrary extends ContentProvider {
    private final String path;

    MediaLibrary(String path) {
        this.path = path;
    }

    public static void install(String path) {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        MediaLibrary media = new MediaLibrary(path);
        // attachInfo hands the provider its context and info, and runs onCreate.
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal("media", media);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // Every method and argument get this same Uri back, so every file handed in maps to one
        // item.
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
        return out;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The columns are whatever the caller projects; the row holds two values, path first, and
        // MatrixCursor rejects a row whose length differs from the number of columns.
        MatrixCursor c = new MatrixCursor(projection);
        c.addRow(new Object[]{path, "shop.mp4"});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
