/*
 * Validity rests entirely on ValidateUtil.isInteger; the EditText is ignored and never changed.
 */
package in.fenmevan.nearbymerchant.widget.edit;

import android.widget.EditText;

import com.cyrabex.base.lib.utils.ValidateUtil;

public class ConditionInteger extends BaseCondition {

	public ConditionInteger(String errorMsg){
		super(errorMsg);
	}

	@Override
	public boolean check(String str, EditText et_edit) {

        return ValidateUtil.isInteger(str);
	}

}
