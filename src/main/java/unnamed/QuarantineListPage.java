/*
 * Lists quarantined threats with multi-selection. attachPage wires the ThreatItemsFragment
 * adapter, the delete and UPDATE_PERMISSION action buttons, and a listener that opens
 * QuarantineItemPage, then dispatches ownerProp; the handler refills the adapter. Delete
 * dispatches the selection on tagListProp. UPDATE_PERMISSION dispatches it on categoryListProp,
 * directly when no item is a non-application threat, or else after a storage permission request
 * whose client data carries ThreatReference keys. onRequestResult uses those keys to find the same
 * items in the current list.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Quarantine threats list
 */
@AnalyticsName("Quarantine")
public class QuarantineListPage extends ListPage<ThreatInfo> {

    /**
     * The one fragment this page returns as both controller and fragment; its adapter holds the
     * listed items.
     */
    private ThreatItemsFragment listModel = new ThreatItemsFragment();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void attachPage(final PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.quarantine_title);
        setListFragment(listModel.getAdapter());
        setActionButtons(PageButtons.<PageButton>listOf(ActionButtons.delete, AntivirusPermissions.UPDATE_PERMISSION));
        setListener(new ItemClickListener());
        CommandBus.dispatch(ScanPropertyGroup.ownerProp);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void hideBottomButtons() {
        // Dispatches ownerProp again before the base hides the buttons.
        CommandBus.dispatch(ScanPropertyGroup.ownerProp);
        super.hideBottomButtons();
    }

    class ItemClickListener implements ListPage.ItemListener<ThreatInfo> {

        @Override
        public void onItemSelected(final ThreatInfo item) {
            openItem(item);
        }
    }

    @Override
    public BaseContentFragment getController() {
        return listModel;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onAction(int action) {
        // The adapter's item list serves as the set of items both actions work on.
        final LinkedList<ThreatInfo> selectedItems = listModel.getAdapter().getItemsList();
        if (action == ActionButtons.delete.getCode()) {
            CommandBus.dispatch(ScanPropertyGroup.tagListProp, selectedItems);
            removeItems(selectedItems);
        } else if (action == AntivirusPermissions.UPDATE_PERMISSION.getCode()) {
            // When no item is a non-application threat, deletion needs no permission.
            if (!ThreatInfo.hasNonApplicationThreat(selectedItems)) {
                deleteItems(selectedItems);
            } else {
                final PermissionRequest requestData = new PermissionRequest(
                    ProtectionRequirements.ANTIVIRUS,
                    ProtectionRequirements.WRITE_STORAGE_FALLBACK_PERMISSION);
                // The items are encoded as references (file name and threat name) so they can
                // travel through the permission request and be matched again afterwards.
                final BinaryList<ThreatReference> references = new BinaryList<ThreatReference>(
                    ThreatReference.class, toReferenceMap(selectedItems).keySet());
                requestData.setClientData(references);
                requestPermission(requestData);
            }

        } else {
            super.onAction(action);
        }
    }

    private void openItem(final ThreatInfo item) {
        final Class<QuarantineItemPage> itemPageClass = QuarantineItemPage.class;
        // Passes only the quarantine file name; the item page finds the item again from the list
        // it receives.
        final StateWriter<StateKey> params = QuarantineItemPage.saveStateFor(item);
        navigateToController(itemPageClass, params);
    }

    @Handler(declaredIn = ScanSettingKeys.class, key = "${1068}")
    private void onItemsRemoved(final LinkedList<ThreatInfo> items) {
        // Replaces the whole list with the received items and clears any selection before the view
        // is shown.
        listModel.getAdapter().setItems(items);
        cancelSelection();
        onViewReady();
    }

    /** {@inheritDoc} */
    @Override
    protected void onRequestResult(final boolean success, final int clientOperation, final SerializedPayload<?> clientData) {
        if (!success) {
            return;
        }
        // Reads back the references stored in onAction and rebuilds the reference map from the
        // list as it is now, so filterByReferences can map the references to current ThreatInfo
        // objects.
        final BinaryList<ThreatReference> references = new BinaryList<ThreatReference>(ThreatReference.class);
        clientData.readInto(references);
        final List<ThreatInfo> allItems = listModel.getAdapter().getItems();
        final List<ThreatInfo> toRestore = ThreatReference.filterByReferences(toReferenceMap(allItems), references);
        deleteItems(toRestore);

    }

    private void deleteItems(final List<ThreatInfo> headers) {
        CommandBus.dispatch(ScanPropertyGroup.categoryListProp, headers);
        removeItems(headers);
    }

    /**
     * After updating the fragment and clearing the selection, the page leaves when the adapter
     * position is 0.
     */
    private void removeItems(final List<ThreatInfo> headers) {
        listModel.addItems(headers);
        cancelSelection();
        if (listModel.getAdapter().getPosition() == 0) {
            goBack();
        }
    }

    /**
     * Keys each item by a reference built from its file name and threat name, with the last two
     * fields null. LinkedHashMap keeps list order, and per Map.put a later item with an equal
     * reference replaces the earlier one.
     */
    private Map<ThreatReference, ThreatInfo> toReferenceMap(final List<ThreatInfo> headers) {
        final Map<ThreatReference, ThreatInfo> result = new LinkedHashMap<ThreatReference, ThreatInfo>(headers.size());
        for (final ThreatInfo fileHeader : headers) {
            result.put(new ThreatReference(fileHeader.getFileName(), fileHeader.getThreatName(), null, null), fileHeader);
        }
        return result;
    }
}
