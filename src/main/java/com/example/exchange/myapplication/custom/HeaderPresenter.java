package com.example.exchange.myapplication.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picks a picture for a screen: from the album (request 2) or the camera (request 3, written to
 * iMon.jpg in external storage), then crops it (request 4). The screen's onActivityResult hands
 * the results back: 2 and 3 to startPhoto, 4 to setView, which passes the bitmap to the view.
 */
public class HeaderPresenter {
    private Activity activity;
    private IHeaderView view;

    public HeaderPresenter(Activity activity, IHeaderView view) {
        this.activity = activity;
        this.view = view;
    }

    public void takePhoto(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory() + "/iMon.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 3);
    }

    public void selectFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 2);
    }

    public void startPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 4);
    }

    /**
     * Reads the cropped bitmap from the crop result and gives it to the view.
     */
    public void setView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            view.setHeaderBitmap(bitmap);
        }
    }

    /**
     * Writes the bitmap as a JPEG into the cache directory, for upload.
     */
    public File getFile(Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
