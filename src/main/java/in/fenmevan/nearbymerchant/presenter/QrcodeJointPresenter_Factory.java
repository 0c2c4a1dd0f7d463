package in.fenmevan.nearbymerchant.presenter;

import android.content.Context;

import com.cyrabex.essential.reactive.ExecutorTransformer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() creates a new QrcodeJointPresenter from one context and one transformer taken from
 * the providers. No members injector runs on the result.
 */
public final class QrcodeJointPresenter_Factory implements Factory<QrcodeJointPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<ExecutorTransformer> executorTransformerProvider;

  public QrcodeJointPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<ExecutorTransformer> executorTransformerProvider) {
    // These checks are enforced only with assertions enabled; otherwise a null goes unnoticed
    // until get() calls the provider.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert executorTransformerProvider != null;
    this.executorTransformerProvider = executorTransformerProvider;
  }

  @Override
  public QrcodeJointPresenter get() {
    return new QrcodeJointPresenter(contextProvider.get(), executorTransformerProvider.get());
  }

  public static Factory<QrcodeJointPresenter> create(
      Provider<Context> contextProvider,
      Provider<ExecutorTransformer> executorTransformerProvider) {
    return new QrcodeJointPresenter_Factory(contextProvider, executorTransformerProvider);
  }
}
