/*
 * Binds WordCountEditText's editText and editCounter fields to the views with ids edit_text and
 * edit_counter under the source view, failing if either is missing or of another type; unbind
 * nulls both fields.
 */
package in.fenmevan.nearbymerchant.widget.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.fenmevan.nearbymerchant.R;

public class WordCountEditText_ViewBinding implements Unbinder {
  private WordCountEditText target;

  @UiThread
  public WordCountEditText_ViewBinding(WordCountEditText target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.editCounter = Utils.findRequiredViewAsType(source, R.id.edit_counter, "field 'editCounter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordCountEditText target = this.target;
    // The target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.editCounter = null;
  }
}
