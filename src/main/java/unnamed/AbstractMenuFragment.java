/*
 * Builds and manages menu item controllers for a fragment's views. createMenuItem picks the item
 * kind from the marker child that the item view contains, configures the item and appends it to
 * menuItems. The other create methods all pass through it with a default icon, premium flag or
 * access right. bindViews builds items from getDescriptors and then resumes them. Access mode,
 * current rights, authorization handler and resume are passed to every item in the list at call
 * time, while clicks from items built here go through one forwarding listener to whatever
 * menuListener is set when the click happens.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/** Base class for fragments that display menu */
public abstract class AbstractMenuFragment extends BaseContentFragment {

    /**
     * Receiver of item clicks; may be null, and can be replaced at any time because items hold
     * forwardingListener rather than this value.
     */
    private BaseController.ClickListener menuListener;

    /**
     * Single listener handed to every item built by createMenuItem; it reads menuListener on each
     * event, so a listener set after the items exist still gets their clicks, and events are
     * dropped while menuListener is null.
     */
    private final BaseController.ClickListener forwardingListener = new BaseController.ClickListener() {
        @Override
        public void onItemClick(int sender) {
            if (menuListener != null) {
                menuListener.onItemClick(sender);
            }
        }

        @Override
        public void onClosed() {
            if (menuListener != null) {
                menuListener.onClosed();
            }
        }
    };
    /**
     * Items in creation order; findMenuItem returns the first match, and the overrides that pass
     * state down iterate this list.
     */
    private LinkedList<BaseMenuItem> menuItems = new LinkedList<BaseMenuItem>();
    /**
     * Maps a switch item to the items whose visibility follows its checked state in the toggle
     * handler built in createMenuItem.
     */
    private HashMap<SwitchMenuItem, List<BaseMenuItem>> childMenus = new HashMap<SwitchMenuItem, List<BaseMenuItem>>();

    /**
     * Extra toggle listener, called after the child visibility update; set through
     * setExpandListener or setToggleListener and read at toggle time.
     */
    private SwitchMenuItem.OnToggleListener menuItemClickListener;

    @Override
    public void bindViews(View aView) {
        super.bindViews(aView);

        // getDescriptors returns an empty list unless overridden, so by default no items are built
        // here; a null result is skipped as well.
        List<ListItemSettings> descriptors = getDescriptors();
        if (descriptors != null && !descriptors.isEmpty()) {
            addItemsFromDescriptors(aView, descriptors);
        }
    }

    protected BaseMenuItem createItem(View menuItemView, int nameId) {
        return createIconItem(menuItemView, nameId, 0);
    }

    protected BaseMenuItem createDisabledItem(View menuItemView, int nameId){
        BaseMenuItem menuItemFragment = createIconItem(menuItemView, nameId, 0);
        menuItemFragment.setEnabled(false);
        return menuItemFragment;
    }

    protected BaseMenuItem createPremiumItem(View menuItemView, int nameId, boolean onlyForPremium) {
        return createMenuItem(menuItemView, nameId, 0, onlyForPremium, AccessRight.EVERYONE);
    }

    protected BaseMenuItem createIconItem(View menuItemView, int nameId, int iconRes) {
        return createAccessItem(menuItemView, nameId, iconRes, AccessRight.EVERYONE);
    }

    /** Creates item that has descriptive status instead of traditional action check */
    protected BaseMenuItem createDescriptiveItem(View menuItemView, StringResource menuName, StringResource statusText) {
        // The item view must resolve to StatusTextMenuItem in createMenuItem (a secondaryText
        // child and no checkbox, expander or switch), or this cast throws ClassCastException. The
        // placeholder title from R.string.descriptiveItemName is replaced only when menuName is
        // usable; otherwise the item is hidden and statusText is never read.
        StatusTextMenuItem result = (StatusTextMenuItem) createAccessItem(menuItemView, R.string.descriptiveItemName, 0, AccessRight.EVERYONE);
        if (menuName.isUsable()) {
            result.setTitle(menuName.getValue());
            result.setValueText(statusText.getValue());
        }
        else
        {
            result.setVisible(false);
        }
        return result;
    }

    protected BaseMenuItem createAccessItem(View menuItemView, int nameId, int iconRes, AccessRight access) {
        return createMenuItem(menuItemView, nameId, iconRes, false, access);
    }

    protected BaseMenuItem createPremiumIconItem(View menuItemView, int nameId, int iconResId, boolean onlyForPremium) {
        return createMenuItem(menuItemView, nameId, iconResId, onlyForPremium, AccessRight.EVERYONE);
    }

    /**
     * Returns null and adds nothing when menuItemView is null. Otherwise the item kind follows the
     * first marker found, in this order: checkbox, expander, switch, secondaryText, else a plain
     * BaseMenuItem; a view holding both a checkbox and a switch therefore becomes a
     * CheckBoxMenuItem.
     */
    protected BaseMenuItem createMenuItem(View menuItemView, int nameId, int iconResId, boolean onlyForPremium, AccessRight access) {
        BaseMenuItem menu = null;
        if (menuItemView != null) {

            if (menuItemView.findViewById(R.id.menuCheckBox) != null) {
                menu = new CheckBoxMenuItem();
            } else if (menuItemView.findViewById(R.id.menuExpander) != null) {
                menu = new CollapsibleMenuItem();
            } else if (menuItemView.findViewById(R.id.menuSwitch) != null) {
                menu = new SwitchMenuItem();
                ((SwitchMenuItem) menu).setOnToggleListener(new SwitchMenuItem.OnToggleListener() {
                    @Override
                    public void onToggled(SwitchMenuItem aSender) {
                        // Children listed for this switch are shown when it is checked and hidden
                        // when unchecked, and the switch records the hidden state; a switch
                        // without an entry goes straight to the extra listener.
                        List childs = childMenus.get(aSender);
                        if(childs != null) {
                            for (BaseMenuItem child : (List<BaseMenuItem>) childs) {
                                child.setVisible(aSender.isChecked()); //show or hide
                            }
                            aSender.setChildrenHidden(!aSender.isChecked());
                        }

                        if (menuItemClickListener != null) {
                            menuItemClickListener.onToggled(aSender);
                        }
                    }
                });
            } else if (menuItemView.findViewById(R.id.secondaryText) != null) {
                menu = new StatusTextMenuItem();
            } else {
                menu = new BaseMenuItem();
            }

            menu.attachView(menuItemView);
            menu.setTitleRes(nameId);
            menu.setIcon(iconResId);
            menu.setPremiumFeature(onlyForPremium);
            menu.setAccessRight(access);
            // Items get forwardingListener rather than menuListener itself, so a later
            // setMenuListener call still reaches items created earlier.
            menu.setClickListener(getForwardingListener());

            addItem(menu);
        }

        return menu;
    }

    public BaseController.ClickListener getMenuListener() {
        return menuListener;
    }

    protected BaseController.ClickListener getForwardingListener() {
        return forwardingListener;
    }

    @Override
    public void setAccessMode(LicenseCategory type) {
        super.setAccessMode(type);

        // Only items already in menuItems receive the mode; items created afterwards do not get it
        // from here. setAuthorizationHandler and setCurrentRights below work the same way.
        for (BaseMenuItem menu : menuItems) {
            menu.setAccessMode(type);
        }
    }

    /**
     * Linear scan comparing getRootId; returns the first match, or null when no item matches.
     */
    public BaseMenuItem findMenuItem(int menuItemId) {
        BaseMenuItem result = null;

        for (BaseMenuItem menu : menuItems) {
            if (menu.getRootId() == menuItemId) {
                result = menu;
                break;
            }
        }

        return result;
    }

    /**
     * A found item of another kind makes this cast throw ClassCastException, while a missing item
     * returns null; findActionItem and findExpandableItem cast the same way.
     */
    public StatusTextMenuItem findToggleItem(int menuItemId) {
        return (StatusTextMenuItem) findMenuItem(menuItemId);
    }

    public CheckBoxMenuItem findActionItem(int menuItemId) {
        return (CheckBoxMenuItem) findMenuItem(menuItemId);
    }

    /*
     * The names the menus use for finding and creating their items.
     */
    public StatusTextMenuItem getMenuItem(int menuItemId) {
        return findToggleItem(menuItemId);
    }

    public SwitchMenuItem getSwitchItem(int menuItemId) {
        return findExpandableItem(menuItemId);
    }

    protected BaseMenuItem initItem(View menuItemView, int nameId) {
        return createItem(menuItemView, nameId);
    }

    public SwitchMenuItem findExpandableItem(int menuItemId) {
        return (SwitchMenuItem) findMenuItem(menuItemId);
    }

    /**
     * Stores the click receiver that forwardingListener reads; attachPage, setCommandHandler and
     * setSwitchHandler all end here.
     */
    public void setMenuListener(BaseController.ClickListener aListener) {
        menuListener = aListener;
    }

    /*
     * The names the pages use when they wire a menu to themselves: the hosting page gets the
     * clicks on the menu items (attachPage, setCommandHandler) and on the menu's own views
     * (setItemClickListener, setPageCallback, setListener), and the page fragment confirms the
     * access to protected items (setPageFragment).
     */
    public void attachPage(BaseController.ClickListener page) {
        setMenuListener(page);
    }

    public void setCommandHandler(BaseController.ClickListener handler) {
        setMenuListener(handler);
    }

    /**
     * Goes to the base class setClickListener, not to menuListener; setPageCallback and
     * setListener do the same.
     */
    public void setItemClickListener(BaseController.ClickListener clickListener) {
        setClickListener(clickListener);
    }

    public void setPageCallback(BaseController.ClickListener callback) {
        setClickListener(callback);
    }

    public void setListener(BaseController.ClickListener clickListener) {
        setClickListener(clickListener);
    }

    public void setPageFragment(com.quanorix.commongui.gui.common.fragments.PageFragment pageFragment) {
        setAuthorizationHandler(pageFragment);
    }

    public void setExpandListener(SwitchMenuItem.OnToggleListener aExpandListener)
    {
        menuItemClickListener = aExpandListener;
    }

    /**
     * The page that handles the clicks on the menu items, the main switch among them.
     */
    public void setSwitchHandler(BaseController.ClickListener handler) {
        setMenuListener(handler);
    }

    public void setToggleListener(SwitchMenuItem.OnToggleListener toggleListener) {
        setExpandListener(toggleListener);
    }

    @Override
    public void setAuthorizationHandler(ActionConfirmer authorizeAccess) {
        super.setAuthorizationHandler(authorizeAccess);
        for (BaseMenuItem menuItem : menuItems) {
            menuItem.setAuthorizationHandler(authorizeAccess);
        }
    }

    @Override
    public void setCurrentRights(AccessRights currentRights) {
        super.setCurrentRights(currentRights);
        for (BaseMenuItem menuItem : menuItems) {
            menuItem.setCurrentRights(currentRights);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment resumes first, then each item in list order.
        for (BaseMenuItem menuItem : menuItems) {
            menuItem.onResume();
        }
    }

    protected void addItem(BaseMenuItem menuItemFragment) {
        menuItems.add(menuItemFragment);
    }

    /**
     * Returns the live list, so a caller that adds or removes entries changes what findMenuItem
     * and the state-passing overrides see.
     */
    protected LinkedList<BaseMenuItem> getItems() {
        return menuItems;
    }

    /**
     * Override to have bindViews build items automatically; each descriptor's item id names a view
     * under the bound root.
     */
    public List<ListItemSettings> getDescriptors() {
        return Collections.emptyList();
    }

    /**
     * After every descriptor is processed, onResume runs so the new items get their resume call; a
     * null root only logs an error and builds nothing.
     */
    private void addItemsFromDescriptors(View aRoot, List<ListItemSettings> aItemDescriptors) {
        if (aRoot != null) {
            for (ListItemSettings aDescriptor : aItemDescriptors) {
                addItemFromDescriptor(aRoot, aDescriptor);
            }
            onResume();
        }
        else {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${592}"});
        }
    }

    /**
     * Descriptor items are built with createItem, so they start with no icon and
     * AccessRight.EVERYONE before applyDescriptor is called; a descriptor whose view is not found
     * is logged and skipped.
     */
    private void addItemFromDescriptor(View aRoot, ListItemSettings aDescriptor) {
        View menuItemView = aRoot.findViewById(aDescriptor.getItemId());
        if (menuItemView != null) {
            BaseMenuItem fragment = createItem(menuItemView, aDescriptor.getNameId());
            fragment.applyDescriptor(aDescriptor);
        }
        else {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${593}"});
        }
    }

}
