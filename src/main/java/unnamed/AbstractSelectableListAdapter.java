/*
 * Wraps each added item in a ListRow for a ListView, tracks which rows are selected and switches
 * selected rows between primary and secondary layouts. bindViews must run first: it attaches the
 * adapter, header, footer and an EmptyLoadingViewHelper. notifyListChanged, through which most
 * mutators refresh, does nothing before binding or after invalidate. ListView clicks are resolved
 * to a ListRow through the ListView's own adapter, toggled in handleRowClick and reported to
 * listeners, and each row selection change calls back into onRowViewClicked. The multiSelect flag
 * decides whether a click clears other selections and which layout a new selection gets.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quanorix.commontools.common.proguard.NotShrinkable;

import unnamed.ListAdapterKit.ActionRole;
import unnamed.ListAdapterKit.ChangeNotifier;
import unnamed.ListAdapterKit.ItemChangedListener;
import unnamed.ListAdapterKit.ItemClickListener;
import unnamed.ListAdapterKit.ItemListCallback;
import unnamed.ListAdapterKit.ItemLongClickListener;
import unnamed.ListAdapterKit.SwipeDirection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractSelectableListAdapter<T> extends BaseAdapter implements
        ViewBinder,
        StateSerializable<ArgumentKey>,
        ListAdapterKit<T>,
        ListFragmentView<T>,
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /* ui */
    protected ListView listView;
    /**
     * Created in bindViews from the ListView's context; inflateView depends on it, and so do every
     * row view and the empty and loading views.
     */
    protected LayoutInflater inflater;
    private View headerView;
    private View footerView;
    // configuration
    private boolean multiSelect;
    /**
     * Set by setAnimated; while false, addItemSilently ignores an item equal to one already
     * present.
     */
    private boolean showDuplicateRecords;
    // list state
    private boolean stateRestored;
    /**
     * True only during a fling; touch scrolling and idle clear it. Read back through hasSelection.
     */
    private boolean scrolling;
    /**
     * Makes invalidate run releaseViews at most once, since releaseViews needs a bound listView
     * and its first pass nulls it.
     */
    private boolean released = false;
    /* empty layout */
    private EmptyLoadingViewHelper<T> emptyLayoutHelper;
    /**
     * showEmptyLayout, loadingIndication, emptyLayoutId and loadingLayoutId are read only once, in
     * bindViews, so their setters must be called before binding.
     */
    protected boolean showEmptyLayout = true;
    private boolean loadingIndication = true;
    // listeners
    private ItemClickListener rowClickListener;
    private ChangeNotifier listListener;
    private ItemLongClickListener<T> itemLongClickListener;
    /**
     * Gets onAdded after a plain click has toggled a row, while itemLongClickListener gets
     * onChanged before a long click toggles one.
     */
    private ItemChangedListener<T> itemClickListener;
    /* data */
    protected List<ListRow<T>> rows = new ArrayList<ListRow<T>>();

    /***************** ID resources for listview  *****************/

    protected int emptyLayoutId = R.layout.emptyList;
    /**
     * When the matching feature is off, bindViews passes -1 instead of these ids, and
     * EmptyLoadingViewHelper creates no view for a negative id.
     */
    protected int loadingLayoutId = R.layout.loadingList;


    /********************** ITEM ACCESS *********************/

    @Override
    public List getItems() {
        // Returns every non-null item in row order, selected or not.
        return getItemList();
    }

    @Override
    public Object getItem(int position) {
        // Returns the ListRow rather than its item; getRowAt and indexOfRow depend on this when
        // they read rows back through the ListView's adapter.
        return getRow(position);
    }

    /**
     * Asked once per added item, and the returned ids are fixed in that item's ListRow. When both
     * ids are equal, a selected row never switches to a secondary layout.
     */
    protected abstract int getPrimaryLayoutId(final T userData);

    protected abstract int getSecondaryLayoutId(final T userData);

    /**
     * Fetched on every row bind by onItemViewBound; a null binder leaves row views unbound.
     */
    @Override
    public abstract ItemListCallback<T> getEntityBinder();

    /********************** CONFIGURATION  *********************/

    public AbstractSelectableListAdapter() {
        // setVisible(false) reaches notifyListChanged while listView is still null, so it returns
        // before touching emptyLayoutHelper, which does not exist yet.
        setVisible(false);
    }

    @Override
    public void setItems(Iterable<T> data) {
        clearItems();
        addItems(data);
    }

    /**
     * Needs bindViews to have run, because emptyLayoutHelper is created there and used
     * unconditionally below.
     */
    public void addItems(Iterable<T> data) {
        for (T userData : data) {
            addItem(userData);
        }

        // Ends the loading indication after any batch, including an empty one, so the empty view
        // can take its place.
        emptyLayoutHelper.setLoading(false);
    }

    @Override
    public void addItem(T userData) {
        addItemSilently(userData, false);
    }

    /**
     * Each accepted item triggers a full notifyListChanged, so adding n items refreshes the list n
     * times. Duplicate detection uses equals via hasItem and skips rows whose item is null.
     */
    @Override
    public void addItemSilently(T userData, boolean top) {
        // check for duplicate entry
        if (!showDuplicateRecords && hasItem(userData)) {
            return;
        }

        // create row
        ListRow<T> row = new ListRow<T>(this, getPrimaryLayoutId(userData), getSecondaryLayoutId(userData), userData);

        // top puts the row at index 0 and shifts existing rows down; for example, adding c to rows
        // [a, b] gives [c, a, b].
        if (top) {
            rows.add(0, row);
        } else {
            rows.add(row);
        }

        notifyListChanged();
    }

    @Override
    public void removeItem(T userData) {
        setItemSelected(userData, true);
        notifyListChanged();
    }

    @Override
    public void selectItem(T userData) {
        setItemSelected(userData, false);
        notifyListChanged();
    }

    /**
     * Defines function SELECTING / DESELECTING items in list
     */
    private void setItemSelected(T userData, boolean remove) {
        // check if selectable
        if (!isSelectable(userData)) {
            return;
        }

        // select first row for this object
        for (ListRow<T> row : rows) {
            T u = row.getItem();

            // Only the first row whose item equals userData is changed, and the boolean is passed
            // on as the selected state that row should end in.
            if ((u != null) && (u.equals(userData))) {
                setRowSelected(row, remove);

                break;
            }
        }
    }

    /**
     * Defines if specific row is clickable for exact user data
     */
    protected boolean isSelectable(T userData) {
        // The default lets every item be selected. It is checked both before selection changes and
        // before click handling, so an override that returns false blocks both.
        return true;
    }

    /**
     * Set row to be selected or deselected
     *
     * @param row    row to set
     * @param remove if row is selected or not
     */
    private void setRowSelected(ListRow<T> row, boolean remove) {
        // Nothing happens when the row already has the target state, so repeated calls are no-ops
        // and do not notify.
        if (row.isSelected() != remove) {
            // check if selectable
            if (!isSelectable(row.getItem())) {
                return;
            }

            // set row
            boolean notifcy = true;

            // The layout choice is adjusted only in multi-select mode, using the count of selected
            // rows before this change. With none selected the row may take the secondary layout;
            // with one, the existing selection is first reset to primary and the new row stays
            // primary; with more, it stays primary. In single-select mode notifcy stays true, so a
            // selected row takes the secondary layout whenever its two layout ids differ.
            if (isEmpty2()) {
                switch (size()) {
                    case 0:
                        notifcy = true;

                        break;
                    case 1:
                        // must reset all views that are in details mode,
                        // because getting into list view mode
                        notifcy = false;

                        List<T> items = getItemsList();

                        for (T obj : items) {
                            updateRowsFor(obj);
                        }

                        break;
                    default:
                        notifcy = false;

                        break;
                }
            }

            // The second argument lets ListRow.setSelected pick the secondary layout. Deselection
            // always returns the row to primary, and any state change reports back through
            // onRowViewClicked.
            row.setSelected(remove, notifcy);
        }
    }


    /**
     * Resets all rows bound to the given object back to the primary type and refreshes the list
     * if any row was changed.
     */
    void updateRowsFor(T obj) {
        // Unlike the other lookups, this resets every matching row, not only the first, and
        // refreshes once at the end.
        boolean refresh = false;

        for (ListRow<T> row : this.rows) {
            T changed = row.getItem();

            if ((changed != null) && changed.equals(obj)) {
                row.resetType();

                refresh = true;
            }
        }

        if (refresh) {
            notifyListChanged();
        }
    }

    /**
     * The null listView check makes this a no-op before bindViews and after releaseViews, which
     * also keeps emptyLayoutHelper from being used before it exists.
     */
    protected void notifyListChanged() {
        // only refresh while the list is bound
        if ((rows == null) || (this.listView == null)) {
            return;
        }

        notifyDataSetChanged();

        emptyLayoutHelper.updateVisibility();

        if (listListener != null) {
            // Runs after the adapter and the empty and loading views have been updated.
            listListener.onRefresh();
        }
    }

    /*********************  ROW MANAGEMENT *********************/

    @Override
    public boolean containsView(View view) {
        // Expects a view whose tag was set by ListRow.bindView, and answers whether that row
        // currently uses the secondary layout.
        ListRow<T> row = (ListRow<T>) view.getTag();

        return row.isSecondary();
    }

    @Override
    public void detachView(View view) {
        // Views without a row tag are ignored.
        ListRow<T> row = (ListRow<T>) view.getTag();

        if (row != null) {
            removeRow(row);
        }
    }

    @Override
    public void updateItem(T obj) {
        // Only the first row bound to an equal item is found, and that row is removed rather than
        // rebound.
        ListRow<T> foundRow = null;

        for (ListRow<T> row : rows) {
            T u = row.getItem();

            if ((u != null) && u.equals(obj)) {
                foundRow = row;

                break;
            }
        }

        // remove the first row bound to the object
        if (foundRow != null) {
            removeRow(foundRow);
        }
    }

    private void removeRow(ListRow<T> row) {
        // ListRow does not override equals, so this removes that exact row object and then
        // refreshes.
        rows.remove(row);

        notifyListChanged();
    }

    @Override
    public boolean hasItem(T obj) {
        // Linear scan by equals; rows holding null never match, so null items are never treated as
        // duplicates.
        boolean found = false;

        for (ListRow<T> row : rows) {
            T u = row.getItem();

            if ((u != null) && u.equals(obj)) {
                found = true;

                break;
            }
        }

        return found;
    }

    @Override
    public void clearItems() {
        // Selection state goes with the rows, so afterwards size() is 0.
        rows.clear();

        notifyListChanged();
    }


    /********************** UI construction **********************/

    @Override
    public void bindViews(View listView) {
        // Any other view type is rejected with IllegalArgumentException before any state changes.
        if (listView instanceof ListView) {
            this.listView = (ListView) listView;
        } else {
            throw new IllegalArgumentException("ListViewFragment can be bind only to ListView!");
        }

        // Must precede the helper construction below, which inflates its views through
        // inflateView.
        inflater = LayoutInflater.from(this.listView.getContext());

        // Header and footer carry null data and are not selectable. Once any header is present the
        // ListView wraps this adapter, so click positions include headers and getRowAt returns
        // null there.
        if (headerView != null) {
            this.listView.addHeaderView(headerView, null, false);
        }

        if (footerView != null) {
            this.listView.addFooterView(footerView, null, false);
        }

        // -1 tells the helper to skip that view.
        int emptyView = showEmptyLayout ? emptyLayoutId : -1;
        int loadingView = loadingIndication ? loadingLayoutId : -1;

        // The helper reads the ListView and its parent, so the ListView must already sit in a
        // ViewGroup; it may also add the loading view as another header.
        emptyLayoutHelper = new EmptyLoadingViewHelper<T>(this, emptyView, loadingView);
        emptyLayoutHelper.setLoading(loadingIndication);

        // Choice mode is off because selection is kept in ListRow, not in the ListView, and this
        // adapter handles clicks, long clicks and scroll state itself.
        this.listView.setFocusableInTouchMode(true);
        this.listView.setAdapter(this);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
        this.listView.setOnScrollListener(this);

        // set list view adapter as listview tag
        this.listView.setTag(this);
    }

    @Override
    public void setHeaderView(View view) {
        headerView = view;
    }

    @Override
    public void setFooterView(View view) {
        footerView = view;
    }

    @Override
    public View inflateView(int layoutId) {
        // Passing the ListView as parent with attachToRoot false gives the inflated root layout
        // params from the list without adding it.
        return inflater.inflate(layoutId, listView, false);
    }

    @Override
    public void setDirection(SwipeDirection d) {
        // Neither the direction here nor the item in setCurrentItem is stored; both calls only
        // refresh the list.
        notifyListChanged();
    }

    @Override
    public void setCurrentItem(T obj) {
        notifyListChanged();
    }

    @Override
    public void onRowViewClicked(ListRow<T> row, View view) {
        // ListRow.setSelected calls this on every selection change. The listener receives the
        // row's item, and view is null when the row has not been bound yet.
        if (rowClickListener != null) {
            rowClickListener.bindView(row.getItem(), view);
        }
    }

    @Override
    public void onItemViewBound(T obj, View view, SwipeDirection direction) {
        ItemListCallback<T> callback = getEntityBinder();

        if (callback != null) {
            callback.bindEntity(obj, view, direction);
        }
    }

    @Override
    public int getPosition() {
        // Returns the number of rows, not a position; EmptyLoadingViewHelper treats 0 as an empty
        // list.
        return rows.size();
    }


    /******************* LIST PROPERTIES *******************/

    public LinkedList<T> getItemList() {
        LinkedList<T> list = new LinkedList<T>();

        for (ListRow<T> row : rows) {
            T obj = row.getItem();

            if (obj != null) {
                list.add(row.getItem());
            }
        }

        return list;
    }

    @Override
    public int size() {
        // Counts selected rows only; getCount is the one that counts all rows.
        int count = 0;

        for (ListRow<T> row : rows) {
            if (row.isSelected()) {
                count++;
            }
        }

        return count;
    }

    @Override
    public LinkedList<T> getItemsList() {
        // Selected, non-null items in row order.
        LinkedList<T> list = new LinkedList<T>();

        for (ListRow<T> row : rows) {
            T obj = row.getItem();

            if (row.isSelected() && (obj != null)) {
                list.add(row.getItem());
            }
        }

        return list;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Drives every row to the given selected state, so false clears the whole selection. Each
        // changed row still goes through the multi-select layout rules and onRowViewClicked.
        for (ListRow<T> row : rows) {
            setRowSelected(row, clickable);
        }

        notifyListChanged();
    }

    @Override
    public void setVisible(boolean visible) {
        // Sets multi-select mode. When it is switched on with more than one row already selected,
        // those rows are reset to the primary layout, matching what setRowSelected does on a
        // second selection.
        multiSelect = visible;

        if (visible) {
            List<T> items = getItemsList();

            if (items.size() > 1) {
                for (T obj : items) {
                    updateRowsFor(obj);
                }
            }
        }

        notifyListChanged();
    }

    @Override
    public boolean isEmpty2() {
        // Returns the multi-select flag, not whether the list is empty.
        return multiSelect;
    }


    /******************** LISTENERS ************************/

    @Override
    public void setOnItemAddedListener(ItemChangedListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemChangedListener(ItemLongClickListener<T> listener) {
        itemLongClickListener = listener;
    }

    @Override
    public void setViewBinder(ItemClickListener listener) {
        rowClickListener = listener;
    }

    @Override
    public void setOnRefreshListener(ChangeNotifier listener) {
        listListener = listener;
    }

    /**
     * Controls whether equal items may be added more than once; it is checked at each add, so it
     * can change at any time.
     */
    @Override
    public void setAnimated(boolean animated) {
        showDuplicateRecords = animated;
    }

    /**
     * These setters only store the value; the empty-layout flag, empty layout id and loading flag
     * take effect only if set before bindViews.
     */
    @Override
    public void setScrollable(boolean scrollable) {
        showEmptyLayout = scrollable;
    }

    @Override
    public void setSelectedIndex(int emptyResourceId) {
        emptyLayoutId = emptyResourceId;
    }

    @Override
    public void setEditable(boolean editable) {
        loadingIndication = editable;
    }


    /********************** state serializer *****************/

    @Override
    public void saveState(StateWriter<ArgumentKey> state) {
        // Always records the restored flag, so any later restore from this saved state sets
        // stateRestored.
        state.putBoolean(ArgumentKey.FRAGMENT_STATE_RESTORED, true);
    }

    @Override
    public void restoreState(StateReader<ArgumentKey> state) {
        stateRestored = state.hasValue(ArgumentKey.FRAGMENT_STATE_RESTORED);
    }


    /*************************** RELEASE SOURCES ********************************/

    @Override
    public void invalidate() {
        // Second and later calls do nothing, and the first needs a bound listView.
        if (!released) {
            releaseViews();
            released = true;
        }
    }

    protected void releaseViews() {
        if (this.headerView != null) {
            listView.removeHeaderView(headerView);
            headerView = null;
        }

        if (emptyLayoutHelper != null) {
            emptyLayoutHelper.clearLoadingView();
        }

        if (this.footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }

        // Detaching the adapter first means clearing rows below no longer reaches the ListView;
        // with listView null, later notifyListChanged calls do nothing.
        listView.setAdapter(null);
        listView = null;

        rows.clear();
    }

    /********************************** Rows ***********************************/

    @Override
    public int getCount() {
        return rows.size();
    }

    public ListRow<T> getRow(int position) {
        // Position counts rows of this adapter only, without headers.
        return rows.get(position);
    }

    @NotShrinkable
    public int indexOfRow(ValueProvider<?> listItem) {
        // Searches the ListView's adapter, so the result counts header rows: with one header, the
        // first ListRow is found at index 1. Matching is by identity, and -1 means not found.
        int i = -1;

        final ListAdapter listAdapter = this.listView.getAdapter();

        final int count = listAdapter.getCount();

        for (int j = 0; j < count; j++) {
            ValueProvider<?> row = (ValueProvider<?>) listAdapter.getItem(j);

            if (row == listItem) {
                i = j;

                break;
            }
        }

        return i;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Out-of-range positions yield null rather than throwing.
        if ((position < 0) || (position >= rows.size())) {
            view = null;
        } else {
            view = rows.get(position).bindView(convertView);
        }

        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's ActionRole ordinal is its view type, so the ListView hands bindView only a
        // recycled view of the same type; getViewTypeCount covers every ordinal.
        return rows.get(position).getType().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return ActionRole.values().length;
    }

    private ListRow<T> getRowAt(int position) {
        // Reads through the ListView's adapter because click positions include headers; header
        // positions return their null data.
        return (ListRow<T>) this.listView.getAdapter().getItem(position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> view, View itemView, int index, long id) {
        // handle only if row data exist
        ListRow<T> row = getRowAt(index);
        // Header rows and unselectable items leave the long click unconsumed.
        final boolean handled = row != null && isSelectable(row.getItem());

        if (handled) {
            EventDispatcher.dispatch(PageEvents.viewClickedLong, row.getView());

            // select row
            T obj = row.getItem();
            if (obj != null) {
                if (itemLongClickListener != null) {
                    // The listener runs before the toggle, so a controller can switch multi-select
                    // on first and keep earlier selections from being cleared.
                    itemLongClickListener.onChanged(obj);
                }

                handleRowClick(row);
            }
        }

        return handled;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int index, long id) {
        // handle only if row data exist
        ListRow<T> row = getRowAt(index);

        // Unlike a long click, here the listener is told only after the row has been toggled.
        if (row != null && isSelectable(row.getItem())) {
            // track event
            EventDispatcher.dispatch(PageEvents.viewClicked, row.getView());

            // select row
            handleRowClick(row);

            if (itemClickListener != null) {
                itemClickListener.onAdded(row.getItem());
            }
        }
    }

    /**
     * Toggles the row, then, in single-select mode, deselects every other selected row; clicking B
     * while A is selected leaves only B selected. One refresh follows all changes.
     */
    private void handleRowClick(ListRow<T> row) {
        // set clicked row as selected
        setRowSelected(row, !row.isSelected());

        // remove current selection if  only one selection allowed
        if (!multiSelect) {
            // deselect all rows
            for (ListRow<T> changedRow : rows) {
                if ((changedRow != row) && changedRow.isSelected()) {
                    setRowSelected(changedRow, false);
                }
            }
        }

        notifyListChanged();
    }


    /********************** SCROLL LISTENER **********************/

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                scrolling = false;

                // Reaching idle triggers a refresh that rebinds rows once scrolling settles.
                notifyListChanged();

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                scrolling = false;

                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                scrolling = true;

                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public boolean hasSelection() {
        // Reports whether a fling is in progress, not a selection.
        return scrolling;
    }

    @Override
    public ListView getListView() {
        return this.listView;
    }
}
