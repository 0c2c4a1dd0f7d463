/*
 * Shows the merchant's payment QR code and lets the user save it to the gallery. On attach the
 * fragment injects its dependencies and registers itself as the presenter's view and callback;
 * once the activity exists it fetches the QR data from the repository and hands it, or null on
 * failure, to the presenter. The presenter then drives the screen through the callbacks below: it
 * sets the image height, draws the bitmap and reports render, save and error outcomes. Loading
 * shows while fetching or saving and hides on success or error; save is enabled after rendering.
 */
package in.fenmevan.nearbymerchant.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cyrabex.essential.reactive.ExecutorTransformer;
import com.cyrabex.essential.ui.BaseFragment;
import com.cyrabex.essential.widget.AppBar;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.entity.UserQrcodeEntity;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.di.components.UserComponent;
import in.fenmevan.nearbymerchant.presenter.DefaultSubscriber;
import in.fenmevan.nearbymerchant.presenter.QrcodeJointPresenter;
import in.fenmevan.nearbymerchant.view.QrcodeJointView;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The merchant's payment QR code, drawn from the server's data on the background image, and its save button.
 */
public class MerchantQrcodeScanFragment extends BaseFragment<QrcodeJointPresenter> implements QrcodeJointView,
        QrcodeJointView.QrcodeHandlerCallback {

    @Inject
    UserDataRepository userDataRepository;

    @Inject
    ExecutorTransformer executorTransformer;

    private ImageView qrcodeIv;
    private Button saveBtn;
    /**
     * Set when the repository delivers data; the save button passes whatever is here at tap time,
     * so it is null before the fetch succeeds or after it fails.
     */
    private UserQrcodeEntity qrcodeData;

    public static MerchantQrcodeScanFragment newInstance() {
        return new MerchantQrcodeScanFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection comes first so the repository and transformer fields are set before
        // onActivityCreated starts the fetch.
        getComponent(UserComponent.class).inject(this);
        presenter.setView(this);
        presenter.setQrcodeHandlerCallback(this);
        // the presenter recycles the background after combining: keep the combined code for saving
        presenter.setIsCacheCombinedResult(true);
    }

    @Override
    public void onInitAppBar(AppBar appBar) {
        super.onInitAppBar(appBar);
        appBar.setTitle(getString(R.string.merchant_qrcode_title));
        appBar.setLeftNavigation(R.drawable.btn_back_orange, view -> getActivity().finish());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_qrcode, container, false);
        qrcodeIv = (ImageView) view.findViewById(R.id.merchant_qrcode_iv);
        saveBtn = (Button) view.findViewById(R.id.merchant_qrcode_save_btn);
        // The lambda reads qrcodeData when tapped, not when set, so it saves the latest data
        // received.
        saveBtn.setOnClickListener(v -> presenter.saveQrcode2Gallery(qrcodeData));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fetch starts here, after onCreateView, so qrcodeIv and saveBtn already exist when
        // the presenter's callbacks arrive.
        loadQrcode();
    }

    private void loadQrcode() {
        // Stays shown until onRenderSuc or onError hides it.
        showLoading();
        // The subscription is handed to the presenter, which holds it alongside its own work.
        presenter.addSubscription(userDataRepository.getUserQrcode()
                .compose(executorTransformer.transformer())
                .subscribe(new DefaultSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        // The callback's item type is Object, so the result is cast to the entity
                        // the repository returns.
                        qrcodeData = (UserQrcodeEntity) o;
                        presenter.startHandleQrcodeData(qrcodeData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // no data: the presenter reports it through onError
                        presenter.startHandleQrcodeData(null);
                    }
                }));
    }

    @Override
    public void setQrcodeImageViewHeight(int height) {
        // Changes the existing params rather than replacing them, keeping width and margins from
        // the layout.
        ViewGroup.LayoutParams params = qrcodeIv.getLayoutParams();
        params.height = height;
        qrcodeIv.setLayoutParams(params);
    }

    @Override
    public void onDrawQrcodeView(Bitmap bitmap) {
        qrcodeIv.setImageBitmap(bitmap);
    }

    @Override
    public void onStartLoadQrcode() {
        showLoading();
    }

    @Override
    public void onCombineSuc() {
        Timber.d("merchant qrcode combined");
    }

    @Override
    public void onRenderSuc() {
        hideLoading();
        // Saving is enabled only once the code has been drawn on screen.
        saveBtn.setEnabled(true);
    }

    @Override
    public void onStartSave2Gallery() {
        showLoading();
    }

    @Override
    public void onSave2GallerySuc() {
        hideLoading();
        showToast(getString(R.string.merchant_qrcode_saved));
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Timber.e("merchant qrcode error %d: %s", errorCode, errorMsg);
        hideLoading();
        // getString needs an attached fragment and the error can arrive after the user leaves, so
        // the toast is shown only while added; logging and hiding the loading state still run.
        if (isAdded()) {
            showToast(getString(R.string.merchant_qrcode_error, errorCode));
        }
    }
}
