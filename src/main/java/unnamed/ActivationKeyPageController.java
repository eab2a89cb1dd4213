/*
 * Shows a field for an activation key, keeps the page's continue state in line with it and helps
 * with typing and pasting. onViewCreated binds the views and attaches three watchers to the key
 * field: one re-runs validate, one appends a dash after each finished group of four characters
 * typed at the end, and one forces upper case. A paste button is shown only when readClipboardText
 * finds plain text, and a click on it replaces the field content with the cleaned clipboard text.
 * The key text is saved and restored under ArgumentKey.ACTIVATION_KEY.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorix.ems.R;

import java.util.regex.Pattern;

/**
 * Page with field for input of activation key.
 * Standalone version.
 */
public class ActivationKeyPageController extends BaseContentPage {
    private EditText keyField;
    private ImageView pasteButton;
    private TextView infoText;

    /**
     * Regex pattern of a partially typed activation key: one to four groups of four
     * alphanumeric characters separated by dashes.
     */
    private Pattern keyPattern;

    public ActivationKeyPageController() {
        // Example: "ABCD" and "ABCD-EFGH" match, while "ABC" and "ABCD-" do not, so a dash is
        // added only right after a group is completed.
        keyPattern = Pattern.compile("[a-zA-Z0-9]{4}(?:\\-[a-zA-Z0-9]{4}){0,3}");
        setContentLayoutId(R.layout.activation_page_standalone);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        keyField = (EditText) view.findViewById(R.id.activation_key);
        infoText = (TextView) view.findViewById(R.id.info_text);

        // Every text change re-runs validate, including changes made by the dash and upper-case
        // watchers, so the continue state follows the field.
        ContentChangeWatcher textListener = new ContentChangeWatcher(keyField) {
            @Override
            public void onContentChanged(EditText control, String previousContent) {
                validate();
            }
        };

        keyField.addTextChangedListener(textListener);
        // The pattern accepts both cases, so "abcd" also gets a dash; upper-casing is done by the
        // separate watcher below.
        keyField.addTextChangedListener(new ContentGrowthListener(keyField) {
            @Override
            public void onKeyExtended(String newContent) {
                appendDashIfNeeded(newContent);
            }
        });
        keyField.addTextChangedListener(new ContentChangeWatcher(keyField) {
            @Override
            public void onContentChanged(EditText control, String previousContent) {
                String currentText = control.getText().toString();
                String upperCaseText = currentText.toUpperCase();
                // The text is rewritten only when it differs, so the watcher's own setText does
                // not trigger it again without end. Moving the selection to the end keeps the
                // caret after the last character, because setText resets it.
                if (!currentText.equals(upperCaseText)) {
                    control.setText(upperCaseText);
                    control.setSelection(upperCaseText.length());
                }
            }
        });
        EditTextStatus.watchRequiredField(keyField);


        pasteButton = (ImageView) view.findViewById(R.id.paste_key);
        pasteButton.setOnClickListener(this);

        // This reflects the clipboard as it is when the view is created; callers can refresh it
        // later through updatePasteButtonVisibility.
        updatePasteButtonVisibility();

        // Validates once up front so the continue state is set before any text change.
        validate();
    }

    public void updatePasteButtonVisibility() {
        // An empty string from readClipboardText still counts as found, so the button also shows
        // for an empty plain-text clip.
        if (readClipboardText() == null) {
            pasteButton.setVisibility(View.GONE);
        } else {
            pasteButton.setVisibility(View.VISIBLE);
        }
    }

    public String getKeyText() {
        return keyField.getText().toString();
    }

    public void setKeyText(String key) {
        keyField.setText(key);
    }

    /**
     * Checks if the key field has any text and allows/disallows page continuation based on it
     */
    @Override
    public void validate() {
        notifyValidation(!StringUtils.isBlank(keyField.getText().toString()));
    }

    /**
     * Adds a dash char to the end of key field content if the pattern matched
     * @param keyFieldContent The field to be possibly extended. This string should match the field content
     */
    private void appendDashIfNeeded(String keyFieldContent) {
        // This is reached only when the text grew at its end, so deleting a dash does not bring it
        // back: cutting "ABCD-" to "ABCD" fails the prefix test in ContentGrowthListener.
        if (keyPattern.matcher(keyFieldContent).matches()) {
            keyField.append("-");
        }
    }

    @Override
    public void onSaveState(StateWriter<ArgumentKey> stateToSave) {
        // Pairs with onRestoreState, which reads the same ArgumentKey back into the field.
        stateToSave.putString(ArgumentKey.ACTIVATION_KEY, getKeyText());
        super.onSaveState(stateToSave);
    }

    @Override
    public void onRestoreState(StateReader<ArgumentKey> stateToRestore) {
        setKeyText(stateToRestore.getString(ArgumentKey.ACTIVATION_KEY));
        super.onRestoreState(stateToRestore);
    }

    @Override
    protected void onButtonClicked(int senderId) {
        if (senderId == R.id.paste_key) {
            // setText runs the field's watchers, so pasted text is upper-cased and validated. If
            // it extends the old text and ends with a complete group, it also gets a dash.
            keyField.setText(readClipboardText());
        } else {
            super.onButtonClicked(senderId);
        }
    }

    /**
     * Reads the clipboard content or null if there is no plain text
     */
    private String readClipboardText() {
        // Returns null when there is no clip or it is not plain text, and an empty string when the
        // first item has no text. Otherwise it returns the text with all whitespace removed, e.g.
        // " ABCD -EFGH\n" gives "ABCD-EFGH".
        String clipBoardText = null;

        ClipboardManager clipboard = (ClipboardManager) AppContext.get().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            // Only the first item of the clip is read.
            ClipData.Item primaryClip = clipboard.getPrimaryClip().getItemAt(0);
            clipBoardText = primaryClip.getText() != null && primaryClip.getText().length() != 0 ? primaryClip
                    .getText()
                    .toString()
                    : null;
            if (clipBoardText == null) {
                clipBoardText = "";
            } else {
                clipBoardText = clipBoardText.trim().replaceAll("\\s", "");
            }
        }

        return clipBoardText;
    }

    public void focusKeyField() {
        keyField.requestFocus();
    }

    public void setInfoText(String text) {
        infoText.setText(text);
    }

    abstract
    class ContentGrowthListener extends ContentChangeWatcher {
        protected ContentGrowthListener(EditText control) {
            super(control);
        }

        @Override
        public void onContentChanged(EditText control, String previousContent) {
            String newContent = control.getText().toString();

            // Fires only on growth at the end. Insertions in the middle, replacements and
            // deletions make either the prefix test or the length test fail.
            if (newContent.startsWith(previousContent)) {
                if (newContent.length() != previousContent.length()) {
                    onKeyExtended(newContent);
                }
            }
        }

        public abstract void onKeyExtended(String keyContent);
    }
}
