package unnamed;

/**
 * A row of a list view showing one item; rows may be queued and drawn later by refresh.
 */
public interface ItemRow<T>
{
	T getItem();

	/**
	 * Draws the row's view from its item.
	 */
	void refresh();
}
