/*
 * Unresolved threats list, built on the base page with a ThreatItemListFragment as its source.
 * attachPage sets the title, action buttons and toolbar, then requests data through noticeProp.
 * The list arrives in onThreatsChanged, a CommandBus handler that replaces the items and the page
 * status. The page goes back when an update brings an empty list or when all threats are resolved.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;

@AnalyticsName ("AntivirusUnresolvedThreats")
public class UnresolvedThreatsPage extends UnresolvedThreatsBasePage<ThreatItem> {
    @Override
    public BaseContentFragment getController() {
        return getUnresolvedSource();
    }

    @Override
    public BaseController getFragment() {
        return getUnresolvedSource();
    }

    @Override
    public ThreatListBaseFragment getDataSource() {
        return getUnresolvedSource();
    }

    @Override
    protected ThreatListBaseFragment createDataSource() {
        return createUnresolvedSource();
    }

    protected ThreatItemListFragment createUnresolvedSource() {
        return new ThreatItemListFragment();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.unresolvedThreatsTitle);

        setActionButtons(PageButtons.listOf(ActionButtons.applyAction,
                AntivirusPermissions.SCAN_PERMISSION,
                AntivirusPermissions.STATUS_PERMISSION));

        setButtons(null, ToolbarButtons.applyAllButton);
        sendNoticeRequest();

        setListener(this);
    }

    private void sendNoticeRequest() {
        CommandBus.send(ScanPropertyGroup.noticeProp);
    }

    public ThreatItemListFragment getUnresolvedSource() {
        // This cast holds because createDataSource returns createUnresolvedSource, whose type is
        // ThreatItemListFragment.
        return (ThreatItemListFragment) super.getDataSource();
    }

    @Handler (declaredIn = ScanSettingKeys.class, key = "${1066}")
    public void onThreatsChanged(List<ThreatItem> threats) {
        // Replaces the whole list with each update, rather than merging it.
        getListFragment().setItems(threats);
        onViewReady();

        setPageStatus(ThreatViewHelper.getScanResultState(threats));

        // An empty update goes back, and updateActions still runs after goBack.
        if (threats.size() == 0) {
            goBack();
        }
        updateActions();
    }

    @Override
    protected void onAllResolved() {
        // Replaces the base behaviour of sending scanNameProp.
        goBack();
    }
}
