/*
 * Fragment for the permission request page: bindViews adds one permission row to the list and
 * fills the warning text, the row's title and description, and the request text from string
 * resources. setWarningMode then shows either the request header or the warning block, never both,
 * so it must run after bindViews has stored them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorix.ems.R;

public class AskPermissionsView extends BaseContentFragment {

    private LinearLayout warningLayout;

    private LinearLayout requestHeader;

    public AskPermissionsView() {
        setContentLayoutId(R.layout.ask_permissions_page);
    }

    @Override
    public void bindViews(View view) {
        requestHeader = (LinearLayout) view.findViewById(R.id.request_header);
        warningLayout = (LinearLayout) view.findViewById(R.id.warning_layout);

        LinearLayout permissionList = (LinearLayout) view.findViewById(R.id.permission_list);

        // With attachToRoot true, inflate returns permissionList itself rather than the new row,
        // so the title and description lookups below search the whole list, which now holds the
        // row.
        LinearLayout permissionItem = (LinearLayout)
                LayoutInflater.from(permissionList.getContext()).inflate(R.layout.ask_permissions_item, permissionList, true);

        TextView warningText = (TextView) warningLayout.findViewById(R.id.warning_text);
        TextView permissionTitle = (TextView) permissionItem.findViewById(R.id.permission_title);
        TextView permissionDesc = (TextView) permissionItem.findViewById(R.id.permission_description);
        TextView request = (TextView) view.findViewById(R.id.request);

        warningText.setText(ResourceText.getString(R.string.antitheft_permission_global_notification));
        permissionTitle.setText(ResourceText.getString(R.string.permission_overlay_header));
        permissionDesc.setText(ResourceText.getString(R.string.permission_overlay_desc));
        request.setText(ResourceText.getString(R.string.antitheft_permission_global_request));
    }

    public void setWarningMode(boolean isWarningMode) {
        ViewUtils.setVisible(requestHeader, !isWarningMode);
        ViewUtils.setVisible(warningLayout, isWarningMode);
    }

}
