/*
 * Supplies one item of type T through getItem.
 */
package unnamed;

public interface ValueProvider<T> {
	T getItem();
}
