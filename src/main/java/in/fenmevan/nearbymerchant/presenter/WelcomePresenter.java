/*
 * Drives the launch screen. On the first resume it shows the default start page with a
 * three-second skip countdown and fetches the app config; a config with a start image replaces the
 * page and, if it gives a positive countdown, restarts the countdown with that value. The end of
 * the countdown, a countdown error, a skip, or a return from an opened ad all lead to
 * changeToNextView, which acts at most once because of nextViewShown: a logged-in user goes to the
 * main screen, anyone else sees the register guide. setView must be called before resume, since
 * resume uses the view at once.
 */
package in.fenmevan.nearbymerchant.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrabex.essential.mvp.presenter.BasePresenter;
import com.cyrabex.essential.reactive.ExecutorTransformer;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.data.cache.UserCache;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.ui.activity.LoginActivity;
import in.fenmevan.nearbymerchant.ui.activity.MainActivity;
import in.fenmevan.nearbymerchant.ui.activity.RegisterActivity;
import in.fenmevan.nearbymerchant.utils.HybridUtil;
import in.fenmevan.nearbymerchant.view.WelcomeView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import timber.log.Timber;

/**
 * 启动页：广告图与倒计时，之后进入首页（已登录）或登录引导
 */
public class WelcomePresenter extends BasePresenter {
    private static final int DEFAULT_COUNTDOWN = 3;

    private final UserDataRepository userDataRepository;
    private final ExecutorTransformer executorTransformer;
    private WelcomeView view;
    private Subscription countdown;
    /**
     * Makes the start-up work run on the first resume only; later resumes only check adOpened.
     */
    private boolean started;
    /**
     * Set when an ad page was launched; the next resume clears it and moves on, since the
     * countdown was stopped when the ad opened.
     */
    private boolean adOpened;
    /**
     * Once true, config results, ad clicks and further countdown ends are all ignored, so
     * navigation happens a single time.
     */
    private boolean nextViewShown;

    @Inject
    public WelcomePresenter(UserDataRepository userDataRepository, ExecutorTransformer executorTransformer) {
        this.userDataRepository = userDataRepository;
        this.executorTransformer = executorTransformer;
    }

    public void setView(WelcomeView view) {
        this.view = view;
    }

    @Override
    public void resume() {
        super.resume();
        if (!started) {
            started = true;
            view.showDefaultStartPage();
            startCountdown(DEFAULT_COUNTDOWN);
            loadStartPage();
        } else if (adOpened) {
            adOpened = false;
            changeToNextView();
        }
    }

    private void loadStartPage() {
        addSubscription(userDataRepository.getAppConfig()
                .compose(executorTransformer.transformer())
                .subscribe(config -> {
                    // A config that arrives after the screen has moved on, or that has no start
                    // image, changes nothing and the default countdown keeps running.
                    if (!nextViewShown && !TextUtils.isEmpty(config.getStart_img())) {
                        view.showStartPage(config.getStart_img(), config.getStart_link());
                        if (config.getCountdown() > 0) {
                            // A zero or negative countdown from the config keeps the countdown
                            // already running instead of replacing it.
                            startCountdown(config.getCountdown());
                        }
                    }
                }, e -> Timber.d("start page config not loaded: %s", e.getMessage())));
    }

    private void startCountdown(int seconds) {
        // Stopping first leaves at most one countdown, so a config countdown replaces the default
        // one instead of both finishing and navigating.
        stopCountdown();
        view.setSkipButtonVisible(true);
        view.setSkipButtonText(skipText(seconds));
        // take(seconds) lets ticks 0 to seconds-1 through, one per second, and each shows
        // seconds-tick-1; for 3 the button reads 3, then 2, 1 and 0, and completion then moves on.
        // An error also moves on, so the screen never stalls.
        countdown = Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .compose(executorTransformer.transformer())
                .subscribe(tick -> view.setSkipButtonText(skipText(seconds - tick.intValue() - 1)),
                        e -> changeToNextView(),
                        this::changeToNextView);
        addSubscription(countdown);
    }

    private String skipText(int seconds) {
        return view.getContext().getString(R.string.welcome_skip, seconds);
    }

    private void stopCountdown() {
        if (countdown != null) {
            countdown.unsubscribe();
            countdown = null;
        }
    }

    public void changeToNextView() {
        // A view no longer attached to a context cannot start anything, so the call is dropped
        // without marking the screen as moved on.
        if (nextViewShown || view.getContext() == null) {
            return;
        }
        nextViewShown = true;
        stopCountdown();
        Context context = view.getContext();
        if (UserCache.getInstance(context).hasLogin()) {
            context.startActivity(MainActivity.getCallingIntent(context));
            // Finishing the launch screen keeps it out of the back stack; it is only possible when
            // the view's context is an Activity.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else {
            view.setSkipButtonVisible(false);
            view.showRegisterGuide();
        }
    }

    public void clickAdImage(Object adUrl) {
        // Ad clicks carrying anything other than a String URL, or arriving after the screen has
        // moved on, are ignored.
        if (!(adUrl instanceof String) || nextViewShown) {
            return;
        }
        Intent intent = HybridUtil.getIntent(view.getContext(), (String) adUrl, "", true);
        // When HybridUtil gives no intent for the URL, the countdown keeps running and nothing is
        // opened.
        if (intent != null) {
            stopCountdown();
            adOpened = true;
            view.getContext().startActivity(intent);
        }
    }

    public void clickLogin() {
        view.getContext().startActivity(LoginActivity.getCallingIntent(view.getContext()));
    }

    public void clickRegister() {
        view.getContext().startActivity(RegisterActivity.getCallingIntent(view.getContext()));
    }

    public void releaseResource() {
        stopCountdown();
    }
}
