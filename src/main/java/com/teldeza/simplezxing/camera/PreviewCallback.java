package com.teldeza.simplezxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Hands one preview frame to the handler that asked for it, then forgets the handler until the
 * next request.
 */
final class PreviewCallback implements Camera.PreviewCallback {

    private int frameWidth;
    private int frameHeight;
    private boolean portrait;
    private Handler previewHandler;
    private int previewMessage;

    /**
     * The camera's frames are landscape. On a portrait screen the two sizes are handed on swapped
     * (short side first), which tells the decoder to turn the frame upright.
     */
    void setFrameSize(int width, int height, boolean portrait) {
        this.frameWidth = width;
        this.frameHeight = height;
        this.portrait = portrait;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler thePreviewHandler = previewHandler;
        if (thePreviewHandler != null) {
            if (portrait) {
                thePreviewHandler.obtainMessage(previewMessage, frameHeight, frameWidth, data).sendToTarget();
            } else {
                thePreviewHandler.obtainMessage(previewMessage, frameWidth, frameHeight, data).sendToTarget();
            }
            previewHandler = null;
        }
    }
}
