package in.fenmevan.nearbymerchant.data.entity.manage;

/**
 * The goods of the goods management screens, which this build does not hold.
 */
public class FoodInfo {
    public static class Info {
    }
}
