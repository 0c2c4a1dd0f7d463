/*
 * Reads a color resource through ResourcesCompat with no theme, so the call also works on API
 * levels that lack the theme-aware getColor.
 */
package in.fenmevan.nearbymerchant.utils;

import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.v4.content.res.ResourcesCompat;

public class ResourceUtil {

    public static int getColor(Resources resources, @ColorRes int id) {
        return ResourcesCompat.getColor(resources, id, null);
    }
}
