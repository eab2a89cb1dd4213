/*
 * Shows items in a DataListView and keeps one of them selected, reporting changes to a
 * SelectionListener together with the request id. Selection lives in selectedItem and
 * selectedPosition. It changes through setItems, selectPosition, setSelectedItem or the adapter's
 * bindView callback, and each of these paths ends in setSelectedItem. The initializing flag
 * silences the listener while shouldShow and setItems rebuild the list, so only later changes are
 * reported.
 */
package unnamed;

import unnamed.ListAdapterKit.ItemListCallback;
import unnamed.ListAdapterKit.SwipeDirection;
import unnamed.ListAdapterKit.ItemClickListener;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class SelectableListFragment<T> extends ViewActionBase implements ItemListCallback<T>, ItemClickListener<T> {

    protected List<T> items;

    private DataListView<T> adapter;

    private SelectionListener<T> selectionListener;

    private T selectedItem;

    private int selectedPosition;

    private int requestId;

    private boolean initializing;

    private int itemLayoutId = R.layout.selectableItemLayout;

    private int emptyLayoutId = R.layout.emptyLayout;

    /**
     * Either this fragment itself, which shows each item's toString, or a binder passed to the
     * constructor.
     */
    private ItemListCallback<T> itemBinder;

    public SelectableListFragment(int itemLayoutId) {
        setContentLayoutId(R.layout.selectableListLayout);
        this.itemLayoutId = itemLayoutId;
        this.itemBinder= this;
    }

    public SelectableListFragment(ItemListCallback<T> dataAdapter, int itemLayoutId) {
        setContentLayoutId(R.layout.selectableListLayout);
        this.itemLayoutId = itemLayoutId;
        this.itemBinder= dataAdapter;
    }

    public SelectableListFragment() {
        this(R.layout.selectableItemLayout);
    }

    public SelectableListFragment(ItemListCallback<T> dataAdapter) {
        this(dataAdapter, R.layout.selectableItemLayout);
    }

    public int updateTitle() {
        return requestId;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        adapter = new DataListView<>(itemLayoutId, itemBinder);
        // Registers this fragment for bindView calls, through which a selected row updates the
        // selection.
        adapter.setViewBinder(this);
        adapter.setSelectOnTap(true);
        adapter.setRowLayoutId(emptyLayoutId);
        adapter.bindViews(view.findViewById(R.id.listView));

        RtlMirror.mirrorView(view);
    }

    public void setRequestId(int id) {
        requestId = id;
    }

    @Override
    public boolean shouldShow(View parentView) {
        // Any selection the adapter triggers while the list is shown and refilled is kept from the
        // listener.
        initializing = true;
        boolean result = super.shouldShow(parentView);

        if (result) {
            adapter.setItems(items);
            adapter.setVisible(false);
            // removeItem marks the row of the item selected; the row stays in the list.
            adapter.removeItem(selectedItem);
        }

        initializing = false;
        return result;
    }

    /**
     * Sets new item list and selects its first item, or nothing if the list is empty. The selection
     * listener is not notified about this change.
     *
     * @param items New items.
     */
    public void setItems(List<T> items) {
        // The previous flag value is restored afterwards, so calling this from inside shouldShow
        // does not end the silence early.
        boolean wasInitializing = initializing;
        initializing = true;
        this.items = items;
        this.selectedPosition = 0;

        // items must be non-null here. A non-empty list selects its first item. An empty list
        // clears the selection: if something was selected before, indexOf sets selectedPosition to
        // -1; otherwise it stays 0.
        if (this.items.size() > 0) {
            setSelectedItem(this.items.get(0));
        } else {
            setSelectedItem(null);
        }

        initializing = wasInitializing;

        if (adapter != null) {
            adapter.setItems(this.items);
        }
    }

    public void selectPosition(int position) {
        if (items == null || items.size() <= position || position < 0)
            return;

        // With duplicates, setSelectedItem overwrites this with the first matching index. In [a,
        // b, a], selecting position 2 ends at 0, unless a was already selected; then nothing
        // changes and 2 stays.
        selectedPosition = position;
        setSelectedItem(items.get(position));
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * @return selected item or null if nothing was selected.
     */
    public T getSelectedItem() {
        return selectedItem;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedItem(T item) {
        // Items are compared by reference, so passing the object already selected leaves the
        // position, the adapter and the listener untouched. items must already be set, because
        // indexOf is called on it.
        if (item != selectedItem) {
            selectedItem = item;

            selectedPosition = items.indexOf(item);

            if (adapter != null) {
                adapter.removeItem(selectedItem);
            }

            notifySelectionChanged();
        }
    }

    protected void notifySelectionChanged() {
        if (selectionListener != null && !initializing)
            selectionListener.onSelected(requestId, selectedItem);
    }

    public boolean isFirstSelected() {
        boolean nothingSelected = selectedItem == null;
        // True when nothing is selected, or when the selected item is the very object at index 0.
        // A selection with a null or empty list gives false.
        return selectedItem != null && items != null && !items.isEmpty() && selectedItem == items.get(0) ? true : nothingSelected;
    }

    /**
     * @param listener listener that will receive a notification when the selected item changes.
     */
    public void setOnDismissListener(SelectionListener<T> listener) {
        selectionListener = listener;
    }

    /**
     * Updates view with data.
     *
     * @param view where data should be binded.
     */
    @Override
    public void bindEntity(T t, View view, SwipeDirection direction) {
        TextView text = (TextView) view.findViewById(R.id.itemText);
        text.setText(t.toString());

        RtlMirror.mirrorView(view);
    }

    @Override
    public void bindView(T data, View view) {
        // Selection should be updated in case the view is selected.
        if (view.isSelected()) {
            selectedPosition = items.indexOf(data);
            setSelectedItem(data);
            refresh();
        }
    }

    /**
     * Adapts lists of IdValuePair entries. Rows show the pair's resource id as text, and a
     * selection reaches the wrapped listener with the pair's value rather than the pair.
     */
    public static class SelectionItemBinder<T> implements SelectionListener<IdValuePair<T>>, ItemListCallback<IdValuePair<T>> {

        private SelectionListener<T> selectionListener;

        public SelectionItemBinder(SelectionListener<T> selectionListener) {
            this.selectionListener = selectionListener;
        }

        @Override
        public void bindEntity(IdValuePair<T> item, View view, SwipeDirection direction) {
            TextView text = (TextView) view.findViewById(R.id.itemText);
            text.setText(item.getResourceId());

            RtlMirror.mirrorView(view);
        }

        @Override
        public void onSelected(int id, IdValuePair<T> selectedItem) {
            selectionListener.onSelected(id, selectedItem.getValue());
        }
    }

    /**
     * Called when item is selected.
     */
    public static interface SelectionListener<T> {
        public void onSelected(int id, T item);
    }

}
