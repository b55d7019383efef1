/*
 * Tests QR scanning from the add-address screen through the zxing capture activity. The scanner's
 * private camera is read by reflection. Preview frames in NV21 layout are then built at the
 * camera's own preview size and fed through Robolectric's shadow camera callback. A blank frame
 * must give no result; then a frame with a QR code is offered until the scanner finishes. Its
 * result intent is handed back to the add screen, which must fill the address field.
 */
package com.example.exchange.myapplication.view.activity.mine.Tintaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.EditText;

import com.example.exchange.myapplication.AppCase;
import com.example.exchange.myapplication.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.teldeza.simplezxing.activity.CaptureActivity;
import com.teldeza.simplezxing.camera.CameraManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScanAddressTest extends AppCase {

    private static final String ADDRESS = "1BoatSLRy7i7NbdXyHvxJzB6wHgyWN3Nfd";

    private static Camera camera(CaptureActivity scanner) throws Exception {
        // Reflection on the private "camera" field of CameraManager; renaming that field breaks
        // this helper.
        java.lang.reflect.Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(scanner.getCameraManager());
    }

    /** A preview frame (NV21: grey plane, then colour) of the camera's size; a QR code of text in the middle, or blank. */
    private static byte[] frame(Camera camera, String text) throws WriterException {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // NV21 holds a w*h luma plane followed by w*h/2 chroma bytes. A 640x480 preview gives
        // 307200 + 153600 = 460800 bytes.
        byte[] bytes = new byte[w * h * 3 / 2];
        // Every byte starts at 200, a light grey, so the frame with no code has nothing to decode.
        Arrays.fill(bytes, (byte) 200);
        if (text != null) {
            // The code fills the shorter side less 40 pixels, leaving 20 on each side. At 640x480,
            // side is 440, left is 100 and top is 20.
            int side = Math.min(w, h) - 40;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (w - side) / 2;
            int top = (h - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        // Dark modules are written only into the luma plane, at row top + y and
                        // column left + x.
                        bytes[(top + y) * w + left + x] = 20;
                    }
                }
            }
        }
        return bytes;
    }

    @Test
    public void scannedQrCodeFillsTheAddressAndAFrameWithoutCodeKeepsScanning() throws Exception {
        // The camera permission is granted first so the scanner can open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddTintAddressActivity add = open(AddTintAddressActivity.class);
        click(add, R.id.ib_saoyisao);
        // The scan is started for a result, which is read back from the started intent.
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Camera camera = camera(scanner);
        // the frame without a code gives no result, and the scanner asks for the next frame: the
        // QR frame, offered until it is taken, ends the scan with its text
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        assertFalse(scanner.isFinishing());
        assertNull(shadowOf(scanner).getResultIntent());
        byte[] qr = frame(camera, ADDRESS);
        // Decoding runs off the main thread and the scanner takes one frame per request, so the QR
        // frame is offered repeatedly until the scanner finishes.
        waitFor(() -> {
            shadowOf(camera).invokePreviewCallback(qr);
            return scanner.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(ADDRESS, result.getStringExtra("SCAN_RESULT"));

        // The result is returned with the original scan intent; idle lets the add screen handle it
        // before the field is read.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, result);
        idle();
        assertEquals(ADDRESS, ((EditText) add.findViewById(R.id.et_wallet_address)).getText().toString());
    }
}
