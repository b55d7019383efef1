/*
 * Runs the scan screen's lifecycle: each resume opens a new camera and starts a decode handler,
 * and each pause stops the handler before releasing the camera. The preview can start only once
 * the surface exists, so hasSurface decides between starting at once and waiting for
 * surfaceCreated.
 */
package com.teldeza.simplezxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.teldeza.simplezxing.R;
import com.teldeza.simplezxing.camera.CameraManager;

import java.io.IOException;

/**
 * The scanner screen: shows the camera preview and decodes its frames until one holds a code,
 * then finishes with RESULT_OK and the code's text as the extra "SCAN_RESULT".
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private SurfaceView surfaceView;
    /**
     * Survives pause and resume; only the surface callbacks change it.
     */
    private boolean hasSurface;

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Null between onPause and the next onResume.
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication());
        cameraManager.openDriver();
        // Creating the handler starts the decode thread and asks the camera for the first frame.
        handler = new CaptureActivityHandler(this, cameraManager);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            startPreview(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            // The decode thread is stopped before the camera closes, and queued results are
            // dropped, so a late decode does not reach handleDecode.
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // With a live surface the callback stays registered, so surfaceDestroyed can still clear
        // the flag later.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void startPreview(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.startPreview(surfaceHolder);
        } catch (IOException e) {
            // An IOException is only logged; the screen then stays up with no preview.
            Log.w(TAG, e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Repeated calls do not restart the preview.
        if (!hasSurface) {
            hasSurface = true;
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * A frame was decoded: hand its text back to the screen that started the scan.
     */
    void handleDecode(Result rawResult) {
        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", rawResult.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
