/*
 * Shows the checked pages of one browser. State written by createParams supplies the header text,
 * the key used to request the history and the checked count, and attachPage sends that request
 * through CommandBus. The history arrives in onHistoryLoaded and fills BrowserHistoryView. A long
 * press switches to selection, and the delete button sends the selection on and updates it in the
 * list.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;

import java.util.LinkedList;
import java.util.List;

public class BrowserHistoryPage extends ListPage<HistoryItem> implements ListAdapterKit.ItemLongClickListener<HistoryItem> {
    private String browserPackage;
    private int visitCount;
    private final BrowserHistoryView listView = new BrowserHistoryView();
    private String url;

    @Override
    public BaseContentFragment getController() {
        return getListView();
    }

    @Override
    public BaseController getFragment() {
        return getListView();
    }

    public BrowserHistoryView getListView() {
        return listView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        if (browserPackage != null) {
            setHeaderText(browserPackage);
        }

        setPageStatus(Severity.NORMAL);
        setListFragment(listView.getAdapter());
        listView.setCheckedCount(visitCount);

        listView.getAdapter().setOnItemChangedListener(this);
        setActionButtons(PageButtons.listOf(ActionButtons.deleteButton));

        // The package name restored into url is what the history request carries; the answer comes
        // back through onHistoryLoaded.
        CommandBus.send(SettingKeys.STRING_SETTING_E, url);
    }

    @Handler(declaredIn = ConfigKeys.class, key = "${878}")
    public void onHistoryLoaded(List<HistoryItem> items) {
        listView.setItems(items);
    }

    @Override
    public void onAction(int buttonId) {
        if (ActionButtons.deleteButton.getCode() == buttonId) {
            LinkedList<HistoryItem> selection = listView.getAdapter().getItemsList();
            // The selection is sent for deletion before the rows are updated locally; the empty
            // state and the selection mode are refreshed afterwards.
            CommandBus.send(SettingKeys.LIST_SETTING_H, selection);

            for (HistoryItem item : selection) {       //vymaze z listView
                listView.getAdapter().updateItem(item);
            }

            // aktualizuje zobrazenie prázdneho zoznamu
            listView.updateEmptyState();

            cancelSelection();
        } else {
            super.onAction(buttonId);
        }
    }

    /**
     * A long press starts selecting the items to delete.
     */
    @Override
    public void onChanged(HistoryItem item) {
        // Switching the action bar into selection mode and setting the delete button at the bottom
        // lets onAction handle the delete.
        getPageFragment().getActionBar().setMode(ToolbarScreen.Mode.SELECTING_ITEMS);
        getPageFragment().getActionBar().setBottomButtons(PageButtons.listOf(ActionButtons.deleteButton));
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        super.restoreState(stateToRestore);
        // PARAM_1 holds the application name from createParams, so browserPackage is what the
        // header shows; PARAM_2 holds the package name and ends up in url.
        browserPackage = stateToRestore.getString(StateKey.PARAM_1);
        url = stateToRestore.getString(StateKey.PARAM_2);
        visitCount = stateToRestore.getInt(StateKey.PARAM_3);
    }

    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        super.saveState(stateToSave);
        stateToSave.putString(StateKey.PARAM_1, browserPackage);
        stateToSave.putString(StateKey.PARAM_2, url);
        stateToSave.putInt(StateKey.PARAM_3, visitCount);
    }

    /**
     * Vrati stavovy objekt daneho prehliadaca.
     * @param browser Objekt prehliadaca.
     * @return Stavovy objekt.
     */
    public static StateWriter<StateKey> createParams(BrowserWrapper browser) {
        StateWriter<StateKey> params = new StateWriter<>();
        params.putString(StateKey.PARAM_1, browser.getApplicationName());
        params.putString(StateKey.PARAM_2, browser.getPackageName());
        params.putInt(StateKey.PARAM_3, browser.getCheckedPagesCount());
        return params;
    }
}
