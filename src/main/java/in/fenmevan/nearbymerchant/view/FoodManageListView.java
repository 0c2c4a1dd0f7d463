/*
 * View contract for a goods list, with a nested listener for add-goods clicks and for item clicks
 * carrying the clicked GoodsModel.
 */
package in.fenmevan.nearbymerchant.view;

import in.fenmevan.nearbymerchant.model.manage.GoodsModel;


public interface FoodManageListView<T> extends InteractionView<T>
{
    interface FoodManageListener
    {
        void onAddGoodsClick();

        void onListItemClick(GoodsModel goodsModel);
    }
}
