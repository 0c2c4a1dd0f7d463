/*
 * Passes only when the text parses to a value above zero and the base check also passes. Text
 * Float.parseFloat cannot read, such as "", throws NumberFormatException.
 */
package in.fenmevan.nearbymerchant.widget.edit;

import android.widget.EditText;

/**
 * 大于零(金额)
 */
public class ConditionNotZero extends BaseCondition {

	public ConditionNotZero(String errorMsg){
		super(errorMsg);
	}

	@Override
	public boolean check(String str, EditText et_edit) {
		float value = Float.parseFloat(str);
		// Because && short-circuits, the base check runs only for positive values.
		if(value > 0 && super.check(str, et_edit)){
			return true;
		}
		return false;
	}
	
	
	@Override
	public boolean isShowMsgTextWatcher() {
		return false;
	}
}
