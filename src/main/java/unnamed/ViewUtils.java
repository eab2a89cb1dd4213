/*
 * Static helpers that find a child view by id and set its text, color, image, background,
 * visibility or editability. Most expect the view to exist; setVisibleById and hasView also handle
 * a missing one.
 */
package unnamed;

import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils {
    public static void setTextRes(final View view, final int textViewId, final int textResId) {
        final TextView t = (TextView) view.findViewById(textViewId);
        t.setText(textResId);
    }

    public static void setText2(final View view, final int textViewId, final CharSequence text) {
        final TextView t = (TextView) view.findViewById(textViewId);
        t.setText(text);
    }


    /**
     * When the resource is usable, its value has unicode escapes undone, is parsed as HTML and is
     * set as a spannable. Otherwise the old text stays and the view is hidden.
     */
    public static void setTextResource(View view, int textViewId, StringResource text) {
        final TextView textView = (TextView) view.findViewById(textViewId);
        if (text.isUsable()) {
            textView.setText(new SpannableString(SpannedUtils.fromHtml(StringUtils.unescapeUnicode(text.getValue()))));
        }
        textView.setVisibility(text.isUsable() ? View.VISIBLE : View.GONE);
    }

    public static void setTextColorRes(final TextView view, final int colorResId) {
        // Resolves the color resource through ResourceText rather than through the view's context.
        view.setTextColor(ResourceText.getColor2(colorResId));
    }

    public static void setVisible(final View view, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleById(View rootView, int viewId, boolean isVisible) {
        View targetView = rootView.findViewById(viewId);
        if (targetView != null) {
            targetView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean hasView(final View rootView, int viewId) {
        return rootView.findViewById(viewId) != null;
    }

    public static void hide(final View rootView, int viewId) {
        // Unlike setVisibleById, hide and show expect the view to exist. A missing id makes
        // findViewById return null, and the call throws NullPointerException.
        rootView.findViewById(viewId).setVisibility(View.GONE);
    }

    public static void show(final View rootView, int viewId) {
        rootView.findViewById(viewId).setVisibility(View.VISIBLE);
    }

    public static void setImageRes(final View view, final int imageViewId, final int imageResourceId) {
        final ImageView v = (ImageView) view.findViewById(imageViewId);
        v.setImageResource(imageResourceId);
    }

    public static void setImageFromResource(final View rootView, final int targetViewId, BitmapResource resource) {
        final ImageView v = (ImageView) rootView.findViewById(targetViewId);
        // A usable resource shows its bitmap. Otherwise the image view is hidden and keeps its old
        // image.
        if (resource.isUsable()) {
            v.setImageBitmap(resource.getBitmap());
        }
        v.setVisibility(resource.isUsable() ? View.VISIBLE : View.GONE);
    }

    public static void setBackgroundRes(final View view, final int viewId, final int imageResourceId) {
        final View v = view.findViewById(viewId);
        v.setBackgroundResource(imageResourceId);
    }

    /**
     * Disables the view. When making it read-only, it also drops focus and, for an EditText, moves
     * the cursor to the start. Switching back only re-enables the view.
     */
    public static void setReadOnly(final View rootView, final boolean readOnly) {
        rootView.setEnabled(!readOnly);
        if (readOnly) {
            rootView.clearFocus();
            if (rootView instanceof EditText) {
                ((EditText) rootView).setSelection(0);
            }
        }
    }

}
