package in.fenmevan.nearbymerchant.presenter;

import android.content.Context;

import rx.Subscriber;
import timber.log.Timber;

/**
 * Default subscriber: the callers override what they need; errors are logged.
 */
public class DefaultSubscriber extends Subscriber<Object> {
    protected final Context context;

    public DefaultSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.w(e);
    }

    @Override
    public void onNext(Object o) {
    }
}
