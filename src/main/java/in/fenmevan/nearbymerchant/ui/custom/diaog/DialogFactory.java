/*
 * Hands out new, unconfigured builders for one- and two-button confirm dialogs, so callers get a
 * fresh builder on each call.
 */
package in.fenmevan.nearbymerchant.ui.custom.diaog;

import com.cyrabex.essential.widget.dialog.DoubleBtnConfirmDialog;
import com.cyrabex.essential.widget.dialog.SingleBtnConfirmDialog;

public class DialogFactory {

    public static SingleBtnConfirmDialog.Builder getSingleBtnDialogBuilder() {
        return new SingleBtnConfirmDialog.Builder();
    }

    public static DoubleBtnConfirmDialog.Builder getDoubleBtnDialogBuilder() {
        return new DoubleBtnConfirmDialog.Builder();
    }
}
