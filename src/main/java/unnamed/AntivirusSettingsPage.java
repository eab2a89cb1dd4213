/*
 * Fragment behind the advanced antivirus settings, laid out from settings_page_antivirus and
 * filled with descriptors fetched from the command bus. It keeps the root view from bindViews so
 * the two pickers and the unsafe-applications dialog can attach to it. Those show methods
 * therefore need bindViews to have run first. The picker opened last is held until saveState
 * releases it.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

import java.util.List;

public class AntivirusSettingsPage extends AbstractMenuFragment {

    private View rootView;
    /**
     * Holds only the picker opened last by either show method; each call replaces it.
     */
    private SpinnerMenuItemAdapter<IdValuePair<Integer>> picker;

    public AntivirusSettingsPage() {
        setContentLayoutId(R.layout.settings_page_antivirus);
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        this.rootView = rootView;
    }

    @Override
    public List<ListItemSettings> getDescriptors() {
        // Unchecked cast: the value stored under THREAT_LIST_KEY must be a List of
        // ListItemSettings, or callers fail later with a ClassCastException.
        return (List<ListItemSettings>) CommandBus.getSetting(ThreatListSettings.THREAT_LIST_KEY).getValue();
    }

    public void showUpdateIntervalPicker(List<IdValuePair<Integer>> choiceItems, int currentInterval,
                                         SelectableListFragment.SelectionListener<Integer> selectionListener) {
        SelectableListFragment.SelectionItemBinder<Integer> pickerDataAdapter = new SelectableListFragment.SelectionItemBinder<>(selectionListener);
        picker = new SpinnerMenuItemAdapter<>(pickerDataAdapter);
        // The picker preselects the list entry whose value matches currentInterval.
        picker.bindToMenuItem(findToggleItem(R.id.db_update_interval), R.string.antivirus_select_update_period,
                              choiceItems, IdValuePair.findByValue(choiceItems, currentInterval), rootView);
        picker.setOnDismissListener(pickerDataAdapter);
    }

    public void showUpdateServerPicker(List<IdValuePair<Integer>> choiceItems, int server, SelectableListFragment.SelectionListener<Integer> selectionListener) {
        SelectableListFragment.SelectionItemBinder<Integer> pickerDataAdapter = new SelectableListFragment.SelectionItemBinder<>(selectionListener);
        picker = new SpinnerMenuItemAdapter<>(pickerDataAdapter);
        IdValuePair<Integer> selectedObject = IdValuePair.findByValue(choiceItems, server);
        picker.bindToMenuItem(findToggleItem(R.id.db_update_server), R.string.antivirus_update_server,
                              choiceItems, selectedObject, rootView);
        // A stored server that matches neither list entry gets the development-server label, the
        // same fallback attachPage uses on the advanced settings page.
        if (selectedObject == null) { // devel version?
            findToggleItem(R.id.db_update_server).setValueRes(R.string.antivirus_devel_update_server);
        }
        picker.setOnDismissListener(pickerDataAdapter);
    }

    @Override
    public void saveState(StateWriter<ArgumentKey> stateToSave) {
        // Releases the open picker and drops the reference before the base state is saved, so a
        // later show call builds a new one.
        if (picker != null) {
            picker.release();
            picker = null;
        }
        super.saveState(stateToSave);
    }

    public void showDetectUnsafeDialog(BaseController.ClickListener clickListener) {
        ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
        // Offers cancel and enable buttons; the caller's listener decides what each one does.
        confirmDialog.setContent(R.string.antivirus_detect_unsafe, R.string.antivirus_pua_dialog_description, ToolbarButtons.cancelButton, ToolbarButtons.enableButton);
        confirmDialog.setClickListener(clickListener);
        confirmDialog.showInParent(rootView);
    }
}
