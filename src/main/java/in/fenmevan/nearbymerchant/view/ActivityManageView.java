/*
 * View contract for a tabbed screen: it takes the chosen tab index and exposes its backing
 * Fragment.
 */
package in.fenmevan.nearbymerchant.view;

import android.support.v4.app.Fragment;


public interface ActivityManageView<T> extends InteractionView<T> {
  void onTabChoose(int tabIndex);

  Fragment getFragment();
}
