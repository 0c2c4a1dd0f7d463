package in.fenmevan.nearbymerchant.di.components;

import in.fenmevan.nearbymerchant.ui.fragment.WebLogicFragment;
import in.fenmevan.nearbymerchant.ui.fragment.pay.TradeListFragment;

/**
 * The inject methods of the management screens; MainComponent inherits them.
 */
public interface ManageComponent {
    void inject(WebLogicFragment webLogicFragment);

    void inject(TradeListFragment tradeListFragment);
}
