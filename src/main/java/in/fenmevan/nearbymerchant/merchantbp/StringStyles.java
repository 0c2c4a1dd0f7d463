package in.fenmevan.nearbymerchant.merchantbp;

import android.content.Context;
import android.support.annotation.StyleRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

/**
 * Styled pieces of text for composing labels.
 */
public class StringStyles {

    /** The text with the given text appearance over its whole length; null gives an empty text. */
    public static SpannableString format(Context context, String text, @StyleRes int style) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new TextAppearanceSpan(context, style), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
