/*
 * Decodes camera preview frames posted to the looper thread this handler runs on. Each decode
 * message carries the frame bytes in obj, the width in arg1 and the height in arg2. The frame is
 * rotated when it is portrait, turned into a luminance source by the activity's camera manager,
 * binarized, and given to a single reused QR reader. The outcome goes to the activity's handler as
 * decode_succeeded with the Result, or as decode_failed.
 */
package com.teldeza.simplezxing.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.teldeza.simplezxing.R;
import com.teldeza.simplezxing.activity.CaptureActivity;

import java.util.Map;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final CaptureActivity activity;
    /**
     * Once a quit message clears this, any messages still queued are dropped.
     */
    private boolean running = true;
    private final QRCodeFrameReader reader;

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        reader = new QRCodeFrameReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            // This quits the looper of the thread handling this message, which ends the decode
            // thread.
            Looper.myLooper().quit();
        }
    }


    /**
     * Decodes one preview frame. The same reader is reused from one decode to the next.
     *
     * @param data   The preview frame data.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        if (width < height) {
            // 这里处理竖版屏幕的情况
            byte[] rotatedData = new byte[data.length];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Writes column x into row order reversed. For example, with width 2 and
                    // height 3, the point x=0, y=0 reads source index 0 and writes index 1. The
                    // width and height passed on are not swapped.
                    rotatedData[y * width + width - x - 1] = data[x * height + y];
                }
            }
            data = rotatedData;
        }
        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(data, width, height);
        // A null source sends decode_failed without trying the reader.
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                // Resetting after every attempt, whether it succeeds or fails, keeps one frame's
                // state out of the next.
                reader.reset();
            }
        }
        // With no activity handler, the result is dropped and nothing is sent.
        Handler handler = activity.getHandler();
        if (rawResult != null) {
            if (null == handler) {
                return;
            }
            Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
            message.sendToTarget();
        } else {
            if (null == handler) {
                return;
            }
            Message message = Message.obtain(handler, R.id.decode_failed);
            message.sendToTarget();
        }
    }

}
