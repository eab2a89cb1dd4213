/*
 * Lists the applications it is given, each row showing the app's name and icon, and switches the
 * screen from its empty placeholder to the list once apps arrive. bindViews must run before
 * showApps, because it creates the list and looks up both container views that showApps toggles.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import unnamed.ListAdapterKit.SwipeDirection;
import unnamed.ListAdapterKit.ItemListCallback;

public class DetectedAppsView extends BaseContentFragment implements ItemListCallback<InstalledApplication> {

    private DataListView<InstalledApplication> appsList;
    private View emptyView;
    private View appsView;

    public DetectedAppsView() {
        super();
        setContentLayoutId(R.layout.detectedApps);
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);

        // The list is created hidden; showApps makes the surrounding apps container visible
        // instead of calling setVisible on the list.
        appsList = new DataListView<InstalledApplication>(R.layout.detectedAppItem, this);
        appsList.bindViews(rootView.findViewById(R.id.appsList));
        appsList.setVisible(false);

        emptyView = rootView.findViewById(R.id.emptyView);
        appsView = rootView.findViewById(R.id.appsView);
    }

    /**
     * Relies on bindViews having run first, since all three fields are null until then.
     */
    public void showApps(List<InstalledApplication> detectedApps) {
        appsList.setItems(detectedApps);
        emptyView.setVisibility(View.GONE);
        appsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEntity(InstalledApplication item, View view, SwipeDirection direction) {
        // The icon is looked up by package name from the shared AppIcons component, and the
        // finished row is then mirrored when the current language is right-to-left.
        ViewUtils.setText2(view, R.id.appName, item.getAppName());
        ((ImageView)view.findViewById(R.id.appIcon)).setImageDrawable(ComponentRegistry.getComponent(AppIcons.class).getIcon(item.getPackageName()));
        RtlMirror.mirrorView(view);
    }
}
