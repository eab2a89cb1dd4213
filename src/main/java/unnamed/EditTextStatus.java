/*
 * Puts an EditText into an error or warning state and back. It swaps the background, sets a status
 * icon on the right in left-to-right layouts and on the left otherwise, stores the message in the
 * view's errorTextTag and, while the field has focus, shows the message in a popup below it. The
 * popup is created once per view and cached in errorPopupTag. In that state the field's focus
 * listener is wrapped in a FocusListenerChain, which shows the popup on focus gain and dismisses
 * it on loss before calling the wrapped listener; clearError restores the wrapped listener, clears
 * the tag and dismisses the popup.
 */
package unnamed;

import com.quanorix.ems.R;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** Utility class to indicate field status on regular Android EditText */
public class EditTextStatus {

    public static void setErrorFromResource(EditText target, int errorTextId) {
        setErrorText(target, ResourceText.getString(errorTextId));
    }

    public static void setErrorText(EditText target, String errorText) {
        ViewUtils2.setBackgroundResourceKeepPadding(target, R.drawable.editTextError);
        setStatusIcon(target, R.drawable.iconError);
        wrapFocusListener(target);
        // The tag is set before the popup is scheduled because updateErrorPopup reads the message
        // from it; when the field is not focused, the popup waits for FocusListenerChain.
        target.setTag(R.id.errorTextTag, errorText);

        if (target.isFocused()) {
            showErrorPopupLater(target);
        }
    }

    public static void setWarningFromResource(EditText target, int warningTextId) {
        setWarningText(target, ResourceText.getString(warningTextId));
    }

    public static void setWarningText(EditText target, String warningText) {
        ViewUtils2.setBackgroundResourceKeepPadding(target, R.drawable.editTextWarning);
        setStatusIcon(target, R.drawable.iconWarning);
        wrapFocusListener(target);
        target.setTag(R.id.errorTextTag, warningText);

        if (target.isFocused()) {
            showErrorPopupLater(target);
        }

    }

    public static void clearError(EditText target) {
        ViewUtils2.setBackgroundResourceKeepPadding(target, R.drawable.editTextNormal);
        target.setCompoundDrawables(null, null, null, null);

        // Only a FocusListenerChain is unwrapped, so a listener installed by watchRequiredField
        // survives an error and clear cycle.
        if (target.getOnFocusChangeListener() instanceof FocusListenerChain) {
            FocusListenerChain handler = (FocusListenerChain) target.getOnFocusChangeListener();
            target.setOnFocusChangeListener(handler.originalListener);
        }
        target.setTag(R.id.errorTextTag, null);

        dismissErrorPopup(target);
    }

    private static void wrapFocusListener(EditText target) {
        // The check keeps repeated errors from nesting chains; a second setErrorText on a field
        // already in error reuses the existing wrapper.
        if (!(target.getOnFocusChangeListener() instanceof FocusListenerChain)) {
            target.setOnFocusChangeListener(new FocusListenerChain(target.getOnFocusChangeListener()));
        }
    }


    public static void watchRequiredField(final EditText target) {
        // Replaces any existing focus listener; once validateRequired sets an error, this listener
        // becomes the chain's originalListener and keeps running.
        target.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateRequired(target);
                }
            }
        });

        target.addTextChangedListener(new ContentChangeWatcher(target) {
            @Override
            public void onContentChanged(EditText control, String previousContent) {
                String currentText = control.getText().toString();
                if (!previousContent.equals(currentText)) {
                    validateRequired(target);
                }
            }
        });
    }

    private static void validateRequired(EditText target) {
        if (StringUtils.isBlank(target.getText().toString())) {
            setErrorFromResource(target, R.string.fieldRequired);
        } else {
            clearError(target);
        }
    }

    public static void watchFormatField(final EditText target) {
        target.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateFormat(target);
                }
            }
        });

        target.addTextChangedListener(new ContentChangeWatcher(target) {


            @Override
            public void onContentChanged(EditText control, String previousContent) {
                String currentText = target.getText().toString();
                if (!previousContent.equals(currentText)) {
                    validateFormat(target);
                }
            }
        });
    }

    private static void validateFormat(EditText target) {
        // A text that StringUtils.isEmail rejects is marked as a warning, not an error, with the
        // warning background and icon.
        if (!StringUtils.isEmail(target.getText().toString())) {
            setWarningFromResource(target, R.string.invalidEmail);
        } else {
            clearError(target);
        }
    }

    private static void setStatusIcon(EditText target, int hintStatusIcon) {
        Drawable drawable = ResourceText.getDrawable(hintStatusIcon);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if (!RtlMirror.isRtl()) {
            target.setCompoundDrawables(null, null, drawable, null);
        } else {
            target.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private static void updateErrorPopup(View view, boolean shouldDropDown) {
        String text = (String) view.getTag(R.id.errorTextTag);
        // A blank message creates and shows nothing.
        if (!StringUtils.isBlank(text)) {
            ErrorPopupWindow popupWindow = (ErrorPopupWindow) view.getTag(R.id.errorPopupTag);

            View popupContentView;
            // The popup is inflated once per field and cached under errorPopupTag; in RTL its
            // layout and text get a changed gravity and the RTL text background.
            if (popupWindow == null) {
                LayoutInflater inflater = LayoutInflater.from(view.getContext());
                popupContentView = inflater.inflate(R.layout.errorPopup, null);

                if (RtlMirror.isRtl()) {
                    LinearLayout popupLayout = (LinearLayout) popupContentView.findViewById(R.id.errorPopupLayout);
                    popupLayout.setGravity(3);

                    TextView textView = (TextView) popupContentView.findViewById(R.id.errorPopupText);
                    textView.setGravity(3);
                    ViewUtils2.setBackgroundResourceKeepPadding(textView, R.drawable.errorPopupTextRtl);
                }

                popupWindow = new ErrorPopupWindow(popupContentView);
                view.setTag(R.id.errorPopupTag, popupWindow);
            } else {
                popupContentView = popupWindow.getContentView();
            }

            TextView errorText = (TextView) popupContentView.findViewById(R.id.errorPopupText);
            errorText.setText(text);

            // The content is at least as wide as the field, and the Y offset is negated so the
            // popup moves up by errorPopupOffsetY from the usual drop-down position.
            popupContentView.setMinimumWidth(view.getWidth());

            // Only a requested popup that is not yet visible is shown; otherwise the text and
            // width are just updated in place.
            if (shouldDropDown && !popupWindow.isShowing()) {
                popupWindow.showAsDropDown(view, ResourceText.getDimensionPixelSize(R.dimen.errorPopupOffsetX), -ResourceText.getDimensionPixelSize(R.dimen.errorPopupOffsetY));
            }
        }
    }

    /**
     * Updates the popup's text and width, creating the popup if needed, without showing it.
     */
    public static void refreshErrorPopup(View view) {
        updateErrorPopup(view, false);
    }

    private static void showErrorPopupLater(final View view) {
        // Posting defers the update to a later pass of the UI thread's queue, so the tag and the
        // field's width are read at that time.
        view.post(new Runnable() {
            @Override
            public void run() {
                updateErrorPopup(view, true);
            }
        });
    }

    private static void dismissErrorPopup(View view) {
        ErrorPopupWindow popupWindow = (ErrorPopupWindow) view.getTag(R.id.errorPopupTag);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    static class FocusListenerChain implements View.OnFocusChangeListener {

        private View.OnFocusChangeListener originalListener;

        FocusListenerChain(View.OnFocusChangeListener originalListener) {
            this.originalListener = originalListener;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Focus gain shows the popup for the stored message, focus loss dismisses it, and the
            // wrapped listener runs after either.
            if (hasFocus) {
                showErrorPopupLater(view);
            } else {
                dismissErrorPopup(view);
            }
            if (originalListener != null) {
                originalListener.onFocusChange(view, hasFocus);
            }
        }
    }

    static class ErrorPopupWindow extends PopupWindow {

        ErrorPopupWindow(View view) {
            // Neither focusable nor touchable, so the field keeps focus and input while the popup
            // is up; clipping keeps it within the screen.
            super(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

            setFocusable(false);
            setTouchable(false);
            setOutsideTouchable(false);
            setClippingEnabled(true);
            setInputMethodMode(INPUT_METHOD_NEEDED);
        }
    }
}
