package in.fenmevan.nearbymerchant.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.cyrabex.base.lib.utils.ApkUtil;

import in.fenmevan.nearbymerchant.data.cache.UserCache;

import cyrabex.pushlibrary.QFPushManager;

import timber.log.Timber;

/**
 * Periodic job that brings the QF push service back when its process has died while a user is logged in.
 */
public class KeepAliveJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        String processName = getPackageName() + ":qfpushservice";
        if (UserCache.getInstance(this).hasLogin() && !ApkUtil.isProcessRunning(this, processName)) {
            Timber.i("keep alive: restart qfpush service");
            QFPushManager.init(getApplicationContext(), QFPushIntentService.class);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
