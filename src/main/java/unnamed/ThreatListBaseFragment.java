/*
 * The base for fragments that list threats. bindViews sets an optional caption and builds a
 * hidden, animated DataListView whose rows are bound by the overridable bindItem. Every change to
 * the items refreshes the visibility of the hint panel. Subclasses choose the row layout through
 * getItemLayoutId and can extend bindItem.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import java.util.List;

public abstract class ThreatListBaseFragment<T extends ThreatItem> extends AbstractMenuFragment {
    private DataListView<T> adapter;
    private View emptyHintView, emptyStateView;

    public DataListView<T> getAdapter() {
        return adapter;
    }

    /**
     * Forwards row binding to the enclosing fragment's bindItem, so subclass overrides apply.
     */
    class ItemBinder implements ListAdapterKit.ItemListCallback<T> {
        @Override
        public void bindEntity(T item, View view, ListAdapterKit.SwipeDirection direction) {
            bindItem(item, view);
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        emptyStateView = view.findViewById(R.id.threat_list_caption);
        // The caption view is optional in a layout and is skipped when absent.
        if (emptyStateView != null)
            createDisabledItem(emptyStateView, R.string.threat_list_caption);

        emptyHintView = view.findViewById(R.id.threat_list_panel);
        adapter = new DataListView<>(getItemLayoutId() , new ItemBinder());
        adapter.bindViews(view.findViewById(R.id.threat_list));
        adapter.setVisible(false);
        adapter.setAnimated(true);
    }

    protected void bindItem(T item, View view) {
        ThreatViewHelper.bindThreatView(item, view, false);
        RtlMirror.mirrorView(view);
    }

    protected int getItemLayoutId() {
        return R.layout.threat_list_item;
    }

    protected void updateEmptyState() {
        // The panel is shown when there are items and hidden when the count is zero.
        boolean toShow = getItemCount() > 0;
        if (emptyHintView != null) {
            emptyHintView.setVisibility(toShow ? View.VISIBLE : View.GONE);
        }
    }

    public int getItemCount() {
        return adapter.getPosition();
    }

    public List<T> getThreatItems() {
        return adapter.getAllItems();
    }

    public void setItems(List<T> items) {
        adapter.setItems(items);
        updateEmptyState();
    }

    public void setItemsWithMessage(List<T> items) {
        // The caption switches to the updated text before the items are replaced.
        createDisabledItem(emptyStateView, R.string.threat_list_caption_updated);
        adapter.setItems(items);
        updateEmptyState();
    }

    public void addItem(T threat) {
        // Duplicates are ignored, so the empty state is refreshed only when an item is really
        // added.
        if (!adapter.hasItem(threat)) {
            adapter.addItemSilently(threat, true);
            updateEmptyState();
        }
    }

    public void removeItem(T threat) {
        adapter.updateItem(threat);
        updateEmptyState();
    }

    @Override
    protected void onRelease() {
        adapter.invalidate();
    }

}
