package in.fenmevan.nearbymerchant.model.manage;

/**
 * A goods item of the goods management screens, which this build does not hold.
 */
public class GoodsModel {
}
