package unnamed;

import com.quanorix.ems.R;
import android.view.View;

/**
 * The list part of the scan log detail screen: one row for each infiltration record of the log
 * set with setLog. The fragment acts as its own binder.
 */
public class ScanLogDetailModel extends BaseContentFragment implements ListAdapterKit.ItemListCallback<InfiltrationRecord> {
    private BaseListView<InfiltrationRecord> itemAdapter;
    private ScanLog scanLog;

    public ScanLogDetailModel() {
        setContentLayoutId(R.layout.list_fragment);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        itemAdapter = new DataListView<>(R.layout.threat_list_item, this);
        itemAdapter.bindViews(view.findViewById(R.id.list));
        itemAdapter.setVisible(true);
        showLog();
    }

    @Override
    public void bindEntity(InfiltrationRecord data, View view, ListAdapterKit.SwipeDirection direction) {
        ThreatViewHelper.bindThreatView(data, view, false);
        RtlMirror.mirrorView(view);
    }

    public BaseListView<InfiltrationRecord> getListFragment() {
        return itemAdapter;
    }

    /**
     * The records are shown at once when the views exist, otherwise when they are bound.
     */
    public void setLog(ScanLog log) {
        scanLog = log;
        showLog();
    }

    private void showLog() {
        if (itemAdapter != null && scanLog != null) {
            itemAdapter.setItems(scanLog.getInfiltrations());
        }
    }

    @Override
    protected void onRelease() {
        itemAdapter.invalidate();
    }
}
