/*
 * Builds menu items from their root views and picks StatusMenuItem when the view contains a status
 * background. Clicks and close events from every item go through one listener, which forwards them
 * to the current menu listener. Access mode changes are pushed to every item, and
 * getStatusMenuItem casts the item it finds.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public abstract class StatusMenuFactory extends AbstractMenuFragment {
    /**
     * getMenuListener is read on each event, so a listener set after the items were created still
     * receives events; with none set, events are dropped.
     */
    private final BaseController.ClickListener menuListener2 = new BaseController.ClickListener() {
        @Override
        public void onItemClick(int menuId) {
            if (getMenuListener() != null) {
                getMenuListener().onItemClick(menuId);
            }
        }

        @Override
        public void onClosed() {
            if (getMenuListener() != null) {
                getMenuListener().onClosed();
            }
        }
    };

    @Override
    protected BaseMenuItem createMenuItem(final View rootView, final int titleId, final int iconId, final boolean premium, final AccessRight accessRight)
    {
        BaseMenuItem item = null;
        // A null root view returns null and adds nothing.
        if (rootView != null)
        {
            // views with a status background get the status tile item
            if (rootView.findViewById(R.id.menu_item_status_background) != null)
            {
                item = new StatusMenuItem();
            }
            else
            {
                item = super.createMenuItem(rootView, titleId, iconId, premium, accessRight);
            }

            // Both kinds of item get the same setup, so every item ends up with the shared
            // forwarding listener.
            item.bindViews(rootView);
            item.setTitleRes(titleId);
            item.setIcon(iconId);
            item.setPremiumFeature(premium);
            item.setAccessRight(accessRight);
            item.setClickListener(menuListener2);

            addItem(item);
        }

        return item;
    }

    @Override
    public void setAccessMode(LicenseCategory licenseType) {
        // The base runs first, then each item, so items that already exist follow the new license
        // category.
        super.setAccessMode(licenseType);
        for (BaseMenuItem item : getItems()) {
            item.setAccessMode(licenseType);
        }
    }

    public StatusMenuItem getStatusMenuItem(int itemId) {
        // Throws ClassCastException if the id belongs to an item that is not a StatusMenuItem.
        return (StatusMenuItem) findMenuItem(itemId);
    }

    @Override
    protected BaseController.ClickListener getForwardingListener() {
        return menuListener2;
    }
}
