/*
 * Declares the contract for an expandable group of items: finding an item's index by a string,
 * with or without an expand state; setting per-item state; selection; expand and collapse control;
 * and saving and restoring state through ArgumentKey-keyed readers and writers.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface ExpandableItemView<T> extends StateSerializable<ArgumentKey>
{
	/**
	 * The two per-item states used by setState and findIndexWithState.
	 */
	public enum ExpandState {
		EXPANDED,
		COLLAPSED
	}

	int findIndex(String s, Iterable<T> items);

	int findIndexWithState(String value, Iterable<T> items, ExpandState state);

	List<Integer> getSelectedIds();

	void selectItem(int settingsAction);

	void setState(int itemId, ExpandState expanded);

	@Override
	void restoreState(StateReader<ArgumentKey> in);

	@Override
	void saveState(StateWriter<ArgumentKey> out);

	void setBindDirection(ListAdapterKit.SwipeDirection forward);

	void attachView(View view);

	void setExpanded(boolean selected);

	void collapse();

	void setCollapsible(boolean collapsible);

	void expand();

	void toggle();

	List<T> getItems();

	int getCount();

	ListAdapterKit.ItemListCallback<T> getEntityBinder();

	boolean isExpanded();

	int getState();

	void refresh();
}
