/*
 * Keeps amounts below 1000 by deleting the last character once the parsed value reaches 1000, so
 * "1000" becomes "100". Smaller values go to the base check, and unparseable text throws
 * NumberFormatException.
 */
package in.fenmevan.nearbymerchant.widget.edit;

import android.widget.EditText;

import com.cyrabex.base.lib.utils.StringUtil;

public class ConditionNumber extends BaseCondition {

	public ConditionNumber(String errorMsg){
		super(errorMsg);
	}

	@Override
	public boolean check(String str, EditText et_edit) {
		float value = Float.parseFloat(str);
		if(value >= 1000){
			str = StringUtil.removeLastChar(str);
            et_edit.setText(str);
            et_edit.setSelection(str.length());
			return false;
		}
		return super.check(str, et_edit);
	}


}
