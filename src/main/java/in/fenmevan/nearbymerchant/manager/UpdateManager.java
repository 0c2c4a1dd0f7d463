package in.fenmevan.nearbymerchant.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import in.fenmevan.nearbymerchant.model.UpdateInfoModel;
import in.fenmevan.nearbymerchant.ui.custom.diaog.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本更新：提示新版本，确认后打开下载地址；告知关心的页面有新版本
 */
public class UpdateManager {
    private static final UpdateManager INSTANCE = new UpdateManager();
    private final List<OnNeedUpdateVersionListener> listeners = new ArrayList<>();

    public interface OnNeedUpdateVersionListener {
        void onNeedUpdateVersion(boolean needUpdate);
    }

    public static UpdateManager getUpdateManager() {
        return INSTANCE;
    }

    public void addOnNeedUpdateVersionListener(OnNeedUpdateVersionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnNeedUpdateVersionListener(OnNeedUpdateVersionListener listener) {
        listeners.remove(listener);
    }

    public void normalUpdateApp(Activity activity, UpdateInfoModel info,
                                UpdateDialog.Builder.UpdateBtnClickListener listener) {
        if (activity == null || info == null) {
            return;
        }
        for (OnNeedUpdateVersionListener l : new ArrayList<>(listeners)) {
            l.onNeedUpdateVersion(true);
        }
        new UpdateDialog.Builder()
                .setVersionName(info.getVersionName())
                .setContent(info.getDescription())
                .setUpdateBtnClickListener(new UpdateDialog.Builder.UpdateBtnClickListener() {
                    @Override
                    public void onConfirm() {
                        if (!TextUtils.isEmpty(info.getDownloadUrl())) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
                        }
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .build(activity)
                .show();
    }
}
