package in.fenmevan.nearbymerchant.ui.custom.diaog;

import android.app.AlertDialog;
import android.content.Context;

import in.fenmevan.nearbymerchant.R;

/**
 * 版本更新对话框：新版本号、更新说明、立即更新 / 以后再说
 */
public class UpdateDialog {
    private final AlertDialog dialog;

    private UpdateDialog(Context context, Builder builder) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.update_title, builder.versionName))
                .setMessage(builder.content)
                .setNegativeButton(R.string.update_later, (d, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onCancel();
                    }
                })
                .setPositiveButton(R.string.update_now, (d, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onConfirm();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private String versionName;
        private String content;
        private UpdateBtnClickListener listener;

        public interface UpdateBtnClickListener {
            void onConfirm();

            void onCancel();
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setUpdateBtnClickListener(UpdateBtnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public UpdateDialog build(Context context) {
            return new UpdateDialog(context, this);
        }
    }
}
