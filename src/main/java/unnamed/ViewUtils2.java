/*
 * Static helpers for views: showing and hiding the soft keyboard, stripping spaces while keeping
 * the cursor near its place, starting frame animations, setting resource or link text, swapping
 * backgrounds without losing padding, and reading the current orientation.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils2 {

  public static void showKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    // getSystemService can return null; the keyboard calls then do nothing instead of throwing.
    if (imm != null) {
      imm.showSoftInput(view, 0);
    }
  }

  public static void hideKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    if (imm != null) {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static void removeSpaces(EditText edit) {
    String text = edit.getText().toString();
    if (text.length() > 0) {
      String noSpaceText = text.replaceAll(" ", "");
      // setText runs only when a space was actually removed, so the text and cursor stay untouched
      // otherwise.
      if (!noSpaceText.equals(text)) {
        // Moves the cursor back by one. Typing a space after "ab" leaves "ab " with selection end
        // 3; the text becomes "ab" and the cursor goes to 2. A negative or too-large position
        // snaps to the end.
        int pos = edit.getSelectionEnd()-1;
        int len = noSpaceText.length();
        if (pos < 0 || pos > len) {
          pos = len;
        }
        edit.setText(noSpaceText);
        edit.setSelection(pos);
      }
    }
  }

  public static void startFrameAnimation(ImageView imageView) {
    final Drawable statusDrawable = imageView.getDrawable();

    if (statusDrawable instanceof AnimationDrawable) {
      // The start is posted to the view's message queue instead of being called directly, so it
      // runs later on the UI thread.
      imageView.post(new Runnable() {
        @Override
        public void run() {
          AnimationDrawable frameAnimation = (AnimationDrawable)statusDrawable;
          frameAnimation.start();
        }
      });
    }
  }

  public static void setTextFromResource(TextView view, int id) {
    view.setText(ResourceText.getText(id), TextView.BufferType.SPANNABLE);
  }

  public static void setLinkText(TextView view, int linkTextId, TextUtil.LinkClickListener linkData) {
    view.setText(TextUtil.buildLinkText(ResourceText.getString(linkTextId),
            linkTextId, linkData), TextView.BufferType.SPANNABLE);
    view.setMovementMethod(LinkMovementMethod.getInstance());
  }

  public static void setBackgroundResourceKeepPadding(View view, int resourceId) {
    int paddingLeft = view.getPaddingLeft();
    int paddingTop = view.getPaddingTop();
    int paddingRight = view.getPaddingRight();
    int paddingBottom = view.getPaddingBottom();
    // setBackgroundResource can replace the padding with the new drawable's own padding, so the
    // old values are saved beforehand and restored afterwards.
    view.setBackgroundResource(resourceId);
    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
  }

  public static int getOrientation() {
    Resources res = AppContext.get().getResources();
    // Returns a Configuration.ORIENTATION_* value read from the application context's resources,
    // not from any particular view.
    return res.getConfiguration().orientation;
  }
}
