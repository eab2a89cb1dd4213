package unnamed;

import unnamed.ListAdapterKit.ItemListCallback;
import unnamed.ListAdapterKit.SwipeDirection;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Fragment showing a list of {@link PermissionDescriptor permissions} or a suitable text message describing current app state.
 * The fragment always knows two states:
 * <ul>
 * <li>
 * When provided with {@link #setPermissions(List)} it is able to display the permission list.</li>
 * <li>
 * When provided with {@link #showWarning(int)} it is able to display a warning text.</li>
 *
 * </ul>
 */
public class PermissionListFragment extends BaseController implements ViewBinder {

    /**
     * Created only in bindViews, so setPermissions must not be called before the views are bound.
     */
    private DataListView<PermissionDescriptor> permissionAdapter;

    private ItemListCallback<PermissionDescriptor> itemBinder = new ItemListCallback<PermissionDescriptor>() {
        @Override
        public void bindEntity(PermissionDescriptor item, View view, SwipeDirection direction) {
            TextView permissionTitle = (TextView) view.findViewById(R.id.permissionName);
            permissionTitle.setText(item.getPermissionId());

            TextView descriptionView = (TextView) view.findViewById(R.id.permissionDescription);

            // A positive resource id means the item has a description. Otherwise the description
            // view is hidden with GONE so it takes no space in the row.
            if (item.getDescriptionId() > 0) {
                descriptionView.setText(item.getDescriptionId());
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }

        }
    };

    @Override
    public void bindViews(View view) {
        setView(view);
        // Rows only display permissions and are not selectable, so taps do not change any
        // selection.
        permissionAdapter = new DataListView<>(R.layout.permissionListLayout, itemBinder);
        permissionAdapter.setSelectable(false);
        permissionAdapter.setRowLayoutId(R.layout.permissionRowLayout);
        // The list binds to a child of the root set just above, so setView must come first.
        permissionAdapter.bindViews(view.findViewById(R.id.permissionList));
    }

    /**
     * Sets the page header text.
     *
     * @param headerId Header to use.
     */
    public void setTitle(int headerId) {
        ((TextView) getRootView().findViewById(R.id.headerText)).setText(headerId);
    }

    /**
     * Shows a message describing an error or a special state instead of any data.
     *
     * @param warningTextId Warning message to display.
     */
    public void showWarning(int warningTextId) {
        // The list container is hidden before the warning is shown, so this method never leaves
        // both visible.
        ViewUtils.setVisible(getRootView().findViewById(R.id.listContainer), false);
        ((TextView) getRootView().findViewById(R.id.warningText)).setText(warningTextId);
        ViewUtils.setVisible(getRootView().findViewById(R.id.warningView), true);
    }

    /**
     * Displays given permission list. The view is configured to show a permission list.
     *
     * @param permissionList List of {@link PermissionDescriptor}.
     */
    public void setPermissions(List<PermissionDescriptor> permissionList) {
        permissionAdapter.setItems(permissionList);
    }

    /**
     * Displays or hides the progress bar.
     *
     * @param show Flag specifying whether to display the progress bar.
     */
    public void setProgressVisible(boolean show) {
        // The progress view is toggled on its own and does not change the list or warning
        // visibility.
        ViewUtils.setVisible(getRootView().findViewById(R.id.progressView), show);
    }
}
