/*
 * Converts dp to pixels by multiplying by the display density, e.g. 16dp at 2.0 gives 32.
 */
package in.fenmevan.nearbymerchant.utils;

import android.content.Context;

public class DensityUtils {

  public static float dp2px(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;

    return density * dp;
  }
}
