package com.teldeza.simplezxing.activity;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.teldeza.simplezxing.R;
import com.teldeza.simplezxing.camera.CameraManager;
import com.teldeza.simplezxing.decode.DecodeThread;

/**
 * On the main thread: starts the decode thread, asks the camera for a frame, and takes the
 * decoder's answer. A decoded frame ends the scan; a frame with no code asks for the next one.
 */
public final class CaptureActivityHandler extends Handler {

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;

    CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode_succeeded) {
            activity.handleDecode((Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /**
     * Stops the decode thread and drops any answer still queued.
     */
    void quitSynchronously() {
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }
}
