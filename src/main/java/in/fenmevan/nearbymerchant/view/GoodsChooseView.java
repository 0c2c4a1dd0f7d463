/*
 * View contract for choosing goods, with a nested listener that is told which FoodInfo.Info entry
 * was clicked.
 */
package in.fenmevan.nearbymerchant.view;

import in.fenmevan.nearbymerchant.data.entity.manage.FoodInfo;


public interface GoodsChooseView<T> extends InteractionView<T>
{
    interface InteractionListener
    {
        void onGoodChooseListItemClick(FoodInfo.Info goodsModel);
    }
}
