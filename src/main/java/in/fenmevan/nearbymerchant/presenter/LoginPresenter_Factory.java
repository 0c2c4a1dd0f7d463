package in.fenmevan.nearbymerchant.presenter;

import android.content.Context;

import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.essential.reactive.ExecutorTransformer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;

import javax.inject.Provider;

/**
 * Each get() supplies a new LoginPresenter. It draws one value from each of the four providers in
 * the constructor's order (context, preferences manager, repository, transformer), then runs the
 * members injector on the new object before returning it. The static create method just calls the
 * constructor with the same arguments.
 */
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<SpManager> spManagerProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<ExecutorTransformer> executorTransformerProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<SpManager> spManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ExecutorTransformer> executorTransformerProvider) {
    // These checks hold only when assertions are enabled at run time. Without them, a null
    // provider is stored here and fails at the first get().
    assert loginPresenterMembersInjector != null;
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert spManagerProvider != null;
    this.spManagerProvider = spManagerProvider;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert executorTransformerProvider != null;
    this.executorTransformerProvider = executorTransformerProvider;
  }

  /**
   * Nothing is kept between calls, so two calls yield two presenters, each with its own loginWay,
   * view and subscriptions.
   */
  @Override
  public LoginPresenter get() {
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector,
        new LoginPresenter(
            contextProvider.get(),
            spManagerProvider.get(),
            userDataRepositoryProvider.get(),
            executorTransformerProvider.get()));
  }

  /**
   * The arguments are handed on unchanged and in the same order the constructor expects them.
   */
  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<SpManager> spManagerProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ExecutorTransformer> executorTransformerProvider) {
    return new LoginPresenter_Factory(
        loginPresenterMembersInjector,
        contextProvider,
        spManagerProvider,
        userDataRepositoryProvider,
        executorTransformerProvider);
  }
}
