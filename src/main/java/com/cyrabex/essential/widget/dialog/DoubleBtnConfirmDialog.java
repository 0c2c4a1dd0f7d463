/*
 * Wraps a platform AlertDialog with a title, a message and cancel/OK buttons whose clicks go to an
 * optional listener. The Builder collects values, build(context) creates the dialog at once, and
 * show() only displays it.
 */
package com.cyrabex.essential.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A confirm dialog with a cancel and a confirm button.
 */
public class DoubleBtnConfirmDialog {

    /**
     * Dismissing with the back key or an outside touch calls neither method, as no cancel listener
     * is set.
     */
    public interface DoubleBtnClickListener {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;

    private DoubleBtnConfirmDialog(Context context, Builder builder) {
        // Title and message are copied in here, but the click lambdas read builder.listener on
        // each click, so a listener set on the builder after build() still gets the clicks; with
        // none, a button just closes the dialog.
        dialog = new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setMessage(builder.msg)
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (builder.listener != null) {
                        builder.listener.onCancel();
                    }
                })
                .setPositiveButton(android.R.string.ok, (d, which) -> {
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
        private String title;
        private String msg;
        private DoubleBtnClickListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setDoubleBtnClickListener(DoubleBtnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public DoubleBtnConfirmDialog build(Context context) {
            return new DoubleBtnConfirmDialog(context, this);
        }
    }
}
