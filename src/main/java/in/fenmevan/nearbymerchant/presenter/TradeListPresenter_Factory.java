package in.fenmevan.nearbymerchant.presenter;

import com.cyrabex.essential.reactive.ExecutorTransformer;

import dagger.internal.Factory;

import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;

import javax.inject.Provider;

/**
 * Each get() makes a new TradeListPresenter from a repository and a transformer pulled fresh from
 * the providers. No members injector runs, and create just calls the constructor.
 */
public final class TradeListPresenter_Factory implements Factory<TradeListPresenter> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<ExecutorTransformer> executorTransformerProvider;

  public TradeListPresenter_Factory(
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ExecutorTransformer> executorTransformerProvider) {
    // Checked only with assertions enabled; otherwise a null provider fails later inside get().
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert executorTransformerProvider != null;
    this.executorTransformerProvider = executorTransformerProvider;
  }

  @Override
  public TradeListPresenter get() {
    // Nothing is cached here, so each presenter has its own trade list and paging state.
    return new TradeListPresenter(userDataRepositoryProvider.get(), executorTransformerProvider.get());
  }

  public static Factory<TradeListPresenter> create(
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ExecutorTransformer> executorTransformerProvider) {
    return new TradeListPresenter_Factory(userDataRepositoryProvider, executorTransformerProvider);
  }
}
