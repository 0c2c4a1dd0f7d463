package in.fenmevan.nearbymerchant.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * A screen this build does not hold; named by the dependency graph only.
 */
public class ShopInfoUpdateFragment extends Fragment {
}
