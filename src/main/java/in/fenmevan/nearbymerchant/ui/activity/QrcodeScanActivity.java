/*
 * Hosts the scan fragment, which returns the scanned text as ARG_SCAN_RESULT with RESULT_OK. The
 * camera permission is requested on creation whenever it is not yet granted.
 */
package in.fenmevan.nearbymerchant.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.cyrabex.essential.ui.BaseFragment;

import in.fenmevan.nearbymerchant.ui.fragment.ScanFragment;

/**
 * Scans a QR code with the camera; the text comes back as {@link ScanFragment#ARG_SCAN_RESULT} with RESULT_OK.
 */
public class QrcodeScanActivity extends ComponentBaseActivity {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, QrcodeScanActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Asked after super.onCreate has already queued the scan fragment; the request code is
            // 0.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    protected BaseFragment onCreateFragment() {
        return ScanFragment.newInstance();
    }
}
