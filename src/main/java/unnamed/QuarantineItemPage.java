/*
 * Shows the details of one quarantined item. The page gets only the item's quarantine file name,
 * through saved state that saveStateFor builds for navigation. attachPage dispatches ownerProp,
 * and the handler keyed on ScanSettingKeys receives a ThreatInfo list, finds the item by that name
 * and fills the FileInfoCard, or goes back if it is absent. The delete toolbar button dispatches
 * the item on tagListProp. The UPDATE_PERMISSION action dispatches it on categoryListProp, first
 * requesting storage permission unless the item is an application. Both paths then leave the page.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Quarantine item page
 */
public class QuarantineItemPage extends ResponseAwarePage {


    /**
     * State key for the quarantine file name; saveStateFor, saveState and restoreState must all
     * use this same key.
     */
    static final StateKey stateKey = StateKey.PARAM_1;

    /**
     * Set by restoreState and compared with each item's getQuaFileName in findItem.
     */
    private String quarantineFileName;
    /**
     * Null until a received list contains a match; the delete and action handlers work on it.
     */
    private ThreatInfo selectedItem;

    private FileInfoCard detailsModel = new FileInfoCard();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return detailsModel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attachPage(final PageFragment pageFrame) {
        super.attachPage(pageFrame);
        CommandBus.dispatch(ScanPropertyGroup.ownerProp);
    }

    @Handler(declaredIn = ScanSettingKeys.class, key = "${1068}")
    public void onQuarantineItems(final List<ThreatInfo> items) {
        // When the name is not in the list, the page leaves instead of showing an empty card.
        selectedItem = findItem(items, quarantineFileName);
        if (selectedItem != null) {
            showItem(selectedItem);
        } else {
            goBack();
        }
    }

    private void showItem(final ThreatInfo item) {
        // The parsed name feeds only the category label; the header is derived from the raw
        // threat-name string.
        final ThreatName threatDetailInfo = ThreatName.parseThreatName(item.getThreatName());
        detailsModel.setCategory(ThreatViewHelper.getCategoryLabel(threatDetailInfo));
        detailsModel.setPath(item.getFileName());
        detailsModel.setHeader(ThreatViewHelper.getThreatDisplayName(item.getThreatName()));
        detailsModel.setSize(new FileSize(item.getSize()));
        // getTime is passed to java.util.Date, which reads it as milliseconds since the epoch.
        detailsModel.setDate(DateFormatter.formatDate(new Date(item.getTime())));
        if (item.isApplication()) {
            detailsModel.setType(R.string.quarantine_type_application);
        } else {
            detailsModel.setType(R.string.quarantine_type_file);
        }

        setButtons(null, ToolbarButtons.delete);

        getPageFragment().getActionBar().setButtons(PageButtons.listOf(), PageButtons.listOf(AntivirusPermissions.UPDATE_PERMISSION));
        // Called only after every card field and button is set.
        onViewReady();

    }


    /**
     * Scans the list in order and returns the first item whose quarantine file name equals the
     * given one, or null when none matches.
     */
    private ThreatInfo findItem(final List<ThreatInfo> allItems, final String quarantineFileName) {
        ThreatInfo result = null;
        for (final ThreatInfo item : allItems) {
            if (item.getQuaFileName().equals(quarantineFileName)) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(final int senderId) {
        if (senderId == ToolbarButtons.delete.getCode()) {
            // Dispatches the single item on tagListProp, then leaves the page without waiting for
            // a reply.
            CommandBus.dispatch(ScanPropertyGroup.tagListProp, Collections.singletonList(selectedItem));
            goBack();
        } else {
            super.onItemClick(senderId);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onAction(final int action) {
        if (action == AntivirusPermissions.UPDATE_PERMISSION.getCode()) {
            // Applications are deleted at once. Other items first need the antivirus requirement
            // with the storage fallback permission, and onRequestResult finishes the deletion.
            if (selectedItem.isApplication()) {
                deleteSelected();
            } else {
                requestPermission(new PermissionRequest(
                    ProtectionRequirements.ANTIVIRUS,
                    ProtectionRequirements.WRITE_STORAGE_FALLBACK_PERMISSION));
            }
        } else {
            super.onAction(action);
        }
    }


    /** {@inheritDoc} */
    @Override
    protected void onRequestResult(final boolean success, final int clientOperation, final SerializedPayload<?> clientData) {
        // Deletes only when the permission was granted.
        if (success) {
            deleteSelected();
        }
    }

    /**
     * Dispatches the item on categoryListProp, then leaves the page; both the direct path and the
     * permission path end here.
     */
    private void deleteSelected() {
        CommandBus.dispatch(ScanPropertyGroup.categoryListProp, Collections.singletonList(selectedItem));
        goBack();
    }

    /**
     * Returns the view state which represents the given item
     *
     * @param item item to show
     * @return view state which represents the item
     */
    public static StateWriter<StateKey> saveStateFor(ThreatInfo item) {
        // The returned state carries only the item's quarantine file name, which restoreState
        // reads back into quarantineFileName.
        final StateWriter<StateKey> result = new StateWriter<StateKey>();
        result.putString(stateKey, item.getQuaFileName());
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void saveState(final StateWriter<StateKey> stateToSave) {
        stateToSave.putString(stateKey, quarantineFileName);
    }

    /** {@inheritDoc} */
    @Override
    public void restoreState(final StateReader<StateKey> stateToRestore) {
        quarantineFileName = stateToRestore.getString(stateKey);
    }


}
