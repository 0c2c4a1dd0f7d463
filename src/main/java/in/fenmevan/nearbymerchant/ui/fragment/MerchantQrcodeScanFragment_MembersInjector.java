/*
 * Fills the injectable fields of a MerchantQrcodeScanFragment. The fields the base fragment
 * declares are filled first, through the wrapped injector. Then a user data repository and an
 * executor transformer are taken from their providers. create only passes its arguments to the
 * constructor. The asserts there check for null only when Java assertions are enabled.
 */
package in.fenmevan.nearbymerchant.ui.fragment;

import com.cyrabex.essential.reactive.ExecutorTransformer;
import com.cyrabex.essential.ui.BaseFragment;

import dagger.MembersInjector;

import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.presenter.QrcodeJointPresenter;

import javax.inject.Provider;

public final class MerchantQrcodeScanFragment_MembersInjector
    implements MembersInjector<MerchantQrcodeScanFragment> {
  /**
   * Injects the fields declared by BaseFragment<QrcodeJointPresenter>. It runs before this class
   * sets its own two fields.
   */
  private final MembersInjector<BaseFragment<QrcodeJointPresenter>> superInjector;
  private final Provider<UserDataRepository> userDataRepositoryProvider;
  private final Provider<ExecutorTransformer> executorTransformerProvider;

  public MerchantQrcodeScanFragment_MembersInjector(
      MembersInjector<BaseFragment<QrcodeJointPresenter>> superInjector,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ExecutorTransformer> executorTransformerProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    assert executorTransformerProvider != null;
    this.executorTransformerProvider = executorTransformerProvider;
  }

  @Override
  public void injectMembers(MerchantQrcodeScanFragment instance) {
    // A null is rejected up front, so it never reaches the super injector or the field writes.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // Each injection calls get() again; whether that yields a shared or a new object depends on
    // the provider's binding.
    instance.userDataRepository = userDataRepositoryProvider.get();
    instance.executorTransformer = executorTransformerProvider.get();
  }

  public static MembersInjector<MerchantQrcodeScanFragment> create(
      MembersInjector<BaseFragment<QrcodeJointPresenter>> superInjector,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<ExecutorTransformer> executorTransformerProvider) {
    return new MerchantQrcodeScanFragment_MembersInjector(
        superInjector, userDataRepositoryProvider, executorTransformerProvider);
  }
}
