/*
 * Hosts a QR-code scanning screen: it inflates a layout holding a ScanSurfaceView, styles the scan
 * frame, scan line and hint, and registers itself as the surface's success listener. Fragment
 * lifecycle calls (resume, pause, view and fragment teardown) are forwarded to the surface, so the
 * preview runs only while the screen is in use. A decode with a non-null payload is handed back to
 * the host activity as a RESULT_OK intent extra under ARG_SCAN_RESULT, and the activity finishes.
 * A null payload restarts the preview instead.
 */
package in.fenmevan.nearbymerchant.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrabex.essential.mvp.presenter.BasePresenter;
import com.cyrabex.essential.ui.BaseFragment;
import com.cyrabex.essential.widget.AppBar;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.widget.ScanSurfaceView;

public class ScanFragment<T extends BasePresenter> extends BaseFragment<T> implements
        ScanSurfaceView.ScanSuccessListener {
    /**
     * Extra key under which the caller finds the decoded text, always stored as a String.
     */
    public static final String ARG_SCAN_RESULT = "scan_result";

    @BindView(R.id.scan_surface_view)
    protected ScanSurfaceView scanSurface;

    private Unbinder unbinder;

    public static ScanFragment newInstance() {
        return new ScanFragment();
    }

    @Override
    public void onInitAppBar(AppBar appBar) {
        super.onInitAppBar(appBar);
        appBar.setTitle(getString(R.string.qr_code));
        appBar.setTitleColor(getResources().getColor(R.color.palette_black));
        // Back navigation finishes the host activity without calling setResult, so the caller gets
        // the activity's default result rather than a scan.
        appBar.setLeftNavigation(R.drawable.btn_back_orange, view -> getActivity().finish());
        appBar.setBackgroundResourceX(R.color.palette_white);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_qrcode_scan, container, false);
        // Binding fills scanSurface from this view; the unbinder is kept so onDestroyView can
        // release the references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so scanSurface is already bound; styling is applied before the
        // listener is attached.
        initScanSurface();
        scanSurface.setScanSuccessListener(this);
    }

    private void initScanSurface() {
        scanSurface.setScanBackgroundResource(R.drawable.qr_scaner);
        scanSurface.setScanLineSource(R.drawable.qr_scan_line);
        scanSurface.setScanHint(R.string.app_scan_code_tip);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check matters more in onDestroy, which runs after unbind has cleared the bound
        // field here.
        if (scanSurface != null) {
            scanSurface.onDestory();
        }
        unbinder.unbind();
    }


    @Override
    public void onPause() {
        // The surface pauses before super.onPause and resumes after super.onResume, so it only
        // runs between those two points.
        scanSurface.onPause();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        scanSurface.onResume();
    }

    @Override
    public void onDestroy() {
        if (scanSurface != null) {
            scanSurface.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void onScanSuccess(Message message) {
        // Null obj means the scan produced no payload; otherwise its toString() is taken as the
        // result text.
        if (message.obj != null) {
            String scanResult = message.obj.toString();
            Intent intent = new Intent();
            intent.putExtra(ARG_SCAN_RESULT, scanResult);
            // setResult must come before finish, or the caller would not receive the scanned
            // value.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            restartQrcodeScan();
        }
    }

    protected void restartQrcodeScan() {
        if (scanSurface != null) {
            // Asks the surface to resume previewing after a delay of 200, so scanning continues on
            // the same screen.
            scanSurface.restartPreviewAfterDelay(200L);
        }
    }
}
