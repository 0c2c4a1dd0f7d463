package in.fenmevan.nearbymerchant.view;

import android.graphics.Bitmap;

import com.cyrabex.essential.mvp.view.BaseLogicView;

/**
 * The view that shows the merchant's payment QR code drawn by QrcodeJointPresenter.
 */
public interface QrcodeJointView extends BaseLogicView {

    void setQrcodeImageViewHeight(int height);

    void onDrawQrcodeView(Bitmap bitmap);

    /**
     * Steps of drawing and saving the code. onCombineSuc runs on the worker thread.
     */
    interface QrcodeHandlerCallback {

        void onStartLoadQrcode();

        void onCombineSuc();

        void onRenderSuc();

        void onStartSave2Gallery();

        void onSave2GallerySuc();

        void onError(int errorCode, String errorMsg);
    }
}
