package in.fenmevan.nearbymerchant.view;

import com.cyrabex.essential.mvp.view.BaseLogicView;

/**
 * A view whose host takes its interactions through a listener of type T.
 */
public interface InteractionView<T> extends BaseLogicView {
}
