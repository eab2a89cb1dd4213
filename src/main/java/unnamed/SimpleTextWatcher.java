package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher that reports each completed change of the text through one callback.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged();
    }

    /** Called after the watched text has changed. */
    public abstract void onTextChanged();
}
