/*
 * Lists the known sound type strings and checks pushed values against them; the StringDef
 * annotation only guides lint, since its retention is source.
 */
package in.fenmevan.nearbymerchant.common;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SoundCategory {
    public static final String PAY_SUCCESS = "pay_success";
    public static final String NEW_TAKEOUT_ORDER = "new_takeout_order";
    public static final String ORDER_MEAL = "order_meal";
    public static final String PRINTER_PAPER_OUT = "printer_paper_out";
    public static final String PRINTER_ERROR = "printer_error";

    @StringDef({PAY_SUCCESS, NEW_TAKEOUT_ORDER, ORDER_MEAL, PRINTER_PAPER_OUT, PRINTER_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SoundCategoryDef {
    }

    /**
     * The pushed sound type as a known category, or null.
     */
    @SoundCategoryDef
    public static String asDef(String soundType) {
        // A missing sound type maps to null before the switch, which would otherwise throw on a
        // null string.
        if (soundType == null) {
            return null;
        }
        // The switch compares exact, case-sensitive strings: "pay_success" comes back unchanged,
        // while "PAY_SUCCESS" or an unknown type gives null.
        switch (soundType) {
            case PAY_SUCCESS:
            case NEW_TAKEOUT_ORDER:
            case ORDER_MEAL:
            case PRINTER_PAPER_OUT:
            case PRINTER_ERROR:
                return soundType;
            default:
                return null;
        }
    }
}
