package unnamed;

import java.util.LinkedList;
import java.util.List;

public class ListTools {
	/**
	 * Keeps input order: 5 items with size 2 gives 2, 2, 1. Empty input gives an empty list; size
	 * 0 or less gives one list with everything.
	 */
	public static <T> List<List<T>> partition(List<T> input, int size) {
		List<List<T>> result = new LinkedList<List<T>>();
		List<T> current      = new LinkedList<T>();
		int count = 0;
		
		// add items to result
		for (T item : input) {
			current.add(item);
			count += 1;
			if (count == size) {
				result.add(current);
				count = 0;
				current = new LinkedList<T>();
			}
		}
		
		// add last items group
		if (current.size() > 0) {
			result.add(current);
		}			
		
		return result;
	}


	public static boolean isEmpty(List input) {
		return input == null || input.size() == 0;
	}
	
	/**
	 * Copies the items of all given lists, in order, into a new list.
	 * @return new list with all items in all lists
	 */
	public static <T> List<T> concat(List<T>... input) {
		List result = new LinkedList();

		// add full input to result
		for (List<T> list : input) {
			result.addAll(list);
		}	
		
		return result;
	}	
}
