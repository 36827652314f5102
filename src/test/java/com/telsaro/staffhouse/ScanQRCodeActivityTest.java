/*
 * Checks that ScanQRCodeActivity returns a scanned code to its caller. The test gives Robolectric
 * a back-facing camera and camera permission, opens the screen, reads the QR view's private
 * mCamera to learn the preview size, and feeds the camera one synthetic NV21 frame holding a QR
 * code. Decoding runs off the main thread, so the test keeps settling until the activity finishes,
 * then reads its result.
 */
package com.telsaro.staffhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telsaro.staffhouse.view.ScanQRCodeActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import orderserver.OrderServer;

public class ScanQRCodeActivityTest extends AppHarness {

    @Test
    public void aScannedCodeIsHandedBackUnderCode() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQRCodeActivity scan = start(ScanQRCodeActivity.class, OrderServer.SHOP_USER);
        // Two seconds of main-looper time let the view open and start its camera preview.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Field field = QRCodeView.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan.findViewById(R.id.zxingview));
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is built at the preview's own size, so that the decoder reads it with matching
        // dimensions.
        shadowOf(camera).invokePreviewCallback(frame("ORDER-1012", size.width, size.height));
        // Each settle waits for background work, and up to 300 rounds give the decode time to
        // finish.
        for (int i = 0; i < 300 && !scan.isFinishing(); i++) {
            settle();
        }

        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("ORDER-1012", shadowOf(scan).getResultIntent().getStringExtra("code"));
    }

    /** An NV21 preview frame, white, with the QR code of text in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code takes half the shorter side. For a 640×480 preview that is 240 pixels, placed
        // at left 200 and top 120.
        int side = Math.min(width, height) / 2;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 stores a full-size luma plane followed by a half-size interleaved chroma plane, so
        // it needs width×height×3/2 bytes (460800 at 640×480).
        byte[] nv21 = new byte[width * height * 3 / 2];
        // A value of 128 is neutral chroma; the loop below overwrites only the luma plane, so the
        // frame stays grey-scale.
        Arrays.fill(nv21, (byte) 128);
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A pixel is dark only inside the centred square and where the code's module is
                // set; everything else is written as white (255).
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
                nv21[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }
}
