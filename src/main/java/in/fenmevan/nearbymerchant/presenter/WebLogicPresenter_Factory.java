/*
 * Dagger factory held as a single enum constant; every get() builds a fresh WebLogicPresenter with
 * no dependencies, and create() returns that constant.
 */
package in.fenmevan.nearbymerchant.presenter;

import dagger.internal.Factory;

public enum WebLogicPresenter_Factory implements Factory<WebLogicPresenter> {
  INSTANCE;

  @Override
  public WebLogicPresenter get() {
    return new WebLogicPresenter();
  }

  public static Factory<WebLogicPresenter> create() {
    return INSTANCE;
  }
}
