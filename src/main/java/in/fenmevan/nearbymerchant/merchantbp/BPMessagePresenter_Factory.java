/*
 * Builds a new BPMessagePresenter on every get() call and runs the members injector on it before
 * returning it, so each caller receives its own injected instance.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BPMessagePresenter_Factory implements Factory<BPMessagePresenter> {
  private final MembersInjector<BPMessagePresenter> membersInjector;

  public BPMessagePresenter_Factory(MembersInjector<BPMessagePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public BPMessagePresenter get() {
    BPMessagePresenter presenter = new BPMessagePresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<BPMessagePresenter> create(
      MembersInjector<BPMessagePresenter> membersInjector) {
    return new BPMessagePresenter_Factory(membersInjector);
  }
}
