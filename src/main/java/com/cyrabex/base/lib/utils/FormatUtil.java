package com.cyrabex.base.lib.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

public class FormatUtil {

    /** The text wrapped in an html font tag of the given colour, for Html.fromHtml. */
    public static String formatColorHtml(Context context, String text, @ColorRes int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        return String.format("<font color=\"#%06X\">%s</font>", 0xFFFFFF & color, text);
    }
}
