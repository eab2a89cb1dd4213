package unnamed;

import android.text.style.CharacterStyle;

import java.util.function.Predicate;

/**
 * One markup style: its tags, a test for spans of that style, and how to apply it to a matched
 * range.
 */
interface StyleSpec {

	String getStartTag();

	String getEndTag();

	Predicate<CharacterStyle> getMatcher();

	SpanApplier getApplier();

}
