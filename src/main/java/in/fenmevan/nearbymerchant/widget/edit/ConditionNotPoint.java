/*
 * Fails and strips every "." from the field when the text contains one, so "1.5" becomes "15";
 * otherwise the base check decides.
 */
package in.fenmevan.nearbymerchant.widget.edit;

import android.widget.EditText;

/**
 * 不包含小数点
 */
public class ConditionNotPoint extends BaseCondition {

	public ConditionNotPoint(String errorMsg){
		super(errorMsg);
	}

	@Override
	public boolean check(String str, EditText et_edit) {
		if(str.contains(".")){
			et_edit.setText(str.replace(".", ""));
			return false;
		}
		
		return super.check(str, et_edit);
	}
}
