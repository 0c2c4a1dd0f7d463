package in.fenmevan.nearbymerchant.presenter;

import android.content.Context;

import rx.Subscriber;
import timber.log.Timber;

/**
 * Default subscriber: the callers override what they need; errors are logged.
 */
public class DefaultSubscriber<T> extends Subscriber<T> {
    protected final Context context;

    public DefaultSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
        onFinally();
    }

    @Override
    public void onError(Throwable e) {
        Timber.w(e);
        onFinally();
    }

    @Override
    public void onNext(T o) {
    }

    /** Runs once the chain ends, after onCompleted or onError. */
    protected void onFinally() {
    }
}
