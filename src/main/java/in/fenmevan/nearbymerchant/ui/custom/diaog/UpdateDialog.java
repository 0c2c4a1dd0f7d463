/*
 * Holds only the confirm and cancel callback contract for a version-update dialog.
 */
package in.fenmevan.nearbymerchant.ui.custom.diaog;

/**
 * 版本更新对话框
 */
public class UpdateDialog {

    public static class Builder {

        public interface UpdateBtnClickListener {
            void onConfirm();

            void onCancel();
        }
    }
}
