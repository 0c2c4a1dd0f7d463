/*
 * Passes only when something remains after trim(), so text of spaces alone fails; the field is
 * never changed.
 */
package in.fenmevan.nearbymerchant.widget.edit;

import android.text.TextUtils;
import android.widget.EditText;

public class ConditionEmpty extends BaseCondition {

    public ConditionEmpty(String errorMsg){
        super(errorMsg);
    }

    @Override
    public boolean check(String str, EditText et_edit) {
        return !TextUtils.isEmpty(str.trim());
    }


    @Override
    public boolean isShowMsgTextWatcher() {
        return false;
    }
}
