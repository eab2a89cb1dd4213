/*
 * Lists threats and resolves them in batches. The constructor creates the data source, and
 * attachPage attaches it and registers this page as its listener. Action and toolbar clicks map to
 * an action code, which is applied to the adapter's current items or to all of them. For action
 * codes 0 and 1 on lists holding non-application threats, a permission request carries the threat
 * references, and onRequestResult finds those threats again in the current list. resolveThreats
 * sends the threats on, removes the ones reported solved, and calls onAllResolved once the list is
 * empty.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;

import java.util.List;
import java.util.Map;

public abstract class UnresolvedThreatsBasePage<T extends ThreatItem> extends ListPage<T> implements
        ListPage.ItemListener<ThreatItem> {
    protected static final PageButton title = PageButtons.create(
            0,
            R.string.applyAllLabel);
    /**
     * Created once in the constructor by the subclass's createDataSource.
     */
    private ThreatListBaseFragment<T> dataSource;

    public UnresolvedThreatsBasePage() {
        // This calls an overridable method from the constructor, so subclass fields are not yet
        // initialized when createDataSource runs.
        dataSource = createDataSource();
    }

    @Override
    public BaseContentFragment getController() {
        return getDataSource();
    }

    @Override
    public BaseController getFragment() {
        return getDataSource();
    }

    public ThreatListBaseFragment<T> getDataSource() {
        return dataSource;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setListFragment(dataSource.getAdapter());

        dataSource.attach(this);
        dataSource.setListener(this);
    }

    @Override
    public void onAction(int action) {
        // applyAction maps to action code 1, STATUS_PERMISSION to 0 and SCAN_PERMISSION to 3, each
        // applied to the adapter's current items.
        if (action == ActionButtons.applyAction.getCode()) {
            performAction(1);
        } else if (action == AntivirusPermissions.STATUS_PERMISSION.getCode()) {
            performAction(0);
        } else if (action == AntivirusPermissions.SCAN_PERMISSION.getCode()) {
            performAction(3);
        } else {
            super.onAction(action);
        }
    }

    @Override
    public void onItemClick(int senderId) {
        // The apply-all toolbar button and the title button both apply action code 1 to every
        // item, not just the ones currently listed.
        if (senderId == ToolbarButtons.applyAllButton.getCode() || senderId == title.getCode()) {
            performOnAll(1);
        } else {
            super.onItemClick(senderId);
        }
    }

    protected final void performAction(int action) {
        List<T> items = dataSource.getAdapter().getItemsList();
        processThreats(items, action);
    }

    protected final void performOnAll(int action) {
        List<T> items = getDataSource().getAdapter().getAllItems();
        processThreats(items, action);
    }

    private void processThreats(List<T> threats, int action) {
        // actions 0 and 1 on file threats need write access to storage
        boolean mustRequestPermission = (action == 0
                || action == 1)
                && ThreatItem.hasNonApplicationThreats(threats);

        if (mustRequestPermission) {
            // Only references travel in the request, serialized as a BinaryList, so
            // onRequestResult must look up the live items again.
            Map<ThreatReference, T> threatMap = ThreatItem.indexByReference(threats);
            BinaryList<ThreatReference> threatReferences = new BinaryList<ThreatReference>(ThreatReference.class,
                    threatMap.keySet());

            PermissionRequest request = new PermissionRequest(ProtectionRequirements.ANTIVIRUS,
                    ProtectionRequirements.WRITE_STORAGE_PERMISSION);
            // The action code rides along as the client operation and comes back as
            // clientOperation.
            request.setClientOperation(action);
            request.setClientData(threatReferences);
            CommandBus.send(NotificationCommands.permissionCommand, new PermissionRequestEvent(getPageFragment(),
                    request));
        } else {
            resolveThreats(action, threats);
        }
    }

    @Override
    protected void onRequestResult(boolean permitted, int clientOperation, SerializedPayload<?> clientData) {
        // If permission is refused or no client data comes back, nothing is resolved.
        if (permitted && clientData != null) {
            BinaryList<ThreatReference> threatReferences = new BinaryList<ThreatReference>(ThreatReference.class);
            clientData.readInto(threatReferences);
            // Matches against the list's items at result time, not the objects that were
            // originally requested.
            Map<ThreatReference, T> threatsMap = ThreatItem.indexByReference(getListFragment().getItems());
            List<T> selectedThreats = ThreatReference.filterByReferences(threatsMap, threatReferences);
            resolveThreats(clientOperation, selectedThreats);
        }
    }

    protected void resolveThreats(int action, List<T> threats) {
        // set proposed action
        for (T threat : threats) {
            threat.setAction(action);
        }

        // resolve threats
        Command<T, List<T>> result = (Command) CommandBus.send(ScanPropertyGroup.pathMapProp, threats);
        // Only threats the command returns as solved are removed; the others stay listed.
        List<T> solvedThreats = result.getResult();

        // update UI
        for (ThreatItem threat : solvedThreats) {
            ((ThreatListBaseFragment) getDataSource()).removeItem(threat);
        }

        onThreatsResolved(solvedThreats);

        // Checked after the removals, so the batch that empties the list triggers onAllResolved.
        if (getDataSource().getAdapter().size() == 0) {
            onAllResolved();
        }
    }

    /**
     * Hook for subclasses, called with the solved threats before the empty-list check.
     */
    protected void onThreatsResolved(List<T> threats) {
    }

    protected void onAllResolved() {
        // By default sends scanNameProp; UnresolvedThreatsPage overrides this to go back instead.
        CommandBus.send(ScanProperties.scanNameProp);
    }

    @Override
    public void onItemSelected(ThreatItem item) {
        // Opens the detail page for the tapped threat, using arguments from
        // VirusInfoPage.toStateParams; null items are ignored.
        if (item != null) {
            navigateToController(VirusInfoPage.class, VirusInfoPage.toStateParams(item));
        }
    }

    protected abstract ThreatListBaseFragment<T> createDataSource();
}
