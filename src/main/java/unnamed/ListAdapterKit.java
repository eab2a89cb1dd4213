package unnamed;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Declares a list adapter for items of type T, together with the callback types it works with. An
 * ItemListCallback fills a row view from an item, and an ItemClickListener set as view binder gets
 * the item and its view. Further listeners report added or changed items and refreshes. The
 * adapter also offers item management, selection, state saving and view attach and detach.
 */
public interface ListAdapterKit<T> {
	/**
	 * Fills element from item; the direction tells which way the data flows. SlidePagerAdapter
	 * passes EntityToView.
	 */
	public interface ItemListCallback<T> {
		public void bindEntity(T item, View element, SwipeDirection state);
	}

	public interface ItemChangedListener<T> {
		public void onAdded(T item);
	}

	public interface ItemLongClickListener<T> {
		public void onChanged(T item);
	}

	/**
	 * Direction of a binding: from item to view, or from view back to item.
	 */
	public enum SwipeDirection {
		EntityToView,
		ViewToEntity
	}

	public enum ActionRole
	{
		PRIMARY,
		SECONDARY
	}

	/**
	 * ActionPopupMenu uses this callback to detect a selected row and report it.
	 */
	public interface ItemClickListener<T> {
		void bindView(T item, View view);
	}

	public interface ChangeNotifier {
		void onRefresh();
	}

	void setVisible(boolean visibility);

	void setAnimated(boolean animate);

	void bindViews(View children);

	void clearItems();

	void setScrollable(boolean scrollable);

	void selectItem(T item);

	void setCurrentItem(T item);

	void setItems(Iterable<T> items);

	void addItem(T item);

	void addItemSilently(T item, boolean addLast);

	void removeItem(T item);

	List<T> getItems();

	LinkedList<T> getItemsList();

	void updateItem(T item);

	int getPosition();

	int size();

	boolean isEmpty2();

	void setSelectedIndex(int position);

	boolean containsView(View view);

	void setDirection(SwipeDirection direction);

	void setOnItemChangedListener(ItemLongClickListener<T> listener);
	void setOnItemAddedListener(ItemChangedListener<T> listener);
	void setOnRefreshListener(ChangeNotifier listener);
	void setViewBinder(ItemClickListener<T> binder);

	ItemListCallback<T> getEntityBinder();

	void invalidate();
	void saveState(StateWriter<ArgumentKey> out);
	void restoreState(StateReader<ArgumentKey> in);
	void detachView(View view);
	boolean hasSelection();

	void setEditable(boolean editable);

	void setClickable(boolean clickable);

	boolean hasItem(T item);
}
