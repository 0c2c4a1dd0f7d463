/*
 * A FrameLayout that inflates an edit field and a counter label, caps input length with an
 * InputFilter and keeps the label showing "length/cap". The XML attributes length, hint and
 * min_line set the cap, hint and minimum lines, defaulting to 50 and 6. A text watcher refreshes
 * the label after every change, including changes made through setText or through the EditText
 * returned by getEditor.
 */
package in.fenmevan.nearbymerchant.widget.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import in.fenmevan.nearbymerchant.R;

public class WordCountEditText extends FrameLayout {

    @BindView(R.id.edit_text)
    EditText editText;

    @BindView(R.id.edit_counter)
    TextView editCounter;

    private Unbinder unbinder;
    private Context context;

    private String hint;
    private int maxLength = 50;
    private int minLines = 6;

    public WordCountEditText(@NonNull Context context) {
        this(context, null);
    }

    public WordCountEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors lead here. Attributes must be read before initViews because it
     * applies maxLength, hint and minLines. recycle returns the TypedArray, so it must follow the
     * last read.
     */
    public WordCountEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WordCountEditText);
        maxLength = typedArray.getInteger(R.styleable.WordCountEditText_length, 50);
        hint = typedArray.getString(R.styleable.WordCountEditText_hint);
        minLines = typedArray.getInteger(R.styleable.WordCountEditText_min_line, 6);
        typedArray.recycle();
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true adds the layout's views under this FrameLayout.
        // ButterKnife then binds editText and editCounter, which stay null until this line runs.
        unbinder = ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_word_count_edit, this, true));

        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setHint(hint);
        editText.setMinLines(minLines);

        // Initial label such as "0/50". It assumes empty text, which holds because nothing sets
        // text before this.
        editCounter.setText(String.format("0/%d", maxLength));

        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Counts the chars of the whole text, the same unit LengthFilter limits, so 12
                // characters with a cap of 50 shows "12/50".
                String counterStr = editText.getText().toString().length() + "/" + maxLength;
                editCounter.setText(counterStr);
            }
        });

    }


    public void setMaxCount(int maxCount) {
        // Zero or negative values are ignored. setFilters replaces the whole filter array, and the
        // label is refreshed here because no text change fires the watcher.
        if (maxCount > 0) {
            this.maxLength = maxCount;
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            editCounter.setText(editText.getText().length() + "/" + maxLength);
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public EditText getEditor() {
        return editText;
    }
}
