package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions of number arrays read from native responses.
 */
public class NumberParser {

	/**
	 * Boxes each value in order; a null array gives an empty list.
	 */
	public static List<Integer> toIntegerList(int[] values) {
		List<Integer> result = new ArrayList<Integer>();
		if (values != null) {
			for (int value : values) {
				result.add(value);
			}
		}
		return result;
	}
}
