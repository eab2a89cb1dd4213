package unnamed;

import android.text.Spannable;

/**
 * Applies a style span to the matched range of a text.
 */
interface SpanApplier {

	void apply(Spannable text, int matchStart, int matchEnd);

}
