/*
 * Keeps a ToolbarScreen in step with the selection of a ListAdapterKit list. When enabled, it
 * registers itself on the list twice: as the long-click listener, whose onChanged enters selection
 * mode, and as the row listener, whose bindView recomputes the toolbar from the selected count
 * after each row change. updateSelection switches between STANDARD and SELECTING_ITEMS modes,
 * shows the count and the bottom bar, and lets an ActionButtonsProvider supply buttons. In
 * multi-select mode the controller turns the list's multi-select on at a long click and off again
 * when the selection empties.
 */
package unnamed;

import android.view.View;

import unnamed.ListAdapterKit.ItemClickListener;
import unnamed.ListAdapterKit.ItemLongClickListener;
import unnamed.ToolbarScreen.Mode;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls standard action bar for list like fragments.
 */
public class SelectionActionBarController<T> implements ItemLongClickListener<T>, ItemClickListener<T> {
    /**
     * Provides buttons for different selection modes
     */
    public interface ActionButtonsProvider {
        List<PageButton> getFixedActionButtons();

        List<PageButton> getOverflowActionButtons();

        /**
         * Receives the current selection count, which is at least 1 whenever this is called.
         */
        List<PageButton> getActionButtons(int selectedItemsCount);

        List<PageButton> getSelectionTitle();
    }

    private ToolbarScreen actionBar;
    private ListAdapterKit<T> listView;

    /**
     * The public constructors always pass an empty list here, so bottom buttons then come from the
     * ActionButtonsProvider.
     */
    private List<PageButton> singleItemActionButtons;
    private ActionButtonsProvider actionButtonsProvider;
    private boolean multiSelectMode;
    private boolean actionBarEnabled = true;

    private SelectionActionBarController(ToolbarScreen actionBar, ListAdapterKit<T> listView,
                                         List<PageButton> singleItemActionButtons, boolean multiSelectMode) {
        if (singleItemActionButtons == null) {
            // A null list is logged and replaced, so later isEmpty checks need no null guard.
            Logger.log(LogZones.FLAG_ERROR, SelectionActionBarController.class, new Object[]{"${609}"});
            singleItemActionButtons = new ArrayList<PageButton>();
        }

        this.actionBar = actionBar;
        setListView(listView);
        this.singleItemActionButtons = singleItemActionButtons;
        this.multiSelectMode = multiSelectMode;
    }

    /**
     * Creates the controller with multi selection disabled.
     */
    public SelectionActionBarController(ToolbarScreen actionBar, ListAdapterKit<T> listView,
                                        ActionButtonsProvider buttons) {
        this(actionBar, listView, buttons, false);
    }

    /**
     * Creates the controller with the given multi selection mode.
     */
    public SelectionActionBarController(ToolbarScreen actionBar, ListAdapterKit<T> listView,
                                        ActionButtonsProvider buttons, boolean selectAll) {
        // The provider is stored after the chained constructor has already run setListView, which
        // does not read it.
        this(actionBar, listView, new ArrayList<PageButton>(), selectAll);

        this.actionButtonsProvider = buttons;
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    public void setActionBarEnabled(boolean selectable) {
        this.actionBarEnabled = selectable;

        // Passing null unregisters both listeners. With a null list only the flag changes, and
        // setListView applies it later.
        if (listView != null) {
            if (selectable) {
                listView.setOnItemChangedListener(this);
                listView.setViewBinder(this);
            } else {
                listView.setOnItemChangedListener(null);
                listView.setViewBinder(null);
            }
        }
    }

    /**
     * Changes list view for which is this listener registered
     */
    public void setListView(ListAdapterKit<T> listView) {
        // A null list is ignored and the previous one kept; a new list is put back into
        // single-select mode before listeners are registered.
        if (listView != null) {
            this.listView = listView;
            this.listView.setVisible(false);

            setActionBarEnabled(actionBarEnabled);
        }
    }

    @Override
    public void bindView(T obj, View view) {
        // Called through the list's onRowViewClicked for every row selection change; size() is the
        // selected-row count after that change.
        if (actionBarEnabled) {
            //refresh actions when clicked
            updateSelection(listView.size());
        }
    }

    public boolean isActionBarEnabled() {
        return actionBarEnabled;
    }

    private void updateSelection(int selectionCount) {
        //update status bar text
        //update standard actions - reset
        if (selectionCount == 0) {
            // With nothing selected, selection mode is left only if it is active, and in
            // multi-select mode the list returns to single-select.
            if (actionBar.isSelectionActive()) {
                actionBar.setMode(Mode.STANDARD);

                if (multiSelectMode) {
                    //pull list back
                    listView.setVisible(false);
                }
            }
        } else if (selectionCount == 1) {
            // The first selection enters selection mode and applies the single-item buttons only
            // when entering.
            if (!actionBar.isSelectionActive()) {
                actionBar.setMode(Mode.SELECTING_ITEMS);

                if (!singleItemActionButtons.isEmpty()) {
                    actionBar.setBottomButtons(singleItemActionButtons);
                }
            }
        } else {
            if (!actionBar.isSelectionActive()) {
                actionBar.setMode(Mode.SELECTING_ITEMS);
            }

            if (singleItemActionButtons.isEmpty()) {
                actionBar.setBottomButtons(singleItemActionButtons);
            }
        }

        // on top of them set plugin actions
        if (actionButtonsProvider != null) {
            // Provider buttons are set after the mode buttons above.
            updateActionButtons(selectionCount);
        }

        // The bottom bar shows only while at least one row is selected.
        actionBar.setBottomVisible(selectionCount != 0);
        actionBar.setSelectedCount(selectionCount);
    }

    /**
     * Extracts action buttons from associated plugin
     */
    private void updateActionButtons(int selectionCount) {
        // With no selection the toolbar gets the fixed buttons, plus the overflow ones only if
        // that list is non-empty.
        if (selectionCount == 0) {
            List<PageButton> overflowActionButtons = actionButtonsProvider.getOverflowActionButtons();
            if ((overflowActionButtons != null) && (!overflowActionButtons.isEmpty())) {
                actionBar.setButtons(actionButtonsProvider.getFixedActionButtons(), overflowActionButtons);
            } else {
                actionBar.setFixedButtons(actionButtonsProvider.getFixedActionButtons());
            }
        } else {
            List<PageButton> buttons = actionButtonsProvider.getActionButtons(selectionCount);
            List<PageButton> fixedButtons = actionButtonsProvider.getFixedActionButtons();
            List<PageButton> removed = null;
            // Bottom buttons are the provider's selection buttons minus those already fixed,
            // compared with equals: buttons [A, B, C] with fixed [A] give [B, C]. If the fixed
            // list is null, all buttons are used.
            if ((buttons != null) && (fixedButtons != null)) {
                for (PageButton b : buttons) {
                    if (!fixedButtons.contains(b)) {
                        removed = PageButtons.addAll(removed, new PageButton[]{b});
                    }
                }
            }

            if (fixedButtons == null) {
                removed = PageButtons.addAll(removed, buttons);
            }

            actionBar.setBottomButtons(removed);

            actionBar.setSelectionButtons(actionButtonsProvider.getSelectionTitle());
        }
    }

    @Override
    public void onChanged(T obj) {
        // activate list view
        if (multiSelectMode) {
            // The adapter calls this before toggling the long-clicked row, so turning multi-select
            // on here keeps earlier selections from being cleared.
            listView.setVisible(true);
        }
        actionBar.setMode(Mode.SELECTING_ITEMS);

        if (!singleItemActionButtons.isEmpty()) {
            actionBar.setBottomButtons(singleItemActionButtons);
        } else if (actionButtonsProvider != null) {
            // size() still excludes the long-clicked row here. Long-clicking with nothing selected
            // passes 0 and shows the fixed buttons, and the toggle that follows calls bindView,
            // which recomputes with 1.
            updateActionButtons(listView.size());
        }
    }

    /**
     * Disables selection in the list view and resets status bar to standard mode
     */
    public void reset() {
        // disable list view
        listView.setVisible(false);
        // Multi-select is switched off first, then every row is deselected; each deselection can
        // call bindView while the controller is enabled.
        listView.setClickable(false);

        // reset status bar
        actionBar.setMode(Mode.STANDARD);
        actionBar.setBottomVisible(false);

        // Recomputes the toolbar from the now-empty selection, but only if a provider is set.
        refresh();
    }

    /**
     * Updates selection controller, usefull if  list selection changed without any listener.
     */
    public void refresh() {
        // Without a provider nothing is updated and an error is logged.
        if (actionButtonsProvider != null) {
            updateSelection(listView.size());
        } else {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${610}"});
        }
    }

    public void clearSelection() {
        if (actionButtonsProvider != null) {
            // Resets the toolbar as if nothing were selected, without deselecting any rows.
            updateSelection(0);
        } else {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${611}"});
        }
    }

    public ListAdapterKit<T> getListView() {
        return listView;
    }
}
