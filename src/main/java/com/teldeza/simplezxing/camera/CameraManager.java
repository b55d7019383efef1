package com.teldeza.simplezxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview and hands its frames to the decoder one request at a
 * time.
 */
public final class CameraManager {

    private final Context context;
    private final PreviewCallback previewCallback = new PreviewCallback();
    private Camera camera;

    public CameraManager(Context context) {
        this.context = context;
    }

    public void openDriver() {
        camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        boolean portrait = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        if (portrait) {
            camera.setDisplayOrientation(90);
        }
        previewCallback.setFrameSize(size.width, size.height, portrait);
    }

    public void startPreview(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void closeDriver() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Asks for the next preview frame: it reaches the handler as a message {@code what} with the
     * frame's bytes as obj and its width and height as arg1 and arg2.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null) {
            previewCallback.setHandler(handler, what);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * The grey values of a frame (its Y plane), the whole frame being the scan area.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
