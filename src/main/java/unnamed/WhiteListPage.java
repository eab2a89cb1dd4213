/*
 * Shows the ignored threats in two lists, applications and files, and lets an admin remove
 * entries. consumeRestoreFlag loads the ignore list through historyProp on attach and after each
 * removal, and goes back when the list is empty. The lists drive selection mode: this page is the
 * view binder and change listener of both, and each bound row brings the toolbar back in step with
 * the number of selected entries.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;

@AnalyticsName ("AntivirusWhiteList")
public class WhiteListPage extends BasePage
        implements ListAdapterKit.ItemLongClickListener<SimpleThreatInfo>,
        ListAdapterKit.ItemClickListener<SimpleThreatInfo>, ClickReceiver {
    // Removing entries requires ADMIN.
    private static final PageButton removeButton = PageButtons.create(R.drawable.removeIcon, R.string.removeLabel,
            AccessRight.ADMIN);
    private IgnoredThreatsPage ignoredThreatsPage = new IgnoredThreatsPage();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.whiteListTitle);
        // This page receives row binding and change calls from both lists.
        ignoredThreatsPage.getApplicationThreats().setViewBinder(this);
        ignoredThreatsPage.getApplicationThreats().setOnItemChangedListener(this);
        ignoredThreatsPage.getFileThreats().setViewBinder(this);
        ignoredThreatsPage.getFileThreats().setOnItemChangedListener(this);
        consumeRestoreFlag();
    }

    @Override
    public BaseContentFragment getController() {
        return ignoredThreatsPage;
    }

    @Override
    public void onAction(int action) {
        if (action == removeButton.getCode()) {
            // Sends the selected rows to be removed, then reloads the rest. Removing the last rule
            // therefore closes the page through consumeRestoreFlag, after the selection is reset.
            List<SimpleThreatInfo> selected = ignoredThreatsPage.getIgnoredThreats();
            resetSelection();
            saveIgnoreRules(selected);
        } else if (action == ActionButtons.selectAllAction.getCode()) {
            // Select all makes both lists clickable; it does not mark any rows itself.
            ignoredThreatsPage.getApplicationThreats().setClickable(true);
            ignoredThreatsPage.getFileThreats().setClickable(true);
        } else if (action == ActionButtons.cancelSelectionAction.getCode()) {
            resetSelection();
        } else {
            super.onAction(action);
        }
    }

    protected void consumeRestoreFlag() {
        // An empty result closes the page; otherwise the lists are refilled.
        List<SimpleThreatInfo> ignores = CommandBus.send(ScanPropertyGroup.historyProp).getResult();
        if (!ignores.isEmpty()) {
            ignoredThreatsPage.setIgnoredThreats(ignores);
        } else {
            goBack();
        }
    }

    private void saveIgnoreRules(List<SimpleThreatInfo> ignoreRules) {
        // Sends the rows chosen for removal, then reloads through historyProp so that both lists
        // match the stored rules.
        CommandBus.send(ScanPropertyGroup.renameMapProp, ignoreRules);
        consumeRestoreFlag();
    }

    @Override
    public void bindView(SimpleThreatInfo item, View itemView) {
        // Called for each bound row, and recounts the selected entries every time.
        updateSelectionBar(ignoredThreatsPage.getIgnoredThreats().size());
    }

    private void updateSelectionBar(int selection) {
        ToolbarScreen actions = getPageFragment().getActionBar();
        // Zero leaves selection mode only if it is active, and a positive count enters it only if
        // it is not; the count is shown either way. For example, 2 selected while in standard mode
        // enters selection mode and shows 2.
        if (selection == 0) {
            if (actions.isSelectionActive()) {
                resetSelection();
            }
        } else if (!actions.isSelectionActive()) {
            enterSelectionMode();
        }
        actions.setSelectedCount(selection);
    }

    // Both lists keep all their rows, none selected.
    private void resetSelection() {
        ToolbarScreen actions = getPageFragment().getActionBar();
        actions.setMode(ToolbarScreen.Mode.STANDARD);
        // Hides the bottom bar that holds the remove button.
        getPageFragment().getActionBar().setBottomVisible(false);

        ignoredThreatsPage.getApplicationThreats().setItems(ignoredThreatsPage.getApplicationThreats().getAllItems());
        ignoredThreatsPage.getFileThreats().setItems(ignoredThreatsPage.getFileThreats().getAllItems());
    }

    @Override
    public void onChanged(SimpleThreatInfo data) {
        // Any change to a row enters selection mode, even when it is already active.
        enterSelectionMode();
    }

    protected void enterSelectionMode() {
        getPageFragment().getActionBar().setMode(ToolbarScreen.Mode.SELECTING_ITEMS);
        // Remove sits in the bottom bar, and select all in the selection bar.
        getPageFragment().getActionBar().setBottomButtons(PageButtons.listOf(removeButton));
        getPageFragment().getActionBar().setSelectionButtons(PageButtons.listOf(ActionButtons.selectAllAction));
    }
}
