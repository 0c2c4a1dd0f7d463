/*
 * Wraps a platform AlertDialog showing one message and one positive button; the Builder stores the
 * message, button label and optional listener, and build(context) creates the dialog.
 */
package com.cyrabex.essential.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message dialog with one confirm button.
 */
public class SingleBtnConfirmDialog {

    public interface ConfirmClickListener {
        void onConfirm();
    }

    private final AlertDialog dialog;

    private SingleBtnConfirmDialog(Context context, Builder builder) {
        // Not cancelable, so the back key and outside touches leave it open and the button is the
        // only way out; a label must be set, since the platform hides a button whose label is
        // empty.
        dialog = new AlertDialog.Builder(context)
                .setMessage(builder.msg)
                .setCancelable(false)
                .setPositiveButton(builder.confirmText, (d, which) -> {
                    // The listener is looked up at click time, so one set on the builder after
                    // build() still applies.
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
        private String msg;
        private String confirmText;
        private ConfirmClickListener listener;

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setConfirmBtnText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setConfirmClickListener(ConfirmClickListener listener) {
            this.listener = listener;
            return this;
        }

        public SingleBtnConfirmDialog build(Context context) {
            return new SingleBtnConfirmDialog(context, this);
        }
    }
}
