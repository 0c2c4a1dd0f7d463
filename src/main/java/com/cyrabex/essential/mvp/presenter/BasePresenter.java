package com.cyrabex.essential.mvp.presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: keeps their subscriptions and ends them with the view.
 */
public class BasePresenter {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void addSubscription(Subscription subscription) {
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void resume() {
    }

    public void destroy() {
        subscriptions.unsubscribe();
    }
}
