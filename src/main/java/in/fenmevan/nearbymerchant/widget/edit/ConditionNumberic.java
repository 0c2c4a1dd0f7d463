/*
 * Validity rests entirely on ValidateUtil.isNumeric; the EditText is neither read nor changed.
 */
package in.fenmevan.nearbymerchant.widget.edit;

import android.widget.EditText;

import com.cyrabex.base.lib.utils.ValidateUtil;

public class ConditionNumberic extends BaseCondition {

    public ConditionNumberic(String errorMsg){
        super(errorMsg);
    }

    @Override
    public boolean check(String str, EditText et_edit) {

        return ValidateUtil.isNumeric(str);
    }

}
