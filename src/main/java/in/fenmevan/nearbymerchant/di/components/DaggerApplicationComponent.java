/*
 * Implements ApplicationComponent by wrapping each ApplicationModule provide method in a Provider.
 * The Builder must receive a module before build. The constructor calls initialize once to wire
 * every provider, and each accessor then just calls get on its provider. The DoubleCheck-wrapped
 * objects are made on their first request and reused for the life of this component instance.
 */
package in.fenmevan.nearbymerchant.di.components;

import android.content.Context;

import com.cyrabex.base.lib.manager.SpManager;
import com.cyrabex.essential.reactive.ExecutorTransformer;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import in.fenmevan.nearbymerchant.data.repository.MessageDataRepository;
import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.di.modules.ApplicationModule;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  private Provider<ExecutorTransformer> provideExecutorTransformerProvider;

  private Provider<SpManager> provideSpManagerProvider;

  private Provider<UserDataRepository> provideUserDataRepositoryProvider;

  private Provider<MessageDataRepository> provideMessageDataRepositoryProvider;

  /**
   * Runs initialize at once, so every provider is set before any accessor can be called.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * build has already refused a missing module, so this code reads it without a null check.
   */
  private void initialize(final Builder builder) {
    final ApplicationModule module = builder.applicationModule;
    // DoubleCheck caches the first value, so the context, executor transformer and both
    // repositories are one instance per component. Every other component that calls these
    // accessors shares them; removing the wrapping would give each caller a new repository.
    this.provideContextProvider = DoubleCheck.provider(module::provideContext);
    this.provideExecutorTransformerProvider = DoubleCheck.provider(module::provideExecutorTransformer);
    // SpManager alone is not wrapped, so each spManager call runs provideSpManager again. Whether
    // that yields a new object depends on the module.
    this.provideSpManagerProvider = module::provideSpManager;
    this.provideUserDataRepositoryProvider = DoubleCheck.provider(module::provideUserDataRepository);
    this.provideMessageDataRepositoryProvider = DoubleCheck.provider(module::provideMessageDataRepository);
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public ExecutorTransformer executorTransformer() {
    return provideExecutorTransformerProvider.get();
  }

  @Override
  public SpManager spManager() {
    return provideSpManagerProvider.get();
  }

  @Override
  public UserDataRepository userDataRepository() {
    return provideUserDataRepositoryProvider.get();
  }

  @Override
  public MessageDataRepository messageDataRepository() {
    return provideMessageDataRepositoryProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      // Skipping the module call fails here with IllegalStateException; passing null to
      // applicationModule fails earlier with NullPointerException from checkNotNull.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
