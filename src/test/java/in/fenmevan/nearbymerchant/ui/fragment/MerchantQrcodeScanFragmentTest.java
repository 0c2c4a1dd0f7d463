/*
 * Builds MerchantQrcodeScanActivity against AppServer for the first merchant in its data. It
 * checks two paths. On success the image holds a QR code that decodes to the merchant's qrcode
 * field, and the save button writes one PNG. On failure an error toast is shown, the image stays
 * empty and save is disabled. Each test starts its own server and redirects the static server URL.
 * tearDown stops the server and puts the URL back.
 */
package in.fenmevan.nearbymerchant.ui.fragment;

import static in.fenmevan.nearbymerchant.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.common.ConstValue;
import in.fenmevan.nearbymerchant.data.utils.CachePathUtil;
import in.fenmevan.nearbymerchant.ui.activity.me.MerchantQrcodeScanActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** The payment QR code from the app server's data, drawn on the background, shown and saved. */
@RunWith(RobolectricTestRunner.class)
public class MerchantQrcodeScanFragmentTest {
    /**
     * One toast text is expected for every failure cause tried below.
     */
    private static final String ERROR_TOAST = "收款码获取失败(4)";

    private final String serverUrl = ConstValue.SERVER_BY_FENMEVAN_URL;
    private JsonObject merchant;

    @Before
    public void setUp() throws Exception {
        ConstValue.SERVER_BY_FENMEVAN_URL = "http://wx.paygate.example:" + AppServer.start(0);
        // The merchant object is live server state, so changes made to it in a test are what the
        // server returns.
        merchant = AppServer.state().getAsJsonArray("merchants").get(0).getAsJsonObject();
        UserCache user = UserCache.getInstance(RuntimeEnvironment.getApplication());
        // The cached user id picks which merchant's code the screen requests.
        user.setUserId(merchant.get("userid").getAsString());
        user.setLogin(true);
    }

    @After
    public void tearDown() {
        AppServer.stop();
        ConstValue.SERVER_BY_FENMEVAN_URL = serverUrl;
    }

    @Test
    public void codeIsDrawnFromServerDataAndSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(MerchantQrcodeScanActivity.class).setup().get();
        ImageView qrcodeIv = activity.findViewById(R.id.merchant_qrcode_iv);
        // The code is fetched and drawn off the main thread, so the test waits until a drawable is
        // set.
        waitFor(() -> qrcodeIv.getDrawable() != null);

        Bitmap bitmap = ((BitmapDrawable) qrcodeIv.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are decoded with ZXing, so the check covers what is drawn, not just that some
        // bitmap exists.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(merchant.get("qrcode").getAsString(), text);
        // The image view's height is expected to be set to a positive value once the bitmap
        // arrives.
        assertTrue(qrcodeIv.getLayoutParams().height > 0);

        activity.findViewById(R.id.merchant_qrcode_save_btn).performClick();
        waitFor(() -> "收款码已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one PNG is expected in the cache path, so only this save can have written there.
        File[] files = new File(CachePathUtil.getMerchantQrcodeImageCachePath()).listFiles((d, name) -> name.endsWith(".png"));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
    }

    @Test
    public void missingDataEndsInErrorCallback() throws Exception {
        // An empty qrcode field must fail.
        merchant.addProperty("qrcode", "");
        assertError();

        // Removing img_conf while the qrcode is valid must also fail.
        AppServer.state().remove("img_conf");
        merchant.addProperty("qrcode", "https://pay.example/q/1");
        assertError();

        // With no server at all, the request fails and the same toast appears.
        AppServer.stop();
        assertError();
    }

    private void assertError() throws InterruptedException {
        // The toast is reset first so a toast from an earlier activity cannot satisfy the wait.
        ShadowToast.reset();
        Activity activity = Robolectric.buildActivity(MerchantQrcodeScanActivity.class).setup().get();
        waitFor(() -> ERROR_TOAST.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ImageView) activity.findViewById(R.id.merchant_qrcode_iv)).getDrawable());
        assertFalse(activity.findViewById(R.id.merchant_qrcode_save_btn).isEnabled());
    }
}
