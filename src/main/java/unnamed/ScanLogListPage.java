/*
 * Lists scan logs. attachPage sets up the ScanResultFragment adapter, a remove-selected action
 * button and itself as the item listener, then dispatches quarantineProp; the handler replaces the
 * adapter's items with the logs it receives. Selecting a log opens ScanLogDetailPage with that log
 * in its state. The delete action dispatches the adapter's item list on excludeListProp and
 * updates each item.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;

/**
 * Scan log list
 */
@AnalyticsName("AntivirusScanLogList")
public class ScanLogListPage extends ListPage<ScanLog> implements ListPage.ItemListener<ScanLog>, SelectionActionBarController.ActionButtonsProvider {

    private ScanResultFragment listModel = new ScanResultFragment();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void attachPage(final PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHelpPage(HelpPages3.scanLogsHelp);
        setHeaderTitle(R.string.scan_logs_title);
        setListFragment(listModel.getAdapter());
        setActionButtons(PageButtons.<PageButton>listOf(ActionButtons.removeSelected));
        setListener(this);
        CommandBus.dispatch(ScanPropertyGroup.quarantineProp);
    }

    @Override
    public BaseContentFragment getController() {
        return listModel;
    }

    @Handler(declaredIn = ScanSettingKeys.class, key = "${1073}")
    public void onLogsLoaded(final List<ScanLog> logs) {
        // Replaces the whole list on each delivery instead of merging.
        listModel.getAdapter().setItems(logs);
    }

    /** {@inheritDoc} */
    @Override
    public void onItemSelected(final ScanLog item) {
        // Navigates only when the adapter size is exactly 1; for any other size, selecting does
        // nothing here.
        if (listModel.getAdapter().size() == 1) {
            navigateToController(ScanLogDetailPage.class, ScanLogDetailPage.createState(item));
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onAction(final int action) {
        if (action == ActionButtons.delete.getCode()) {
            consumeRestoreFlag();
        } else {
            super.onAction(action);
        }
    }

    /**
     * Dispatches the adapter's item list on excludeListProp, updates each of those items in the
     * adapter, then refreshes the list once at the end.
     */
    private void consumeRestoreFlag() {
        final List<ScanLog> logItemsToDelete = listModel.getAdapter().getItemsList();
        CommandBus.dispatch(ScanPropertyGroup.excludeListProp, logItemsToDelete);
        for (ScanLog item : logItemsToDelete) {
            listModel.getAdapter().updateItem(item);
        }
        refreshList();
    }

}
