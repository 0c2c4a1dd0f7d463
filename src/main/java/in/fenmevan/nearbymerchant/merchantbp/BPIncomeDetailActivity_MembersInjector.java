/*
 * Fills the injected fields of BPIncomeDetailActivity. It first delegates to the injector for
 * ComponentBaseActivity, then sets userDataRepository from its provider.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import dagger.MembersInjector;

import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;

import javax.inject.Provider;

public final class BPIncomeDetailActivity_MembersInjector implements MembersInjector<BPIncomeDetailActivity> {
  private final MembersInjector<ComponentBaseActivity> superMembersInjector;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public BPIncomeDetailActivity_MembersInjector(
      MembersInjector<ComponentBaseActivity> superMembersInjector,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public void injectMembers(BPIncomeDetailActivity instance) {
    // A null instance is rejected explicitly instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's field, so base-class state is ready
    // first.
    superMembersInjector.injectMembers(instance);
    // A get() is made on each injection, so whether instances are shared depends on the provider's
    // scope.
    instance.userDataRepository = userDataRepositoryProvider.get();
  }

  public static MembersInjector<BPIncomeDetailActivity> create(
      MembersInjector<ComponentBaseActivity> superMembersInjector,
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new BPIncomeDetailActivity_MembersInjector(superMembersInjector, userDataRepositoryProvider);
  }
}
