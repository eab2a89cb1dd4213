package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.LinkedList;
import java.util.List;

/**
 * Communication history with all and blocked tabs. It opens on the blocked tab.
 */
@AnalyticsName("AntispamHistory")
public class AntispamHistoryPage extends ListPage<HistoryItem2> implements SelectionActionBarController.ActionButtonsProvider {

    public enum Tab {
        ALL_ITEMS,
        BLOCKED_ITEMS,
    }

    public static final PageButton callButton = PageButtons.create(R.drawable.callIcon, R.string.callLabel);
    public static final PageButton unblockButton = PageButtons.create(R.drawable.unblockIcon, R.string.unblockLabel);
    public static final PageButton adminUnblockButton = PageButtons.create(R.drawable.unblockIcon, R.string.adminUnblockLabel);

    private CallLogFragment historyList = new CallLogFragment();
    private Tab currentTab = Tab.BLOCKED_ITEMS;
    /**
     * 0 means not read yet; restoreState may set it. An attach with a non-zero value skips the
     * settings read.
     */
    private long lastUpdateTime = 0;

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void attachPage(PageFragment pageFragment) {
        super.attachPage(pageFragment);

        setHeaderTitle(R.string.historyTitle);
        setHelpUrl(AntispamHelpPages.historyHelpUrl);
        setListFragment(historyList.getAdapter());
        historyList.setActionButtonsProvider(this);
        // On first attach, the last modification time is read and notifyKey is dispatched. A null
        // setting throws on unboxing, and a stored 0 repeats this on every attach.
        if (lastUpdateTime == 0) {
            Long lastModificationTime = Settings3.getValue(AntispamSettings.logLastModificationTime);
            lastUpdateTime = lastModificationTime;

            CommandBus.dispatch(BlockSettings.notifyKey);
        }
        historyList.setLastCheckTime(lastUpdateTime);

        // force reapplies filters and selection mode even though the tab is unchanged.
        switchTab(currentTab, true);
    }

    @Override
    public BaseContentFragment getController() {
        return historyList;
    }

    /**
     * Returns null when nothing is selected. A single blocked item gets unblock or admin unblock
     * when its rule is found, plus delete. A single item that is not blocked gets call. Several
     * items get delete only on the blocked tab.
     */
    @Override
    public List<PageButton> getActionButtons(int selectedItemsCount) {
        List<PageButton> buttons = null;
        if (selectedItemsCount == 1) {
            if (historyList.getAdapter().getItemsList().get(0).getState() == HistoryItem2.State.BLOCKED) {
                HistoryItem2 historyItem = historyList.getAdapter().getItemsList().get(0);
                if (findRuleIndex(BlockRule.Owner.USER, historyItem.getRuleUuid()) != -1) {
                    buttons = PageButtons.addAll(buttons, new PageButton[]{unblockButton});
                }
                else if (findRuleIndex(BlockRule.Owner.ADMIN, historyItem.getRuleUuid()) != -1) {
                    // An admin rule offers the plain unblock button only when admin rules are
                    // editable.
                    buttons = PageButtons.addAll(buttons, new PageButton[]{isAdminRulesEditable() ? unblockButton : adminUnblockButton});
                }
                buttons = PageButtons.addAll(buttons, new PageButton[]{ActionButtons.deleteButton});
            }
            else {
                buttons = PageButtons.addAll(buttons, new PageButton[]{callButton});
            }
        }
        else if (selectedItemsCount > 1) {
            if (currentTab == Tab.BLOCKED_ITEMS) {
                buttons = PageButtons.addAll(buttons, new PageButton[]{ActionButtons.deleteButton});
            }
        }
        return buttons;
    }

    @Override
    public void onItemClick(int controlId) {
        if (controlId == R.id.allFilterButton) {
            switchTab(Tab.ALL_ITEMS, false);
        }
        else if (controlId == R.id.blockedFilterButton) {
            switchTab(Tab.BLOCKED_ITEMS, false);
        }
        // Always reaches super, tab ids included.
        super.onItemClick(controlId);
    }

    @Override
    public void onAction(int action) {
        if (action == ActionButtons.confirmDeleteButton.getCode()) {
            removeItems(historyList.getAdapter().getItemsList());
            // Removal is dispatched before the refresh.
            refreshList();
        }
        else if (action == unblockButton.getCode() || action == callButton.getCode() || action == adminUnblockButton.getCode()) {
            // All three buttons act on the first selected item through openItem.
            openItem(historyList.getAdapter().getItemsList().get(0));
        }
        else {
            super.onAction(action);
        }
    }

    private void removeItems(LinkedList<HistoryItem2> itemsToRemove) {
        CommandBus.dispatch(FilterSettings.numbersInputKey, itemsToRemove);
    }

    private void consumeRestoreFlag() {
        CommandBus.dispatch(FilterSettings.messageEventKey);
    }

    private void showAllPrompt() {
        CommandBus.dispatch(FilterSettings.smsEventKey);
    }

    @Handler(declaredIn = OptionSettings.class, key = "${922}")
    public void onHistoryCleared() {
        refreshButtons();
    }

    @Handler(declaredIn = OptionSettings.class, key = "${919}")
    public void onAllItemsLoaded(List<HistoryItem2> logAll) {
        updateItems(Tab.ALL_ITEMS, logAll);
    }

    @Handler(declaredIn = OptionSettings.class, key = "${921}")
    public void onBlockedItemsLoaded(List<HistoryItem2> logBlocked) {
        updateItems(Tab.BLOCKED_ITEMS, logBlocked);
        updateActions();
    }

    /**
     * A list for the tab that is not shown is dropped. Switching tabs later does not reapply it
     * here.
     */
    private void updateItems(Tab state, List<HistoryItem2> items) {
        if (state == currentTab) {
            historyList.setItems(items);
        }
    }

    /**
     * Returns the rule's position in the owner's list, or -1 for a blank uuid or no match.
     * RuleEditFragment uses this position, so the two lists must be in the same order.
     */
    private int findRuleIndex(BlockRule.Owner owner, String uuid) {
        int result = -1;
        int itemListIndex = 0;
        if (!StringUtils.isBlank(uuid)) {
            List<BlockRule> rules = (List<BlockRule>) CommandBus.dispatch(FilterSettings.rulesByOwnerKey, owner).getResult();
            for (BlockRule rule : rules) {
                if (uuid.equals(rule.getUuid())) {
                    result = itemListIndex;
                    break;
                }
                itemListIndex++;
            }
        }
        return result;
    }

    private void openItem(HistoryItem2 item) {
        if (item.getState() != HistoryItem2.State.BLOCKED) {
            // An item that is not blocked opens a new USER rule prefilled with its name and
            // number.
            openContact(item.getName(), item.getNumber());
        }
        else {
            openRule(item.getRuleUuid());
        }
    }

    /**
     * USER rules are searched before ADMIN rules. When neither has the uuid, nothing opens.
     */
    private void openRule(String uuid) {
        int index = findRuleIndex(BlockRule.Owner.USER, uuid);
        if (index != -1) {
            navigateToController(RuleEditFragment.class, RuleEditFragment.createIndexArguments(index, BlockRule.Owner.USER));
        }
        else {
            index = findRuleIndex(BlockRule.Owner.ADMIN, uuid);
            if (index != -1) {
                navigateToController(RuleEditFragment.class, RuleEditFragment.createIndexArguments(index, BlockRule.Owner.ADMIN));
            }
        }
    }

    private void openContact(String contactName, String phoneNumber) {
        navigateToController(RuleEditFragment.class, RuleEditFragment.createPersonArguments(contactName, phoneNumber, BlockRule.Owner.USER));
    }

    private boolean isAdminRulesEditable() {
        Boolean result = CommandBus.dispatch(FilterSettings.adminRulesEditableKey).getResult();
        // A null result throws on unboxing.
        return result;
    }

    private void switchTab(Tab state, boolean force) {
        if (currentTab != state || force) {
            currentTab = state;

            switch (currentTab) {
            case ALL_ITEMS:
                showAllItems();
                break;
            case BLOCKED_ITEMS:
                showBlockedItems();
                break;
            default:
                break;
            }
        }
    }

    private void showAllItems() {
        historyList.resetFilters();
        historyList.setAllFilterSelected(true);
        // The all tab is single-select and the blocked tab is multi-select. Any selection is
        // cleared on switch.
        setMultiSelectMode(false);
        cancelSelection();
        refreshButtons();
    }

    private void showBlockedItems() {
        historyList.resetFilters();
        historyList.setBlockedFilterSelected(true);
        setMultiSelectMode(true);
        cancelSelection();
        refreshButtons();
    }

    private void refreshButtons() {
        switch (currentTab) {
        case ALL_ITEMS:
            showAllPrompt();
            break;
        case BLOCKED_ITEMS:
            consumeRestoreFlag();
            break;
        default:
            break;
        }
    }

    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        stateToSave.putEnum(StateKey.SELECTED_TAB, currentTab);
        stateToSave.putLong(StateKey.LAST_UPDATE_TIME, lastUpdateTime);
        super.saveState(stateToSave);
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        // The tab and the time are restored before super, so the next attach can skip the settings
        // read when the time is non-zero.
        currentTab = stateToRestore.getEnum(StateKey.SELECTED_TAB, Tab.class);
        lastUpdateTime = stateToRestore.getLong(StateKey.LAST_UPDATE_TIME);
        super.restoreState(stateToRestore);
    }
}
