package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;

/**
 * Main antispam menu. Shows the rule count, the count of newly blocked items, and the latest
 * blocked item.
 */
@AnalyticsName("AntispamMenu")
public class AntispamMenuPage extends ActivePage implements SwitchMenuItem.OnToggleListener {

    private ContactsStatusItem menu = new ContactsStatusItem();
    private HistoryItem2 selectedItem;

    public AntispamMenuPage() {
        super(BlockSettings.autoStartKey, FilterSettings.enabledKey);
    }

    @Override
    public BaseContentFragment getController() {
        return getMenu();
    }

    @Override
    public BaseController getFragment() {
        return getMenu();
    }

    @Override
    public void attachPage(PageFragment pageFragment) {
        super.attachPage(pageFragment);

        setSettingKey(OptionSettings.stateKey);
        setHeaderTitle(R.string.antispamTitle);
        setHelpUrl(AntispamHelpPages.callFilterHelpUrl);

        // Permissions are requested on attach only when the page is already active.
        if (isActive()) {
            requestPermissions();
        }
    }

    @Override
    protected void onActivated() {
        updateRulesMenu();
        int count = CommandBus.dispatch(OptionSettings.countKey);
        updateBlockedMenu(count);
        CommandBus.dispatch(FilterSettings.callEventKey);
    }

    private void updateRulesMenu() {
        // A null result from either dispatch throws on unboxing. The menu shows the sum of user
        // and admin rules.
        int userCount = CommandBus.dispatch(FilterSettings.ruleCountKey, BlockRule.Owner.USER).getResult();
        int adminCount = CommandBus.dispatch(FilterSettings.ruleCountKey, BlockRule.Owner.ADMIN).getResult();
        int rulesCount = userCount + adminCount;

        StatusTextMenuItem rulesMenuItem = menu.findToggleItem(R.id.rulesMenu);
        rulesMenuItem.setValueText(ResourceText.getStringOrZero(R.string.rulesMenuTitle, R.string.rulesMenuSuffix, rulesCount));
    }

    private void updateBlockedMenu(int newlyBlockedCommunications) {
        StatusTextMenuItem blockedMenuItem = menu.findToggleItem(R.id.blockedMenu);
        // Any count above zero flags the item; zero or negative counts show as normal.
        blockedMenuItem.setStatus(newlyBlockedCommunications > 0 ? BaseMenuItem.MenuItemStatus.ATTENTION_REQUIRED : BaseMenuItem.MenuItemStatus.NORMAL);
        blockedMenuItem.setValueText(ResourceText.getStringOrZero(R.string.blockedMenuTitle, R.string.blockedMenuSubtitle, newlyBlockedCommunications));
    }

    @Override
    public ButtonScreen getMenu() {
        return menu;
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.addRuleItem) {
            // A blank name is replaced by the unknown-contact label. The new rule is always owned
            // by USER.
            String name = StringUtils.isBlank(selectedItem.getName()) ? ResourceText.getString(R.string.unknownContactName) : selectedItem.getName();
            navigateToController(RuleEditFragment.class, RuleEditFragment.createPersonArguments(name, selectedItem.getNumber(), BlockRule.Owner.USER));
            Analytics.trackEventType(AnalyticsEvent2.ANTISPAM_BLOCK_LAST_COMMUNICATION);
        }
        else if (senderId == R.id.rulesMenu) {
            openController(RuleListFragment.class);
        }
        else if (senderId == R.id.blockedMenu) {
            // History needs the contacts and SMS permissions. Without them a request with
            // operation 2 is sent, and onPermissionResult opens the history on success.
            if (PermissionUtils.hasDescriptorPermissions(AntispamPermissions.getContactsAndSmsPermissions())) {
                openController(AntispamHistoryPage.class);
            }
            else {
                PermissionRequest permissionRequestData = new PermissionRequest(AntispamPermissions.antispamGroup, AntispamPermissions.getContactsAndSmsPermissions());
                // 2 must match the case in onPermissionResult that opens the history.
                permissionRequestData.setClientOperation(2);
                CommandBus.dispatch(NotificationCommands.permissionCommand, new PermissionRequestEvent(getActivity(), permissionRequestData));
            }
        }
    }

    @Override
    public void onToggled(SwitchMenuItem sender) {
        // Switching off goes straight to super. Switching on first requests permissions, and
        // activation happens in onPermissionResult case 1.
        if (sender.getRootId() == R.id.base_pager_fragment_primary_item) {
            if (!sender.isChecked()) {
                super.onToggled(sender);
            }
            else {
                requestPermissions();
            }
        }
    }

    private void requestPermissions() {
        // addAll needs the returned list to be mutable. Entries already present may be added
        // again.
        List descriptors = CommandBus.dispatch(NotificationCommands.descriptorsCommand, AntispamPermissions.antispamGroup).getResult();
        descriptors.addAll(AntispamPermissions.getCallAndSmsPermissions());

        PermissionRequest permissionRequestData = new PermissionRequest(AntispamPermissions.antispamGroup, descriptors);
        // 1 must match the case in onPermissionResult that activates the page.
        permissionRequestData.setClientOperation(1);
        CommandBus.dispatch(NotificationCommands.permissionCommand, new PermissionRequestEvent(getActivity(), permissionRequestData));
    }

    @Handler(declaredIn = AccessCommands.class, key = "${586}")
    public void onPermissionResult(PermissionResponse result) {
        // Case 1 activates on success and otherwise runs the denial handling. Case 2 opens the
        // history on success only. Other codes are ignored.
        switch (result.getClientOperation()){
        case 1:
            if (result.isSucceeded()) {
                setActive(result.isSucceeded());
            }
            else {
                handlePermissionDenied();
            }
            break;
        case 2:
            if (result.isSucceeded()) {
                openController(AntispamHistoryPage.class);
            }
            break;
        default:
            break;
        }
    }

    /**
     * The fragment that asks the user for the permissions.
     */
    private PageFragment getActivity() {
        return getPageFragment();
    }

    /**
     * Without the permissions the filter cannot work, so the switch goes back off.
     */
    private void handlePermissionDenied() {
        setSwitchEnabled(false);
    }

    @Handler(declaredIn = OptionSettings.class, key = "${920}")
    public void onBlockedCountChanged(Integer blockedCount) {
        updateBlockedMenu(blockedCount);
    }

    @Handler(declaredIn = OptionSettings.class, key = "${918}")
    public void onLatestBlocked(List<HistoryItem2> list) {
        // Only the first entry is shown. A null or empty list keeps the item shown before.
        if (list != null && list.size() > 0) {
            showItem(list.get(0));
        }
    }

    private void showItem(HistoryItem2 item) {
        selectedItem = item;
        if (item != null) {
            menu.setContent(true, getItemTitle(item), getItemDescription(item));
        }
    }

    private String getItemTitle(HistoryItem2 item) {
        // CALL gets the call label; every other type gets the SMS label.
        return ResourceText.getString(item.getType() == HistoryItem2.Type.CALL ? R.string.callItemLabel : R.string.smsItemLabel);
    }

    /**
     * Gives the name and a space when the name is not blank, then the number or the unknown-number
     * label. Example: a blank name with "555" gives "555".
     */
    private String getItemDescription(HistoryItem2 item) {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isBlank(item.getName())) {
            sb.append(item.getName());
            sb.append(" ");
        }
        if (!StringUtils.isBlank(item.getNumber())) {
            sb.append(item.getNumber());
        }
        else {
            sb.append(ResourceText.getString(R.string.unknownNumberLabel));
        }
        return sb.toString();
    }
}
