/*
 * Shows ThreatInfo records in a visible, animated list. Each row gets the parsed threat name and
 * the file name, with no icon. addItems feeds items one by one through updateItem.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class ThreatItemsFragment extends BaseContentFragment implements ListAdapterKit.ItemListCallback<ThreatInfo> {
    private BaseListView<ThreatInfo> itemAdapter;

    public ThreatItemsFragment() {
        setContentLayoutId(R.layout.list_fragment);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        itemAdapter = new DataListView<>(R.layout.threat_list_item, this);
        itemAdapter.bindViews(view.findViewById(R.id.list));
        itemAdapter.setVisible(true);
        itemAdapter.setAnimated(true);
    }

    @Override
    public void bindEntity(ThreatInfo data, View view, ListAdapterKit.SwipeDirection direction) {
        ImageView img = (ImageView) view.findViewById(R.id.icon);
        // The icon view is hidden in every row of this list.
        img.setVisibility(View.GONE);

        // The raw threat name is parsed on each bind to show its full name.
        ThreatName info = ThreatName.parseThreatName(data.getThreatName());
        ViewUtils.setText2(view, R.id.threat_name, info.getFullName());
        ViewUtils.setText2(view, R.id.title, data.getFileName());

        RtlMirror.mirrorView(view);
    }

    public BaseListView<ThreatInfo> getAdapter() {
        return itemAdapter;
    }

    public void addItems(List<ThreatInfo> items) {
        for (ThreatInfo item : items) {
            itemAdapter.updateItem(item);
        }
    }

    @Override
    protected void onRelease() {
        // Releasing the fragment invalidates the adapter created in bindViews.
        itemAdapter.invalidate();
    }

}
