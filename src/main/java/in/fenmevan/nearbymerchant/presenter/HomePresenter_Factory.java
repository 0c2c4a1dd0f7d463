package in.fenmevan.nearbymerchant.presenter;

import android.content.Context;

import com.cyrabex.essential.reactive.ExecutorTransformer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;

import javax.inject.Provider;

/**
 * Each get() builds a new HomePresenter. It draws one value from each of the three providers,
 * passes them to the constructor in order, then runs the members injector on the new object before
 * returning it. create only wraps the four arguments in a new factory.
 */
public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> homePresenterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<ExecutorTransformer> executorTransformerProvider;

  public HomePresenter_Factory(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ExecutorTransformer> executorTransformerProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider
    // passes here and fails later with a NullPointerException inside get().
    assert homePresenterMembersInjector != null;
    this.homePresenterMembersInjector = homePresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert executorTransformerProvider != null;
    this.executorTransformerProvider = executorTransformerProvider;
  }

  @Override
  public HomePresenter get() {
    // This factory keeps no instance, so every call hands back a fresh presenter with its own view
    // and subscriptions.
    return MembersInjectors.injectMembers(
        homePresenterMembersInjector,
        new HomePresenter(
            contextProvider.get(), userDataRepositoryProvider.get(), executorTransformerProvider.get()));
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ExecutorTransformer> executorTransformerProvider) {
    return new HomePresenter_Factory(
        homePresenterMembersInjector, contextProvider, userDataRepositoryProvider, executorTransformerProvider);
  }
}
