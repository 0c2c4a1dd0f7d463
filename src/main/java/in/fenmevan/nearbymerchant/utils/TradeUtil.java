/*
 * Labels a day for the trade list's group headers by comparing it against today and yesterday on
 * the device's clock, in its default time zone.
 */
package in.fenmevan.nearbymerchant.utils;

import android.content.Context;

import com.cyrabex.base.lib.utils.DateUtil;

import in.fenmevan.nearbymerchant.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TradeUtil {

    /**
     * @param date a day as "yyyy-MM-dd"
     * @return "today", "yesterday" or the day as "MM月dd日"
     */
    public static String getTradeListGroupDate(Context context, String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // The days are compared as formatted strings, so the input must be zero-padded exactly as
        // "yyyy-MM-dd" or it never matches today or yesterday.
        if (format.format(calendar.getTime()).equals(date)) {
            return context.getString(R.string.today);
        }
        // Calendar arithmetic crosses month and year boundaries, so on the 1st, yesterday is the
        // last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (format.format(calendar.getTime()).equals(date)) {
            return context.getString(R.string.yesterday);
        }
        return DateUtil.transferFormat(date, "yyyy-MM-dd", "MM月dd日");
    }
}
