/*
 * Watches an EditText and strips spaces from its text whenever its content changes.
 */
package unnamed;

import android.widget.EditText;

public class EditTextChangeHandler extends ContentChangeWatcher {

    public EditTextChangeHandler(EditText editText) {
        super(editText);
    }

    @Override
    public void onContentChanged(EditText editText, String previousValue) {
        ViewUtils2.removeSpaces(editText);
    }

}
