/*
 * Injects BPSettlementActivity: ComponentBaseActivity's members first through superInjector, then
 * userDataRepository from its Provider. create returns an instance built with the same two
 * arguments as the constructor.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import dagger.MembersInjector;

import in.fenmevan.nearbymerchant.data.repository.UserDataRepository;
import in.fenmevan.nearbymerchant.ui.activity.ComponentBaseActivity;

import javax.inject.Provider;

public final class BPSettlementActivity_MembersInjector implements MembersInjector<BPSettlementActivity> {
  private final MembersInjector<ComponentBaseActivity> superInjector;
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public BPSettlementActivity_MembersInjector(MembersInjector<ComponentBaseActivity> superInjector, Provider<UserDataRepository> userDataRepositoryProvider) {
    // These are assert statements, so they check for null only when assertions are enabled.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert userDataRepositoryProvider != null;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public void injectMembers(BPSettlementActivity instance) {
    // A null activity is rejected before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected before the subclass field, so inherited injected state is already
    // set.
    superInjector.injectMembers(instance);
    instance.userDataRepository = userDataRepositoryProvider.get();
  }

  public static MembersInjector<BPSettlementActivity> create(MembersInjector<ComponentBaseActivity> superInjector, Provider<UserDataRepository> userDataRepositoryProvider) {
    return new BPSettlementActivity_MembersInjector(superInjector, userDataRepositoryProvider);
  }
}
