/*
 * Keeps a generic list of items as rows inside a bound LinearLayout, each row a ListRow2 that
 * inflates its own views and attaches them on refresh. Items arrive through setItems, addItem or
 * updateItems, which create rows and either draw them at once or queue them so a delayed
 * main-thread task draws them in batches of ten. Taps and long presses reach onClick and
 * onLongClick through the ListRow2 tag on each row view, and selection state lives in the rows,
 * which size and getItemsList count and collect. bindViews must run before any call that touches
 * the layout, and an empty list shows an empty or loading placeholder instead of rows.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quanorix.commongui.gui.controls.fragments.VerticalScrollView;
import com.quanorix.commontools.common.proguard.NotShrinkable;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class BaseListView<T> implements ViewBinder, StateSerializable<ArgumentKey>, ListAdapterKit<T>, View.OnClickListener, View.OnLongClickListener
{
	protected LinearLayout listLayout;

	private boolean multiSelect;

	private boolean allowDuplicates;

	private View emptyView;

	private View loadingView;

	private ListAdapterKit.ItemChangedListener<T> itemClickListener;

	private ListAdapterKit.ItemLongClickListener<T> longPressListener;

	private ListAdapterKit.ItemClickListener<T> selectionListener;

	private ListAdapterKit.ChangeNotifier changeListener;

	/**
	 * Rows in insertion order; a row added with addFirstItem still goes to the end of this list
	 * while its views go to the top of the layout, so list order and screen order can differ.
	 */
	protected List<ListRow2<T>> rows = new LinkedList<ListRow2<T>>();

	private boolean selectOnTap = false;

	private boolean loadingIndication = false;

	private boolean showEmptyLayout = true;

	/**
	 * Rows waiting to be drawn once async drawing has already rendered ten rows; drainPendingRows
	 * empties it.
	 */
	private LinkedBlockingQueue<ItemRow<T>> pendingRows = new LinkedBlockingQueue<ItemRow<T>>();

	/**
	 * Clock time of the last scheduled drain, so that addRow posts at most one drain task per 50
	 * ms.
	 */
	private long lastPostTime = 0;

	/**
	 * Rows refreshed directly by addRow since the last clearItems; rows drawn by drainPendingRows
	 * are not counted, so once it reaches ten every later addRow queues its row until clearItems
	 * resets it.
	 */
	private int renderedCount = 0;

	private boolean asyncDraw = true;

	/**
	 * Scroll offset read by restoreState but not yet applied; with async drawing it waits until
	 * the queue is empty so the rows it scrolls to exist.
	 */
	private int pendingScrollOffset = 0;

	private boolean initialized = false;

	private boolean dismissible = true;

	protected int rowLayoutId = R.layout.list_separator;

	protected int emptyLayoutId = R.layout.list_empty;

	protected int loadingLayoutId = R.layout.list_loading;

	@Override
	public List getItems()
	{
		return getAllItems();
	}

	/**
	 * setVisible(false) only stores false in multiSelect here, so no layout is needed yet.
	 */
	public BaseListView()
	{
		setVisible(false);
	}

	protected LinearLayout getListLayout()
	{
		return listLayout;
	}

	@Override
	public void setItems(Iterable<T> items)
	{
		clearItems();

		for (T item : items)
		{
			addItem(item);
		}
	}

	/**
	 * Items matched by the comparator replace the item in their row and rebind its view; unmatched
	 * items are appended through the duplicate check. notifyChanged fires once per input item, not
	 * once per call.
	 */
	public void updateItems(Iterable<T> items, Comparator<T> comparator)
	{
		for (T item : items)
		{
			int tempSearchIdx = indexOf(item, comparator);

			if (tempSearchIdx != -1)
			{
				ListRow2<T> lrow = rows.get(tempSearchIdx);
				lrow.setItem(item);
				// setCurrentItem finds the first row whose item equals the new item and rebinds
				// its view with EntityToView.
				setCurrentItem(lrow.getItem());
				rows.set(tempSearchIdx, lrow);
			}
			else
			{
				addItemSilently(item, false);
			}

			notifyChanged();
		}
	}

	@Override
	public void addItem(T newItem)
	{
		addItemSilently(newItem, false);
	}

	@Override
	public void addItemSilently(T newItem, boolean addFirstItem)
	{
		// Without allowDuplicates an item equal to an existing row item is dropped with no
		// notification.
		if (allowDuplicates || !hasItem(newItem))
		{
			ListRow2<T> newRow =
					new ListRow2<T>(this, getPrimaryLayoutId(newItem), getSecondaryLayoutId(newItem), rowLayoutId, newItem, addFirstItem);
			rows.add(newRow);
			addRow(newRow);
			notifyChanged();
		}

	}

	/**
	 * Example: with async drawing and 25 rows added in one burst, rows 1 to 10 are refreshed here
	 * and 11 to 25 are queued; only the first call posts a drain, which refreshes ten and reposts
	 * itself, and the next run refreshes the last five.
	 */
	void addRow(ItemRow<T> row)
	{
		// with asynchronous drawing, only the first 10 rows are drawn at once, the rest is queued
		if (asyncDraw && (renderedCount >= 10))
		{
			pendingRows.add(row);
		}
		else
		{
			row.refresh();
			renderedCount++;
		}

		if (asyncDraw)
		{
			long curTime = ComponentRegistry.getComponent(Clock.class).getCurrentTime();

			// A drain is posted only when 50 ms have passed since the last post; drainPendingRows
			// reposts itself while work remains.
			if (curTime - lastPostTime >= 50)
			{
				lastPostTime = curTime;

				MainThreadScheduler.getInstance().postDelayed(new Task()
				{
					@Override
					public void run()
					{
						drainPendingRows();
					}
				}, 50);
			}
		}
	}

	/**
	 * Each run refreshes up to ten queued rows and posts another run 50 ms later while rows remain
	 * or a positive scroll offset waits; a run that finds the queue empty applies the pending
	 * offset and clears it, so a restored scroll position is applied only after every row is
	 * drawn.
	 */
	protected void drainPendingRows()
	{
		if (!pendingRows.isEmpty())
		{
			List<ItemRow> batch = new LinkedList<ItemRow>();
			pendingRows.drainTo(batch, 10);
			for (ItemRow row : batch)
			{
				row.refresh();
			}

			if (!pendingRows.isEmpty() || pendingScrollOffset > 0)
			{
				MainThreadScheduler.getInstance().postDelayed(new Task()
				{
					@Override
					public void run()
					{
						drainPendingRows();
					}
				}, 50);
			}
		}
		else if (pendingScrollOffset != 0)
		{
			scrollToOffset(pendingScrollOffset);
			pendingScrollOffset = 0;
		}
	}

	/**
	 * Marks the first row whose item equals the argument as selected, under the rules of
	 * setRowSelected; selectItem below marks it unselected.
	 */
	@Override
	public void removeItem(T itemToSelect)
	{
		setItemSelected(itemToSelect, true);
	}

	protected boolean isSelectable(T item)
	{
		return true;
	}

	@Override
	public void selectItem(T itemToSelect)
	{
		setItemSelected(itemToSelect, false);
	}

	public void deselectAll(List<T> items)
	{
		for (T item : items)
		{
			setItemSelected(item, false);
		}
	}

	/**
	 * Only the first matching row changes; nothing happens when isSelectable rejects the item or
	 * no row holds it.
	 */
	private void setItemSelected(T itemToSelect, boolean selected)
	{
		if (isSelectable(itemToSelect))
		{
			for (ListRow2<T> row : rows)
			{
				Object item = row.getItem();
				if (item != null && item.equals(itemToSelect))
				{
					setRowSelected(row, selected);
					break;
				}
			}
		}
	}

	private void setViewSelected(View item, boolean select)
	{
		// The view's tag must be the ListRow2 set when the row inflated it.
		setRowSelected((ListRow2<T>)item.getTag(), select);
	}

	/**
	 * Acts only when the row's state would change. When isEmpty2 (the multiSelect flag) is true,
	 * the count of selected rows picks the layout: with none the row switches to its secondary
	 * view; with exactly one every selected row goes back to its primary view and the new row
	 * keeps its primary; with two or more the primary is kept. Otherwise selection always uses the
	 * secondary layout.
	 */
	private void setRowSelected(ListRow2<T> row, boolean select)
	{
		if (row.isSelected() != select && isSelectable(row.getItem()))
		{
			if (isEmpty2())
			{
				switch (size())
				{
					case 0: // no item selected
						row.setSelected(select, true);
						break;

					case 1: // one item selected -> the selected rows go back to their primary views
						List items = getItemsList();

						for (Object temp : items)
						{
							clearRowSelection((T)temp);
						}

						row.setSelected(select, false);
						break;

					default: // two or more items selected
						row.setSelected(select, false);
				}
			}
			else
			{
				row.setSelected(select, true);
			}
		}
	}

	/**
	 * Only swaps matching rows back to their primary view; their selected flag stays as it was.
	 */
	void clearRowSelection(T itemToSet)
	{
		for (ListRow2<T> row : rows)
		{
			T item = row.getItem();

			if (item != null && item.equals(itemToSet))
			{
				ListRow2<T> rrow = row;

				rrow.showPrimaryView();
			}
		}
	}

	protected void notifyChanged()
	{
		if (changeListener != null)
		{
			changeListener.onRefresh();
		}
	}

	/**
	 * True only when the view is the current view of a row that shows its detail layout;
	 * getCurrentView inflates a view for rows that have none yet, including queued ones.
	 */
	@Override
	public boolean containsView(View view)
	{
		for (ListRow2<T> row : rows)
		{
			if (row.getCurrentView() == view)
			{
				return row.isDetailVisible();
			}
		}

		return false;
	}

	/**
	 * Removes the first row whose item equals the argument, then shows the placeholder if no rows
	 * remain.
	 */
	@Override
	public void updateItem(T itemToRemove)
	{
		ListRow2<T> foundItem = null;

		for (ListRow2<T> row : rows)
		{
			T item = row.getItem();
			if (item != null && item.equals(itemToRemove))
			{
				foundItem = row;
				break;
			}
		}

		if (foundItem != null)
		{
			removeRow(foundItem);
		}

		refreshEmptyState();
	}

	/**
	 * Views leave the layout before the row leaves the list; a row never attached has no views to
	 * remove.
	 */
	private void removeRow(ListRow2<T> row)
	{
		row.removeViews();
		rows.remove(row);
		notifyChanged();
	}

	/**
	 * Same as updateItem, but matches rows by identity of their current view.
	 */
	@Override
	public void detachView(View itemToRemove)
	{
		ListRow2<T> foundItem = null;

		for (ListRow2<T> row : rows)
		{
			if (row.getCurrentView() == itemToRemove)
			{
				foundItem = row;
				break;
			}
		}

		if (foundItem != null)
		{
			removeRow(foundItem);
		}

		refreshEmptyState();
	}

	@Override
	public boolean hasItem(T searched)
	{
		boolean b = false;

		for (ListRow2<T> row : rows)
		{
			T item = row.getItem();
			if (item != null && item.equals(searched))
			{
				b = true;
				break;
			}
		}

		return b;
	}

	/**
	 * Index in rows of the first item the comparator rates equal, or -1; rows with a null item are
	 * skipped but still counted.
	 */
	public int indexOf(T searched, Comparator<T> comparator)
	{
		int i = 0;

		for (ListRow2<T> row : rows)
		{
			T item = row.getItem();
			if (item != null && comparator.compare(item, searched) == 0)
			{
				return i;
			}

			i++;
		}

		return -1;
	}

	/**
	 * Drops queued rows and resets the draw counter so the next ten added rows are drawn at once
	 * again; listLayout must already be bound.
	 */
	@Override
	public void clearItems()
	{
		pendingRows.clear();
		renderedCount = 0;
		rows.clear();
		listLayout.removeAllViews();

		refreshEmptyState();
	}

	/**
	 * showEmptyLayout, loadingIndication and the placeholder layout ids are read here, so their
	 * setters must run before binding.
	 */
	@Override
	public void bindViews(View view)
	{
		if (!(view instanceof LinearLayout))
		{
			throw new IllegalArgumentException("ListView fragment can be bind only to LinearLayout!");
		}

		listLayout = (LinearLayout)view;
		listLayout.setTag(this);

		LayoutInflater inflater = LayoutInflater.from(listLayout.getContext());

		if (showEmptyLayout)
		{
			emptyView = inflater.inflate(emptyLayoutId, listLayout, false);
		}

		if (loadingIndication)
		{
			loadingView = inflater.inflate(loadingLayoutId, listLayout, false);

			ViewUtils2.startFrameAnimation((ImageView)loadingView.findViewById(R.id.loading_animation));
		}

		// find already existing tagged views and populate an row collection
		for (int i = 0; i < listLayout.getChildCount(); i++)
		{
			@SuppressWarnings("unchecked")
			ListRow2<T> row = (ListRow2<T>)listLayout.getChildAt(i).getTag();

			if (row != null)
			{
				rows.add(row);
			}
		}

		// An empty list shows the loading view when enabled; ListRow2.refresh removes a lone
		// placeholder child before adding the first row's views.
		if (loadingIndication)
		{
			updateEmptyView(true);
		}
		else
		{
			refreshEmptyState();
		}
	}

	/**
	 * With ViewToEntity the binder can copy edited view content back into each row, as
	 * PhoneNumberListView does.
	 */
	@Override
	public void setDirection(SwipeDirection direction)
	{
		for (ListRow2<T> row : rows)
		{
			View view = row.getCurrentView();
			T data = row.getItem();
			if (data != null)
			{
				getEntityBinder().bindEntity(data, view, direction);
			}
		}
	}

	@Override
	public void setCurrentItem(T item)
	{
		for (ListRow2<T> row : rows)
		{
			T data = row.getItem();
			if (data == null || !data.equals(item))
			{
				continue;
			}
			row.setItem(item);
			View view = row.getCurrentView();
			if (data != null)
			{
				getEntityBinder().bindEntity(item, view, SwipeDirection.EntityToView);
			}
			break;
		}
	}

	/**
	 * The clicked view's tag must be a ListRow2; after the event is sent, rows with a null or
	 * unselectable item ignore the tap.
	 */
	@Override
	public void onClick(View v)
	{
		CommandBus.send(PageEvents.viewClicked, v);

		@SuppressWarnings("unchecked")
		T data = ((ListRow2<T>)v.getTag()).getItem();

		if (data != null && isSelectable(data))
		{
			onItemTapped(v, data);
		}
	}

	/**
	 * In single-select mode every other row is unselected first. With selectOnTap the view is only
	 * marked selected and the selection listener called, leaving the row's selected flag
	 * unchanged; otherwise the row toggles from the view's selected state. The added-listener
	 * receives the item either way.
	 */
	private void onItemTapped(View v, T data)
	{
		if (!multiSelect)
		{
			for (ListRow2<T> row : rows)
			{
				if (row != v.getTag())
				{
					setRowSelected(row, false);
				}
			}
		}

		if (selectOnTap)
		{
			v.setSelected(true);
			notifyItemClicked(data, v);
		}
		else
		{
			setViewSelected(v, !v.isSelected());
		}

		if (itemClickListener != null)
		{
			itemClickListener.onAdded(data);
		}
	}

	/**
	 * Returning true consumes the long press, so the platform does not also deliver a click.
	 */
	@Override
	public boolean onLongClick(View view)
	{
		CommandBus.send(PageEvents.viewClickedLong, view);

		@SuppressWarnings("unchecked")
		T item = ((ListRow2<T>)view.getTag()).getItem();

		if (item != null && isSelectable(item))
		{
			if (longPressListener != null)
			{
				longPressListener.onChanged(item);
			}

			onItemTapped(view, item);
		}

		return true;
	}

	public void notifyItemClicked(T item, View view)
	{
		if (selectionListener != null)
		{
			selectionListener.bindView(item, view);
		}
	}

	void bindEntity(T item, View view, SwipeDirection direction)
	{
		ItemListCallback<T> dataAdapter = getEntityBinder();
		if (dataAdapter != null)
		{
			dataAdapter.bindEntity(item, view, direction);
		}
	}

	/**
	 * Counts all rows, including queued ones not yet drawn; updateEmptyView treats zero as an
	 * empty list.
	 */
	@Override
	public int getPosition()
	{
		return rows.size();
	}

	public LinkedList<T> getAllItems()
	{
		LinkedList<T> result = new LinkedList<T>();

		for (ListRow2<T> row : rows)
		{
			T data = row.getItem();
			if (data != null)
			{
				result.add(data);
			}
		}

		return result;
	}

	/**
	 * Number of selected rows, not of all rows.
	 */
	@Override
	public int size()
	{
		int count = 0;

		for (ListRow2<T> row : rows)
		{
			if (row.isSelected())
			{
				count++;
			}
		}

		return count;
	}

	@Override
	public LinkedList<T> getItemsList()
	{
		LinkedList<T> result = new LinkedList<T>();

		for (ListRow2<T> row : rows)
		{
			T data = row.getItem();
			if (row.isSelected() && data != null)
			{
				result.add(row.getItem());
			}
		}

		return result;
	}

	public void setSelectOnTap(boolean val)
	{
		selectOnTap = val;
	}

	@Override
	public void setScrollable(boolean showEmptyLayout2)
	{
		showEmptyLayout = showEmptyLayout2;
	}

	/**
	 * Goes through setRowSelected row by row, so in multi-select mode later rows see the selection
	 * count left by earlier ones.
	 */
	@Override
	public void setClickable(boolean selected)
	{
		for (ListRow2<T> row : rows)
		{
			setRowSelected(row, selected);
		}
	}

	/**
	 * Stores multiSelect; turning it on with more than one row selected shows each selected row's
	 * primary view while keeping them selected.
	 */
	@Override
	public void setVisible(boolean multiSelect2)
	{
		multiSelect = multiSelect2;

		if (multiSelect2)
		{
			List items = getItemsList();

			if (items.size() > 1)
			{
				for (Object temp : items)
				{
					clearRowSelection((T)temp);
				}
			}
		}
	}

	@Override
	public boolean isEmpty2()
	{
		return multiSelect;
	}

	@Override
	public void setOnItemAddedListener(ListAdapterKit.ItemChangedListener<T> onItemClickedListener)
	{
		itemClickListener = onItemClickedListener;
	}

	@Override
	public void setOnItemChangedListener(ListAdapterKit.ItemLongClickListener<T> itemLongPress)
	{
		longPressListener = itemLongPress;
	}

	@Override
	public void setViewBinder(ListAdapterKit.ItemClickListener<T> listener)
	{
		selectionListener = listener;
	}

	public void setItemListener(ListAdapterKit.ItemClickListener<T> listener)
	{
		setViewBinder(listener);
	}

	@Override
	public void setOnRefreshListener(ListAdapterKit.ChangeNotifier listener)
	{
		changeListener = listener;
	}

	protected abstract int getPrimaryLayoutId(T item);

	protected abstract int getSecondaryLayoutId(T item);

	/**
	 * Stores allowDuplicates, checked by addItemSilently.
	 */
	@Override
	public void setAnimated(boolean showDuplicitRecords)
	{
		allowDuplicates = showDuplicitRecords;
	}

	/**
	 * Stores the empty placeholder layout id that bindViews inflates.
	 */
	@Override
	public void setSelectedIndex(int emptyListLayoutId)
	{
		emptyLayoutId = emptyListLayoutId;
	}

	public void setRowLayoutId(int layoutId)
	{
		rowLayoutId = layoutId;
	}

	/**
	 * Stores loadingIndication, read by bindViews.
	 */
	@Override
	public void setEditable(boolean loadingIndication2)
	{
		loadingIndication = loadingIndication2;
	}

	private void refreshEmptyState()
	{
		updateEmptyView(false);
	}

	/**
	 * Does nothing while any row exists. On an empty list it clears the layout and adds the
	 * loading view when isLoading and one was inflated, otherwise the empty view if one was
	 * inflated.
	 */
	public void updateEmptyView(boolean isLoading)
	{
		if (getPosition() == 0)
		{
			listLayout.removeAllViews();

			if (isLoading)
			{
				if (loadingView != null)
				{
					listLayout.addView(loadingView);
				}
				else if (emptyView != null)
				{
					listLayout.addView(emptyView);
				}
			}
			else if (emptyView != null)
			{
				listLayout.addView(emptyView);
			}
		}
	}

	/**
	 * Current view of the last row in list order, which is not the bottom view when rows were
	 * added first.
	 */
	protected View getLastView()
	{
		return rows.size() == 0 ? null : rows.get(rows.size() - 1).getCurrentView();
	}

	public void setVisible2(boolean visible)
	{
		listLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Saves the vertical scroll of the ScrollView returned by
	 * VerticalScrollView.findTopScrollView; nothing is written without a layout or scroll view.
	 */
	@Override
	public void saveState(StateWriter<ArgumentKey> stateToSave)
	{
		if (getListLayout() != null)
		{
			ScrollView topLevelScrollView = VerticalScrollView.findTopScrollView(getListLayout());

			if (topLevelScrollView != null)
			{
				stateToSave.putInt(ArgumentKey.LIST_SCROLL_OFFSET, topLevelScrollView.getScrollY());
			}
		}
	}

	/**
	 * With async drawing the offset is applied by a later drainPendingRows run, which addRow
	 * posts.
	 */
	@Override
	public void restoreState(StateReader<ArgumentKey> stateToRestore)
	{
		if (getListLayout() != null)
		{
			pendingScrollOffset = stateToRestore.getInt(ArgumentKey.LIST_SCROLL_OFFSET);

			if (!asyncDraw)
			{
				scrollToOffset(pendingScrollOffset);
				pendingScrollOffset = 0;
			}
		}
	}

	/**
	 * onInitialize runs at most once per instance; its default clears the rows, so the layout must
	 * be bound first.
	 */
	@Override
	public final void invalidate()
	{
		if (!initialized)
		{
			onInitialize();
			initialized = true;
		}
	}

	protected void onInitialize()
	{
		clearItems();
	}

	@Override
	public boolean hasSelection()
	{
		return false;
	}

	/**
	 * The scroll is posted to the list layout instead of run at once, and keeps the current
	 * horizontal scroll.
	 */
	private void scrollToOffset(final int offset)
	{
		final ScrollView topLevelScrollView = VerticalScrollView.findTopScrollView(getListLayout());
		if (topLevelScrollView != null)
		{
			getListLayout().post(new Runnable()
			{
				@Override
				public void run()
				{
					topLevelScrollView.scrollTo(topLevelScrollView.getScrollX(), offset);
				}
			});
		}
	}

	/**
	 * Returns null for views whose tag is missing or not a ListRow2.
	 */
	@NotShrinkable
	public static Object getItemFromView(View view)
	{
		Object tag = view.getTag();
		return (tag instanceof ListRow2) ? ((ListRow2<?>)tag).getItem() : null;
	}

	public void setAsyncDraw(boolean useAsyncDraw)
	{
		asyncDraw = useAsyncDraw;
	}

	/**
	 * An expanded list draws all its rows at once instead of ten at a time.
	 */
	public void setExpanded(boolean expanded)
	{
		asyncDraw = !expanded;
	}

	/**
	 * Rows added after this call get a separator line or an empty separator.
	 */
	public void setDividersVisible(boolean visible)
	{
		rowLayoutId = visible ? R.layout.list_separator : R.layout.list_no_separator;
	}

	/**
	 * In a dismissible list the dismiss button of a row (R.id.itemDismissButton) takes the row
	 * out; set it before the rows are added.
	 */
	public void setDismissible(boolean dismissible2)
	{
		dismissible = dismissible2;
	}

	boolean isDismissible()
	{
		return dismissible;
	}

	/**
	 * Called from a row's dismiss button; shows the placeholder when no rows remain.
	 */
	void dismissRow(ListRow2<T> row)
	{
		removeRow(row);
		refreshEmptyState();
	}
}
