package unnamed;

import android.widget.EditText;

/** Emits events when content of watched control changes. */
public abstract class ContentChangeWatcher extends SimpleTextWatcher {

    /**
     * Starts empty, so the first callback receives an empty previous content.
     */
    private String lastContent = "";
    private EditText control;

    public ContentChangeWatcher(EditText control) {
        this.control = control;
    }

    /**
     * The check runs later on the control's queue and reads the text at that point. For example,
     * if "a" and then "ab" are typed before the queue runs, the first run gets "" with "ab" and
     * the second gets "ab" with "ab".
     */
    @Override
    public final void onTextChanged() {
        control.post(new Runnable() {
            @Override
            public void run() {
                String lastContent = ContentChangeWatcher.this.lastContent;
                ContentChangeWatcher.this.lastContent = control.getText().toString();

                onContentChanged(control, lastContent);
            }
        });
    }

    /** Called with the previously seen content whenever the watched control reports a text change. */
    public abstract void onContentChanged(EditText control, String previousContent);

}
