package in.fenmevan.nearbymerchant.utils;

import android.content.Context;

import in.fenmevan.nearbymerchant.R;

import java.math.BigDecimal;

public class MoneyUtil {

    public static String getCurrencySymbol(Context context) {
        return context.getString(R.string.currency_symbol);
    }

    /**
     * @param unitPrice amount in the currency's smallest unit (fen)
     * @return the amount in yuan with two decimals, e.g. 1250 → "12.50"
     */
    public static String convertFromUnitPrice(long unitPrice, Context context) {
        return BigDecimal.valueOf(unitPrice, 2).toPlainString();
    }
}
