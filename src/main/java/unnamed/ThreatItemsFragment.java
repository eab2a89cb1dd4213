package unnamed;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * A flat list of ThreatInfo rows. The fragment acts as its own binder, so bindEntity formats every
 * row.
 */
public class ThreatItemsFragment extends BaseContentFragment implements ItemListView.ItemBinder<ThreatInfo> {
    private BaseListView<ThreatInfo> itemAdapter;

    public ThreatItemsFragment() {
        setContentLayoutId(AppResources.LayoutRes2.list_fragment);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        itemAdapter = new DataListView<>(AppResources.LayoutRes2.threat_list_item, this);
        itemAdapter.bindViews(view.findViewById(AppResources.IdRes2.list));
        itemAdapter.setVisible(true);
        itemAdapter.setAnimated(true);
    }

    @Override
    public void bindEntity(ThreatInfo data, View view, ItemListView.BindDirection direction) {
        ImageView img = (ImageView) view.findViewById(AppResources.IdRes2.icon);
        // The icon is always hidden here. Rows show only the parsed threat name and the file name.
        img.setVisibility(View.GONE);

        ThreatName info = ThreatName.parseThreatName(data.getThreatName());
        ViewUtils.setText(view, AppResources.IdRes2.threat_name, info.getFullName());
        ViewUtils.setText(view, AppResources.IdRes2.title, data.getFileName());

        RtlMirror.mirrorView(view);
    }

    public BaseListView<ThreatInfo> getAdapter() {
        return itemAdapter;
    }

    /**
     * itemAdapter exists only after bindViews. Each item goes through updateItem rather than being
     * appended.
     */
    public void addItems(List<ThreatInfo> items) {
        for (ThreatInfo item : items) {
            itemAdapter.updateItem(item);
        }
    }

    @Override
    protected void onRelease() {
        itemAdapter.invalidate();
    }

}
