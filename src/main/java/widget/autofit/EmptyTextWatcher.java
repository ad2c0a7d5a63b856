/*
 * Makes beforeTextChanged and onTextChanged final no-ops, so subclasses cannot override them and
 * react only after each edit.
 */
package widget.autofit;

import android.text.TextWatcher;

// Subclasses only need to implement afterTextChanged.
public abstract class EmptyTextWatcher implements TextWatcher {
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
