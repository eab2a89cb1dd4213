/*
 * Draws one browser's history. A loading view shows until items arrive; then either an empty
 * header or the list is shown, each header with its own checked-pages count. DataListView calls
 * back into bindEntity for each HistoryItem, which fills in the page, date and time, an icon for
 * the user's choice and a category title.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class BrowserHistoryView extends AbstractMenuFragment implements ListAdapterKit.ItemListCallback<HistoryItem> {
    private View listContainer;
    private TextView checkedCountTop;
    private TextView checkedCountBottom;
    private ListAdapterKit<HistoryItem> listAdapter;
    private View emptyView;
    private View loadingView;

    public BrowserHistoryView() {
        setContentLayoutId(R.layout.antiphishing_history);
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);

        //loading
        loadingView = contentView.findViewById(R.id.loading);
        // Only the loading view shows at first; setItems hides it, and updateEmptyState picks one
        // of the two headers.
        loadingView.setVisibility(View.VISIBLE);

        //prázdny zoznam
        emptyView = contentView.findViewById(R.id.empty_header);
        emptyView.setVisibility(View.GONE);
        checkedCountTop = (TextView) emptyView.findViewById(R.id.checked_pages_count);

        //List
        listContainer = contentView.findViewById(R.id.list_header);
        listContainer.setVisibility(View.GONE);
        // Both headers carry a count view, so setCheckedCount writes the same text to both and the
        // count is right whichever header is visible.
        checkedCountBottom = (TextView) listContainer.findViewById(R.id.checked_pages_count);

        //Disabled info
        createDisabledItem(contentView.findViewById(R.id.disabled_info), R.string.history_disabled);

        //List
        listAdapter = new DataListView<>(R.layout.history_item, R.layout.history_item_container, this);
        listAdapter.setEditable(true);
        listAdapter.setVisible(true);
        listAdapter.setAnimated(true);

        listAdapter.bindViews(contentView.findViewById(R.id.history_list));
    }

    @Override
    public void bindEntity(HistoryItem item, View view, ListAdapterKit.SwipeDirection bindDirection) {
        long time = item.getTime();

        TextView notification = (TextView) view.findViewById(R.id.page);
        notification.setText(item.getPage());

        ViewUtils.setText2(view, R.id.date, DateFormatter.formatRelativeDate(time));
        ViewUtils.setText2(view, R.id.time, DateFormatter.formatTime(time));

        ImageView statusIcon = (ImageView) view.findViewById(R.id.status_icon);

        // PROCEED_ANYWAY gets its own icon; any other user action shows the blocked icon.
        statusIcon.setBackgroundResource(ProceedChoice.PROCEED_ANYWAY == item.getUserAction()
                ? R.drawable.proceed_anyway_icon
                : R.drawable.blocked_page_icon);

        TextView status = (TextView) view.findViewById(R.id.category);
        status.setVisibility(View.VISIBLE);
        status.setText(getCategoryTitleRes(item.getCategory()));

        RtlMirror.mirrorView(view);
    }

    private int getCategoryTitleRes(UrlCategory2 category) {
        int result;
        // MALWARE and SCAM have their own titles; every other category, SAFE included, is titled
        // as phishing.
        switch (category) {
            case MALWARE: result = R.string.category_malware; break;
            case SCAM: result = R.string.category_scam; break;
            default: result = R.string.category_phishing; break;
        }
        return result;
    }

    public void setItems(List<HistoryItem> items) {
        // Loading is hidden even when items is null, but then neither header is made visible.
        loadingView.setVisibility(View.GONE);

        if (items != null) {
            listAdapter.setItems(items);
            updateEmptyState();
        }
    }

    public void setCheckedCount(int checkedCount) {
        // The checked_pages_count string is formatted with the count, for example 12, and written
        // to both headers.
        String title = StringUtils.format(ResourceText.getString(R.string.checked_pages_count), checkedCount);

        checkedCountTop.setText(title);
        checkedCountBottom.setText(title);
    }

    public ListAdapterKit<HistoryItem> getAdapter() {
        return listAdapter;
    }

    /**
     * Called after setItems and after deletions; it decides from the adapter's current items, not
     * from the list last passed in.
     */
    public void updateEmptyState() {
        if (!listAdapter.getItems().isEmpty()) {
            emptyView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
    }
}
