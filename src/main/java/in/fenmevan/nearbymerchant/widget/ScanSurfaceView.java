/*
 * Opens the back camera only once the host has called onResume and the preview surface exists, in
 * whichever order these happen, and closes it on onPause or onDestory. Frames are not streamed:
 * each request installs a one-shot preview callback, so one frame is decoded per request and the
 * host must call restartPreviewAfterDelay to scan again. The same main-looper handler schedules
 * those requests and is the target of the messages given to the listener. The scan line animates
 * across the frame while the camera is open.
 */
package in.fenmevan.nearbymerchant.widget;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Camera preview with a scan frame, a moving scan line and a hint. Each preview frame asked for is
 * decoded with ZXing and handed to the listener: the decoded text in {@link Message#obj}, or null
 * when the frame holds no code; {@link #restartPreviewAfterDelay(long)} asks for the next frame.
 */
public class ScanSurfaceView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * The what of every message passed to the listener, whether or not a code was found.
     */
    public static final int MSG_DECODED = 1;

    /**
     * Called from onPreviewFrame with a message obtained on the view's handler but not sent; the
     * listener reads obj and may send or recycle it.
     */
    public interface ScanSuccessListener {
        void onScanSuccess(Message message);
    }

    private final SurfaceView surfaceView;
    private final ImageView scanFrameView;
    private final ImageView scanLineView;
    private final TextView hintView;
    /**
     * Side of the square scan frame in pixels, also the scan line's width and travel.
     */
    private final int frameSize;

    /**
     * Main-looper handler shared by the delayed frame requests and the listener's messages, so
     * onDestory can clear both at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance so that removeCallbacks finds and cancels the pending request.
     */
    private final Runnable requestFrame = this::requestFrame;
    /**
     * Configured once in the constructor and reset after every decode, so no state carries over
     * between frames.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    private ScanSuccessListener scanSuccessListener;
    private Camera camera;
    /**
     * The camera is opened only when this and resumed are both true; surfaceDestroyed clears it.
     */
    private boolean hasSurface;
    private boolean resumed;

    public ScanSurfaceView(Context context) {
        this(context, null);
    }

    public ScanSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 240 dp in pixels; at density 2 the frame is 480 px.
        frameSize = (int) (getResources().getDisplayMetrics().density * 240);

        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanFrameView = new ImageView(context);
        addView(scanFrameView, new LayoutParams(frameSize, frameSize, Gravity.CENTER));
        scanLineView = new ImageView(context);
        scanLineView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(scanLineView, new LayoutParams(frameSize, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // With centred gravity the margin shifts the hint down by three quarters of the frame,
        // below its lower edge at one half; for 480 px, 360 px against 240 px.
        hintParams.topMargin = frameSize / 2 + frameSize / 4;
        addView(hintView, hintParams);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are looked for, and their text is read as UTF-8.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    public void setScanSuccessListener(ScanSuccessListener listener) {
        this.scanSuccessListener = listener;
    }

    public void setScanBackgroundResource(int resId) {
        scanFrameView.setBackgroundResource(resId);
    }

    public void setScanLineSource(int resId) {
        scanLineView.setImageResource(resId);
    }

    public void setScanHint(int resId) {
        hintView.setText(resId);
    }

    /**
     * Without a surface yet, the callback is registered and surfaceCreated opens the camera later.
     */
    public void onResume() {
        resumed = true;
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        } else {
            surfaceView.getHolder().addCallback(this);
        }
    }

    /**
     * Pending frame requests are cancelled first, so none fires on the closed camera; hasSurface
     * is kept for the next onResume.
     */
    public void onPause() {
        resumed = false;
        handler.removeCallbacks(requestFrame);
        closeCamera();
    }

    /**
     * Drops every pending runnable and message, not only frame requests, and stops surface
     * callbacks reaching this view.
     */
    public void onDestory() {
        handler.removeCallbacksAndMessages(null);
        closeCamera();
        surfaceView.getHolder().removeCallback(this);
    }

    /**
     * Decodes the next preview frame after delay ms.
     */
    public void restartPreviewAfterDelay(long delay) {
        // Removing first keeps at most one request pending, so repeated calls do not decode
        // several frames.
        handler.removeCallbacks(requestFrame);
        handler.postDelayed(requestFrame, delay);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A repeated surfaceCreated does not open a second camera.
        if (!hasSurface) {
            hasSurface = true;
            if (resumed) {
                openCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The buffer is read at the preview size, since the frame was captured at the parameters'
        // size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = null;
        try {
            // The whole frame is used as the luminance source, with no crop to the scan frame and
            // no horizontal flip.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            Timber.d("no code in the frame: %s", e.toString());
        } finally {
            // Runs on success and failure alike, so the next frame is decoded without state from
            // this one.
            reader.reset();
        }
        if (scanSuccessListener != null) {
            // The listener is called even when text is null, so it learns that the frame held no
            // code and can ask for another.
            scanSuccessListener.onScanSuccess(Message.obtain(handler, MSG_DECODED, text));
        }
    }

    private void openCamera(SurfaceHolder holder) {
        // Already open: a second onResume or surfaceCreated does nothing.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open() returns null on a device without a back-facing camera.
            if (camera == null) {
                Timber.e("no back-facing camera");
                return;
            }
            camera.setPreviewDisplay(holder);
            // Rotates the preview for a portrait screen; the decoded frame itself is not rotated.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            // Asks for the first frame; later frames come only through restartPreviewAfterDelay.
            requestFrame();
            startScanLine();
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "cannot open the camera");
            // A failure after open releases the camera and nulls it, so a later onResume can try
            // again.
            closeCamera();
        }
    }

    private void closeCamera() {
        // Stops the scan line even when no camera was open.
        scanLineView.clearAnimation();
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame arrives on a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        // A delayed request that fires after the camera is closed does nothing.
        if (camera != null) {
            // One-shot: only the next preview frame reaches onPreviewFrame.
            camera.setOneShotPreviewCallback(this);
        }
    }

    private void startScanLine() {
        // Moves the centred line from half a frame above centre to half below, so it sweeps the
        // full frame height; 480 px gives -240 to 240.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -frameSize / 2f, frameSize / 2f);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        scanLineView.startAnimation(animation);
    }
}
