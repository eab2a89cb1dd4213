package unnamed;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Conversion of styled text to and from HTML.
 */
public class SpannedUtils {

	/**
	 * Parses HTML markup into styled text. Trailing line breaks left by block tags are dropped.
	 */
	public static CharSequence fromHtml(CharSequence html) {
		Spanned spanned = Html.fromHtml(html.toString());
		int end = spanned.length();
		while (end > 0 && spanned.charAt(end - 1) == '\n') {
			end--;
		}
		return spanned.subSequence(0, end);
	}

	/**
	 * Writes styled text as HTML, so that fromHtml gives the styled text back.
	 */
	public static String toHtml(CharSequence text) {
		return text instanceof Spanned ? Html.toHtml((Spanned) text) : TextUtils.htmlEncode(text.toString());
	}
}
