package in.fenmevan.nearbymerchant.widget.edit;

import android.widget.EditText;

/**
 * One input rule on an EditText. check may edit the text; the message tells the user what is wrong.
 */
public abstract class BaseCondition {

    private String errorMsg;

    public BaseCondition(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean check(String str, EditText et_edit) {
        return true;
    }

    /**
     * Whether the message is shown while the text is typed, not only when the input is submitted.
     */
    public boolean isShowMsgTextWatcher() {
        return true;
    }
}
