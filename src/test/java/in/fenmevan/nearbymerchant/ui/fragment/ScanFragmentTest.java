/*
 * Opens QrcodeScanActivity and feeds Robolectric's camera hand-built NV21 preview frames. A frame
 * holding a QR code must finish the activity with the code's text as its result. A noise frame
 * must leave scanning running for a later frame. setUp fires the preview surface's callbacks by
 * hand so the scan view opens its camera. frameWithCode then sizes each frame from that camera's
 * preview size.
 */
package in.fenmevan.nearbymerchant.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.ui.activity.QrcodeScanActivity;
import in.fenmevan.nearbymerchant.widget.ScanSurfaceView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The camera (Robolectric's) delivers preview frames; a frame with a QR code ends the scan with its text. */
@RunWith(RobolectricTestRunner.class)
public class ScanFragmentTest {
    /**
     * Text encoded into the frame and expected back under ScanFragment.ARG_SCAN_RESULT.
     */
    private static final String CODE = "https://pay.example/o/123";

    private Activity activity;
    private Camera camera;
    private Camera.Size size;

    @Before
    public void openScanner() {
        activity = Robolectric.buildActivity(QrcodeScanActivity.class).setup().get();
        ScanSurfaceView scanView = activity.findViewById(R.id.scan_surface_view);
        SurfaceView preview = (SurfaceView) scanView.getChildAt(0);
        // The fake surface never reports creation by itself. Calling every registered callback
        // lets the scan view open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera is read from the scan view's "camera" field because the test needs that exact
        // instance to push frames.
        camera = ReflectionHelpers.getField(scanView, "camera");
        size = camera.getParameters().getPreviewSize();
    }

    @Test
    public void decodedFrameIsHandedBackAsScanResult() throws Exception {
        shadowOf(camera).invokePreviewCallback(frameWithCode());

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(CODE, shadowOf(activity).getResultIntent().getStringExtra(ScanFragment.ARG_SCAN_RESULT));
    }

    @Test
    public void frameWithoutCodeKeepsScanning() throws Exception {
        // NV21 needs width*height luma bytes plus half as many chroma bytes. For example, 640x480
        // gives 307200 + 153600 = 460800.
        byte[] noise = new byte[size.width * size.height * 3 / 2];
        // A fixed seed makes the noise frame the same on every run.
        new Random(7).nextBytes(noise);
        shadowOf(camera).invokePreviewCallback(noise);
        camera.setOneShotPreviewCallback(null); // a one-shot callback is used up by its frame

        assertFalse(activity.isFinishing());
        // The main looper is advanced 200 ms so work posted with a delay after the failed decode
        // runs before the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(camera).invokePreviewCallback(frameWithCode());
        assertEquals(CODE, shadowOf(activity).getResultIntent().getStringExtra(ScanFragment.ARG_SCAN_RESULT));
    }

    /** An NV21 preview frame whose luminance holds a QR code of CODE. */
    private byte[] frameWithCode() throws Exception {
        // The code fills two thirds of the shorter side. For example, a 480-pixel height gives a
        // 320x320 code.
        int side = Math.min(size.width, size.height) * 2 / 3;
        BitMatrix matrix = new QRCodeWriter().encode(CODE, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // The whole frame is set to white luma first. The chroma plane is then reset to 0x80, the
        // neutral value, so the image carries only brightness.
        Arrays.fill(frame, (byte) 0xff);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
        // Offsets centre the code. For example, (640 - 320) / 2 = 160 columns from the left.
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    // Only the luma plane is written, indexed row times width plus column. Dark
                    // modules become 0.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        return frame;
    }
}
