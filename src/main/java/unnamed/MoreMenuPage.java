/*
 * Menu fragment for the more_page layout that turns five views into icon items, for license,
 * customer care, about, settings and debug, each with a title, icon and description line.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class MoreMenuPage extends AbstractMenuFragment {
    public MoreMenuPage() {
        this.setContentLayoutId(R.layout.more_page);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.createIconItem(view.findViewById(R.id.license), R.string.common_license, R.drawable.menu_icon_license);
        // Each item is looked up by the id just passed to createIconItem, so its description is
        // set only after the item exists.
        this.findToggleItem(R.id.license).setDescriptionRes(R.string.more_license_detail);
        this.createIconItem(view.findViewById(R.id.customer_care), R.string.customer_care, R.drawable.menu_icon_customer_care_form);
        this.findToggleItem(R.id.customer_care).setDescriptionRes(R.string.home_customer_care_secondary);
        this.createIconItem(view.findViewById(R.id.about), R.string.home_about, R.drawable.menu_icon_e);
        this.findToggleItem(R.id.about).setDescriptionRes(R.string.home_about_secondary);
        this.createIconItem(view.findViewById(R.id.settings), R.string.menu_settings, R.drawable.menu_icon_settings);
        this.findToggleItem(R.id.settings).setDescriptionRes(R.string.more_settings_detail);
        this.createIconItem(view.findViewById(R.id.debug), R.string.debug, R.drawable.action_button_debug);
        this.findToggleItem(R.id.debug).setDescriptionRes(R.string.debug_detail);
        // The debug entry stays visible only in debug builds; MoreTabletScreen routes its click to
        // DebugPagesConfig.
        this.findToggleItem(R.id.debug).setVisible(AppInfo.isDebugBuild());
    }
}
