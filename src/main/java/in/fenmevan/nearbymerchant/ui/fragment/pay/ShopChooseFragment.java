package in.fenmevan.nearbymerchant.ui.fragment.pay;

import android.support.v4.app.Fragment;

/**
 * A screen this build does not hold; named by the dependency graph only.
 */
public class ShopChooseFragment extends Fragment {
}
