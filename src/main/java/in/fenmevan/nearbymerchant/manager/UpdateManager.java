/*
 * Keeps one shared list of listeners, each added once, and on normalUpdateApp tells every listener
 * registered at that moment that an update is needed, always with true.
 */
package in.fenmevan.nearbymerchant.manager;

import android.app.Activity;

import in.fenmevan.nearbymerchant.model.UpdateInfoModel;
import in.fenmevan.nearbymerchant.ui.custom.diaog.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本更新：告知关心的页面有新版本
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
        // contains uses equals, so adding the same listener twice leaves a single entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnNeedUpdateVersionListener(OnNeedUpdateVersionListener listener) {
        listeners.remove(listener);
    }

    /** A new version is there: the pages that care are told. */
    public void normalUpdateApp(Activity activity, UpdateInfoModel info,
                                UpdateDialog.Builder.UpdateBtnClickListener listener) {
        // Iterates over a copy, so a listener may remove itself inside the callback without
        // breaking the loop.
        for (OnNeedUpdateVersionListener l : new ArrayList<>(listeners)) {
            l.onNeedUpdateVersion(true);
        }
    }
}
