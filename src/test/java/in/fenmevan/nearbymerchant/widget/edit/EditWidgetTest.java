/*
 * Checks the input rules and WordCountEditText under Robolectric, using one EditText made from the
 * application context. The first test puts two rules in a TextWatcher and types one character at a
 * time, so the rules run after each change and can rewrite the field while typing goes on. The
 * second calls each rule's check directly with a string and the shared field. It expects false for
 * text that breaks the rule and, for some rules, the mended text in the field. The third reads the
 * counter TextView by id to follow length against the maximum.
 */
package in.fenmevan.nearbymerchant.widget.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import in.fenmevan.nearbymerchant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Input rules on a real EditText, and the word counter. */
@RunWith(RobolectricTestRunner.class)
public class EditWidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh, empty
     * field.
     */
    private final EditText edit = new EditText(context);

    /** An amount field checked on every change keeps two decimals and stays under 1000. */
    @Test
    public void amountRulesEditTheTextAsItIsTyped() {
        // The order matters because the watcher's loop stops at the first rule that returns false,
        // so the number rule only sees text that passed the precision rule.
        final BaseCondition[] rules = {new ConditionDecimalPrecision(2, "two decimals"), new ConditionNumber("under 1000")};
        edit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                for (BaseCondition rule : rules) {
                    if (s.length() == 0 || !rule.check(s.toString(), edit)) break;
                }
            }
        });
        // Each append fires afterTextChanged. At "12.345" the third decimal breaks precision, so
        // the field is expected to fall back to "12.34" with the cursor at its end, 5.
        for (char c : "12.345".toCharArray()) edit.append(String.valueOf(c));
        assertEquals("12.34", edit.getText().toString());
        assertEquals(5, edit.getSelectionEnd());
        edit.setText("");
        for (char c : "10000".toCharArray()) edit.append(String.valueOf(c));
        // Trace: 1, 10, 100, then 1000 breaks the under-1000 rule and leaves 100; the last 0 makes
        // 1000 again, which again gives 100.
        assertEquals("100", edit.getText().toString());
    }

    @Test
    public void eachRuleChecksAndMendsItsText() {
        BaseCondition precision = new ConditionDecimalPrecision(2, "m");
        assertTrue(precision.check("12.3", edit));
        // A trailing point with no decimals still passes. "0.125" has three decimals, so it fails
        // and the field is expected to be cut to "0.12".
        assertTrue(precision.check("12.", edit));
        assertFalse(precision.check("0.125", edit));
        assertEquals("0.12", edit.getText().toString());

        BaseCondition notPoint = new ConditionNotPoint("m");
        assertTrue(notPoint.check("125", edit));
        // On failure the point is expected to be stripped, so "12.5" is written back as "125".
        assertFalse(notPoint.check("12.5", edit));
        assertEquals("125", edit.getText().toString());

        BaseCondition number = new ConditionNumber("m");
        assertTrue(number.check("999.99", edit));
        assertFalse(number.check("1000", edit));
        assertEquals("100", edit.getText().toString());

        BaseCondition notZero = new ConditionNotZero("m");
        // "0.00" counts as zero even though it has decimals, while "0.01", the smallest
        // two-decimal amount, passes.
        assertFalse(notZero.check("0.00", edit));
        assertTrue(notZero.check("0.01", edit));

        BaseCondition empty = new ConditionEmpty("m");
        // Text made only of spaces counts as empty.
        assertFalse(empty.check("  ", edit));
        assertTrue(empty.check(" a", edit));

        BaseCondition integer = new ConditionInteger("m");
        assertTrue(integer.check("-12", edit));
        assertFalse(integer.check("1.2", edit));

        BaseCondition numeric = new ConditionNumberic("m");
        assertTrue(numeric.check("1.25", edit));
        assertFalse(numeric.check("1a", edit));
    }

    /** The counter follows the text, input stops at the maximum; attributes give max, hint, lines. */
    @Test
    public void counterFollowsTextUpToMaxLength() {
        WordCountEditText plain = new WordCountEditText(context);
        assertEquals("0/50", counter(plain));
        // Two Chinese characters count as 2 toward the default maximum of 50.
        plain.setText("你好");
        assertEquals("2/50", counter(plain));

        WordCountEditText sized = new WordCountEditText(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.length, "5").addAttribute(R.attr.hint, "说点什么").addAttribute(R.attr.min_line, "3").build());
        assertEquals("0/5", counter(sized));
        // Eight characters appended against a limit of 5 are expected to be cut to the first five.
        sized.getEditor().append("abcdefgh");
        assertEquals("abcde", sized.getText());
        assertEquals("5/5", counter(sized));
        assertEquals("说点什么", sized.getEditor().getHint().toString());
        assertEquals(3, sized.getEditor().getMinLines());

        // Lowering the maximum keeps the existing two characters and only changes the counter; the
        // append that follows then fits just one more character.
        plain.setMaxCount(3);
        assertEquals("2/3", counter(plain));
        plain.getEditor().append("abc");
        assertEquals("你好a", plain.getText());
    }

    private String counter(WordCountEditText view) {
        return ((TextView) view.findViewById(R.id.edit_counter)).getText().toString();
    }
}
