package unnamed;

import android.view.View;

import java.util.List;

/**
 * Selectable list which shows the selected item as the value text of a menu item.
 */
public class SpinnerMenuItemAdapter<T> extends SelectableListFragment<T> {

    private BaseMenuItem statusItem;

    public SpinnerMenuItemAdapter() {
    }

    /**
     * The menu item must already be bound, since its root view id becomes the request id.
     */
    public SpinnerMenuItemAdapter(final BaseMenuItem menuItem) {
        statusItem = menuItem;
        setRequestId(menuItem.getRootId());
    }

    public SpinnerMenuItemAdapter(final ListAdapterKit.ItemListCallback<T> dataAdapter) {
        super(dataAdapter);
    }

    @Override
    public void setSelectedItem(final T item) {
        super.setSelectedItem(item);
        // A null item yields an empty string, which clears the shown value instead of being
        // ignored.
        String statusText = itemToStatusText(item);
        if (statusItem != null) {
            statusItem.setValueText(statusText);
        }
    }

    public void setStatusItem(final StatusTextMenuItem menuItem) {
        statusItem = menuItem;
    }

    /**
     * Converts the selected item to a text to be displayed in the item.
     */
    protected String itemToStatusText(final T item) {
        String statusText = "";
        if (item != null) {
            statusText = item.toString();
        }
        return statusText;
    }

    public void bindToMenuItem(final StatusTextMenuItem menuItem, final int headerId,
        final List<T> items, final T preselectedItem, final View parentView) {

        statusItem = menuItem;
        bindToView(menuItem.getRootId(), headerId, items, preselectedItem, parentView);
    }

    public void bindToView(final int viewId, final int headerId, final List<T> items,
        final T preselectedItem, final View parentView) {

        // setSelectedItem runs after setItems and also pushes the item's text to the status item,
        // so the value is shown before the list opens.
        setRequestId(viewId);
        setItems(items);
        setTitle(headerId);
        setSelectedItem(preselectedItem);
        show(parentView);
        // The list is filled once show has bound the popup's views.
        shouldShow(parentView);
    }
}
