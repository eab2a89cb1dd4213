/*
 * Button screen for the security audit page: it binds the device and application audit switch
 * items and swaps the menu list with the footer so that only one of them shows.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class SecurityAuditMainMenuPage extends ButtonScreen {
    private View menuItemsView;

    public SecurityAuditMainMenuPage() {
        this.setContentLayoutId(R.layout.security_audit_page_main_menu);
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);
        this.setSecondaryText(R.string.tile_security_audit, AccessRight.ADMIN);
        SwitchMenuItem deviceMonitoring = (SwitchMenuItem)this.createIconItem(contentView.findViewById(R.id.device_audit_menu_item), R.string.security_audit_device_monitoring, R.drawable.menu_icon_settings_policy);
        deviceMonitoring.setTextFlags(false, true);
        SwitchMenuItem appAudit = (SwitchMenuItem)this.createIconItem(contentView.findViewById(R.id.app_audit_menu_item), R.string.menu_application_audit, R.drawable.menu_icon_apps);
        appAudit.setTextFlags(false, true);
        appAudit.setDescriptionRes(R.string.app_control_permissions_detail);
        // menuItemsView is only assigned here, so setFooterVisible needs bindViews to have run
        // first.
        this.menuItemsView = contentView.findViewById(R.id.menu_items);
    }

    @Override
    public void setFooterVisible(boolean visible) {
        super.setFooterVisible(visible);
        if (visible) {
            // 8 is View.GONE and 0 is View.VISIBLE: showing the footer removes the menu items from
            // the layout, and hiding it brings them back.
            this.menuItemsView.setVisibility(8);
        } else {
            this.menuItemsView.setVisibility(0);
        }

    }
}
