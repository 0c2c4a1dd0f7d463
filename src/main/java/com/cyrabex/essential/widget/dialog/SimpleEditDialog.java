/*
 * Builds a custom Dialog in code: a vertical column of title, optional message, one single-line
 * input and a row of two buttons. The Builder only stores values; build(context) creates the
 * views. Each button click hands the dialog itself and the current input text to one listener,
 * which can dismiss it or keep it open, and getEditMsg() reads the input at any time.
 */
package com.cyrabex.essential.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message, one input field and two buttons. The buttons do not close it: their
 * listener decides (e.g. only once the input was checked).
 */
public class SimpleEditDialog extends Dialog {
    private final EditText editText;

    private SimpleEditDialog(Context context, Builder builder) {
        super(context);
        int padding = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 20 dp on the top and sides, half that at the bottom; the same halved value also spaces
        // the message below the title.
        root.setPadding(padding, padding, padding, padding / 2);

        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setText(builder.title);
        root.addView(titleView);
        // A null or empty content skips the message view entirely, so no blank gap appears under
        // the title.
        if (!TextUtils.isEmpty(builder.content)) {
            TextView contentView = new TextView(context);
            contentView.setPadding(0, padding / 2, 0, 0);
            contentView.setText(builder.content);
            root.addView(contentView);
        }
        editText = new EditText(context);
        editText.setId(android.R.id.edit);
        editText.setHint(builder.editHint);
        editText.setInputType(builder.editInputType);
        // Applied after setInputType because for text input it clears the multi-line flag, keeping
        // entry on one line whatever type the builder chose.
        editText.setSingleLine(true);
        root.addView(editText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout buttons = new LinearLayout(context);
        Button left = new Button(context);
        left.setId(android.R.id.button2);
        left.setText(builder.leftBtnText);
        // Width 0 with weight 1 on both buttons splits the row into equal halves, whatever the
        // label lengths.
        buttons.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button right = new Button(context);
        right.setId(android.R.id.button1);
        right.setText(builder.rightBtnText);
        buttons.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        // The listener is read from the builder at click time, so one set after build() still
        // receives clicks; with none, clicks do nothing and the dialog stays open.
        left.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onLeftBtnClick(this, getEditMsg());
            }
        });
        right.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onRightBtnClick(this, getEditMsg());
            }
        });
    }

    /**
     * Converts dp to whole pixels by truncation: 20 dp at density 2.625 is 52.5, giving 52, and
     * the halved padding 26.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** The text typed in the input field. */
    public String getEditMsg() {
        return editText.getText().toString();
    }

    public static class Builder {
        public interface OnBtnClickListener {
            /**
             * Receives the dialog so the listener can dismiss it, plus the input text as it was at
             * the moment of the click.
             */
            void onLeftBtnClick(SimpleEditDialog dialog, String editText);

            void onRightBtnClick(SimpleEditDialog dialog, String editText);
        }

        private String title;
        private String content;
        private String editHint;
        /**
         * Plain text unless setEditInputType replaces it; the value is an InputType flag
         * combination passed unchanged to the input.
         */
        private int editInputType = InputType.TYPE_CLASS_TEXT;
        private String leftBtnText;
        private String rightBtnText;
        private OnBtnClickListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setEditHint(String editHint) {
            this.editHint = editHint;
            return this;
        }

        public Builder setEditInputType(int editInputType) {
            this.editInputType = editInputType;
            return this;
        }

        public Builder setLeftBtnText(String leftBtnText) {
            this.leftBtnText = leftBtnText;
            return this;
        }

        public Builder setRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
            return this;
        }

        /**
         * Despite its name, this one listener receives the clicks of both buttons.
         */
        public Builder setConfirmClickListener(OnBtnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public SimpleEditDialog build(Context context) {
            return new SimpleEditDialog(context, this);
        }
    }
}
