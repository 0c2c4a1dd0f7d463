/*
 * Rejects amount text with more fractional digits than the configured precision: it deletes the
 * last character, writes the text back and moves the cursor to the end.
 */
package in.fenmevan.nearbymerchant.widget.edit;

import android.text.TextUtils;
import android.widget.EditText;

import com.cyrabex.base.lib.utils.StringUtil;

/**
 * ConditionDecimalPrecision
 * 金额精度校验，小数位数超过指定精度时删去最后输入的字符
 */
public class ConditionDecimalPrecision extends BaseCondition {

    private int precision = 0;

    public ConditionDecimalPrecision(int precision, String errorMsg) {
        super(errorMsg);
        this.precision = precision;
    }

    @Override
    public boolean check(String str, EditText et_edit) {
        // With precision 2, "12.345" splits into "12" and "345"; 3 > 2, so the field becomes
        // "12.34" and check returns false. "12." splits into one part and passes. Only one
        // character is removed per call.
        if (str.contains(".")) {
            String[] strs = str.split("\\.");
            if (strs.length > 1) {
                String smallPart = strs[1];
                if (!TextUtils.isEmpty(smallPart) && smallPart.length() > precision) {
                    str = StringUtil.removeLastChar(str);
                    et_edit.setText(str);
                    et_edit.setSelection(str.length());
                    return false;
                }
            }
        }
        return true;
    }

}
