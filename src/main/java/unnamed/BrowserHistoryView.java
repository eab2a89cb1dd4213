package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one browser's history. It starts in a loading state until setItems is called.
 */
public class BrowserHistoryView extends AbstractMenuFragment implements ItemListView.ItemBinder<HistoryItem> {
    private View listContainer;
    private TextView checkedCountTop;
    private TextView checkedCountBottom;
    private ItemListView<HistoryItem> listAdapter;
    private View emptyView;
    private View loadingView;

    public BrowserHistoryView() {
        setContentLayoutId(ResourceIds.LayoutResources.antiphishing_history);
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);

        //loading
        loadingView = contentView.findViewById(ResourceIds.ViewIds.loading);
        // Loading shows first; the empty and list headers stay hidden until data arrives.
        loadingView.setVisibility(View.VISIBLE);

        //prázdny zoznam
        emptyView = contentView.findViewById(ResourceIds.ViewIds.empty_header);
        emptyView.setVisibility(View.GONE);
        // Each header has its own count view. setCheckedCount writes both, so whichever header is
        // visible shows the number.
        checkedCountTop = (TextView) emptyView.findViewById(ResourceIds.ViewIds.checked_pages_count);

        //List
        listContainer = contentView.findViewById(ResourceIds.ViewIds.list_header);
        listContainer.setVisibility(View.GONE);
        checkedCountBottom = (TextView) listContainer.findViewById(ResourceIds.ViewIds.checked_pages_count);

        //Disabled info
        createDisabledItem(contentView.findViewById(ResourceIds.ViewIds.disabled_info), ResourceIds.StringResources.history_disabled);

        //List
        listAdapter = new DataListView<>(ResourceIds.LayoutResources.history_item, ResourceIds.LayoutResources.history_item_container, this);
        // Editable so that items can be selected for deletion.
        listAdapter.setEditable(true);
        listAdapter.setVisible(true);
        listAdapter.setAnimated(true);

        listAdapter.bindViews(contentView.findViewById(ResourceIds.ViewIds.history_list));
    }

    @Override
    public void bindEntity(HistoryItem item, View view, ItemListView.BindDirection bindDirection) {
        long time = item.getTime();

        TextView notification = (TextView) view.findViewById(ResourceIds.ViewIds.page);
        notification.setText(item.getPage());

        ViewUtils.setText(view, ResourceIds.ViewIds.date, DateFormatter.formatRelativeDate(time));
        ViewUtils.setText(view, ResourceIds.ViewIds.time, DateFormatter.formatTime(time));

        ImageView statusIcon = (ImageView) view.findViewById(ResourceIds.ViewIds.status_icon);

        // Only PROCEED_ANYWAY gets the proceed icon; every other action shows the blocked icon.
        statusIcon.setBackgroundResource(ProceedChoice.PROCEED_ANYWAY == item.getUserAction()
                ? ResourceIds.ImageResources.proceed_anyway_icon
                : ResourceIds.ImageResources.blocked_page_icon);

        TextView status = (TextView) view.findViewById(ResourceIds.ViewIds.category);
        status.setVisibility(View.VISIBLE);
        status.setText(getCategoryTitleRes(item.getCategory()));

        RtlMirror.mirrorView(view);
    }

    private int getCategoryTitleRes(ThreatCategory category) {
        int result;
        switch (category) {
            case MALWARE: result = ResourceIds.StringResources.category_malware; break;
            case SCAM: result = ResourceIds.StringResources.category_scam; break;
            // Any category other than MALWARE or SCAM is labelled as phishing.
            default: result = ResourceIds.StringResources.category_phishing; break;
        }
        return result;
    }

    public void setItems(List<HistoryItem> items) {
        // Loading is hidden even for null items. In that case neither header becomes visible and
        // the previous items stay.
        loadingView.setVisibility(View.GONE);

        if (items != null) {
            listAdapter.setItems(items);
            updateEmptyState();
        }
    }

    public void setCheckedCount(int checkedCount) {
        String title = StringUtils.format(ResourceText.getString(ResourceIds.StringResources.checked_pages_count), checkedCount);

        checkedCountTop.setText(title);
        checkedCountBottom.setText(title);
    }

    public ItemListView<HistoryItem> getAdapter() {
        return listAdapter;
    }

    public void updateEmptyState() {
        // After this runs, exactly one header is visible: the list when there are items, the empty
        // header otherwise.
        if (!listAdapter.getItems().isEmpty()) {
            emptyView.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
    }
}
