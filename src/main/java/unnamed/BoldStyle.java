package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;

import java.util.function.Predicate;

/**
 * Marks text between "[b]" and "[/b]" as bold.
 */
class BoldStyle extends MarkupStyle {

	private final static Predicate<CharacterStyle> boldPredicate = new Predicate<CharacterStyle>() {
		@Override
		public boolean test(CharacterStyle object) {
			return isBold(object);
		}

		public boolean isBold(CharacterStyle style) {
			// Matches bold StyleSpans only. BOLD_ITALIC and other styles do not match.
			return (style instanceof StyleSpan && ((StyleSpan) style).getStyle() == Typeface.BOLD);
		}
	};

	private final static SpanApplier boldApplier = new SpanApplier() {
		@Override
		public void apply(Spannable text, int matchStart, int matchEnd) {
			text.setSpan(new StyleSpan(Typeface.BOLD), matchStart, matchEnd, 0);
		}
	};

	public BoldStyle() {
		super("[b]", "[/b]");
	}

	@Override
	public Predicate<CharacterStyle> getMatcher() {
		return boldPredicate;
	}

	@Override
	public SpanApplier getApplier() {
		return boldApplier;
	}

}
