package unnamed;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import unnamed.ListViewBase.BindDirection;
import unnamed.ListViewBase.ItemBinder;
import unnamed.ResourceIds.LayoutIds;
import unnamed.ResourceIds.ViewIds;

/**
 * Lists detected apps with name and icon. Must be bound before showApps is called.
 */
public class DetectedAppsView extends BaseContentFragment implements ItemBinder<InstalledApplication> {

    private DataListView<InstalledApplication> appsList;
    private View emptyView;
    private View appsView;

    public DetectedAppsView() {
        super();
        setContentLayoutId(LayoutIds.detectedApps);
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);

        appsList = new DataListView<InstalledApplication>(LayoutIds.detectedAppItem, this);
        appsList.bindViews(rootView.findViewById(ViewIds.appsList));
        // The list starts hidden. showApps only fills items and switches emptyView for appsView.
        appsList.setVisible(false);

        emptyView = rootView.findViewById(ViewIds.emptyView);
        appsView = rootView.findViewById(ViewIds.appsView);
    }

    /**
     * Replaces the items with detectedApps and shows the apps container.
     */
    public void showApps(List<InstalledApplication> detectedApps) {
        appsList.setItems(detectedApps);
        emptyView.setVisibility(View.GONE);
        appsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEntity(InstalledApplication item, View view, BindDirection direction) {
        ViewUtils.setText2(view, ViewIds.appName, item.getAppName());
        ((ImageView)view.findViewById(ViewIds.appIcon)).setImageDrawable(Components.getComponent(AppIcons.class).getIcon(item.getPackageName()));
        // The mirroring tags stay on the row view, so a reused row is not mirrored a second time.
        RtlMirror.mirrorView(view);
    }
}
