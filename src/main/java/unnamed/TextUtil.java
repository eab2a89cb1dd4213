package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Text helpers for links, notifications and system dialogs.
 */
public class TextUtil {

	/**
	 * Receives taps on the links of a text built by buildLinkText.
	 */
	public interface LinkClickListener {
		void onLinkClick(int id);
	}

	/**
	 * Parses the HTML text and makes each of its links report a tap with the given id to the
	 * listener. A text without links becomes one link as a whole.
	 */
	public static CharSequence buildLinkText(String text, final int id, final LinkClickListener listener) {
		SpannableStringBuilder result = new SpannableStringBuilder(SpannedUtils.fromHtml(text));
		ClickableSpan[] links = result.getSpans(0, result.length(), URLSpan.class);
		if (links.length == 0) {
			links = new ClickableSpan[] { new URLSpan("") };
			result.setSpan(links[0], 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		for (ClickableSpan link : links) {
			int start = result.getSpanStart(link);
			int end = result.getSpanEnd(link);
			result.removeSpan(link);
			result.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (listener != null) {
						listener.onLinkClick(id);
					}
				}
			}, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return result;
	}

	/**
	 * Text as shown to the user: its HTML markup applied as styles.
	 */
	public static CharSequence toDisplayText(String text) {
		return SpannedUtils.fromHtml(text);
	}

	/**
	 * Notification text: surrounding white space removed, null stays null.
	 */
	public static CharSequence normalize(CharSequence text) {
		return text == null ? null : text.toString().trim();
	}

	/**
	 * Plain text for places that show no markup: HTML tags are removed and entities decoded.
	 */
	public static String sanitize(String text) {
		return text == null ? null : Html.fromHtml(text).toString().trim();
	}
}
