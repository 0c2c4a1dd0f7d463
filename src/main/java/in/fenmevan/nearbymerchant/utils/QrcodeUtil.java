package in.fenmevan.nearbymerchant.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes with ZXing: {@link #initQrcode} sets the size, {@link #createBitmap} draws one.
 */
public class QrcodeUtil {

    private static int qrcodeWidth = 400;
    private static int qrcodeHeight = 400;
    private static int logoSize = 0;

    /**
     * @param width    width of the drawn code in px
     * @param height   height of the drawn code in px
     * @param logoSize side in px of a logo drawn at the centre; 0 for none
     */
    public static void initQrcode(int width, int height, int logoSize) {
        qrcodeWidth = width;
        qrcodeHeight = height;
        QrcodeUtil.logoSize = logoSize;
    }

    /**
     * @param content     text the code holds
     * @param logo        logo drawn at the centre (with logoSize set), or null
     * @param logoPadding white border in px around the logo
     */
    public static Bitmap createBitmap(String content, Bitmap logo, int logoPadding) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrcodeWidth, qrcodeHeight, hints);

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        if (logo != null && logoSize > 0) {
            Canvas canvas = new Canvas(bitmap);
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(left - logoPadding, top - logoPadding,
                    left + logoSize + logoPadding, top + logoSize + logoPadding, paint);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }
}
