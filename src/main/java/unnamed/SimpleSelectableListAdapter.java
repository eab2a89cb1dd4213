package unnamed;

import unnamed.ListAdapterKit.ItemListCallback;

/**
 * Generic adapter for simple adapter list views with standard multi/single selection and details
 * view feature.
 */

public class SimpleSelectableListAdapter<T> extends AbstractSelectableListAdapter<T> {

    protected int primaryLayoutId;
    protected int secondaryLayoutId;

    private ItemListCallback<T> dataAdapter;

    /**
     * Defines whether the items of this list can be selected.
     */
    private boolean selectable = true;

    /**
     * Every item uses the same two layout ids.
     */
    public SimpleSelectableListAdapter(int primaryLayoutId, int secondaryLayoutId, ItemListCallback<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        this.primaryLayoutId = primaryLayoutId;
        this.secondaryLayoutId = secondaryLayoutId;
    }

    /**
     * With equal ids, rows never switch to the secondary type.
     */
    public SimpleSelectableListAdapter(int primaryLayoutId, ItemListCallback<T> dataAdapter) {
        this(primaryLayoutId, primaryLayoutId, dataAdapter);
    }

    @Override
    public ItemListCallback<T> getEntityBinder() {
        return dataAdapter;
    }

    @Override
    protected int getPrimaryLayoutId(T userData) {
        return primaryLayoutId;
    }

    @Override
    protected int getSecondaryLayoutId(T userData) {
        return secondaryLayoutId;
    }

    /**
     * Every item is selectable while the flag keeps its initial true.
     */
    @Override
    protected boolean isSelectable(T userData) {
        return selectable;
    }
}
