/*
 * Base list page that drives a SelectionActionBarController. attachPage or attach creates the
 * controller on the page fragment's action bar and turns on multi-select; most setters below log
 * an error instead of acting while it is missing. The controller asks this page for buttons
 * through getActionButtons, getFixedActionButtons, getOverflowActionButtons and getSelectionTitle.
 * It calls bindView for item taps, which either opens the item through an ItemListener or toggles
 * its selection. onAction handles the select and cancel codes before passing every action to the
 * base page.
 */
package unnamed;

import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class ListPage<T> extends ResponseAwarePage implements ContentPage.ContentController, ListAdapterKit.ItemClickListener<T>,
    SelectionActionBarController.ActionButtonsProvider {
  private SelectionActionBarController<T> listController;
  private ItemListener<T> itemListener;
  private List<PageButton> ownActions = new ArrayList<>();
  private List<PageButton> selectionActions = new ArrayList<>();
  private List<PageButton> actionButtons = new ArrayList<>();
  private boolean multiSelectMode = false;

  /**
   * The list is stored as given, not copied, and updateActions needs the controller, so call this
   * after attach.
   */
  protected void setActionButtons(List<PageButton> actionButtons) {
    this.actionButtons = actionButtons;
    updateActions();
  }

  @Override
  public List<PageButton> getActionButtons(int selectedItemsCount) {
    List<PageButton> result = null;

    // An empty custom list counts as unset: List.equals compares contents, so any empty list
    // equals ActionButtons.actionButtonList. Example with no custom buttons and multiSelectMode
    // true: count 0 gives the fixed buttons, count 1 gives actionButton10 then actionButton12, and
    // count 3 gives only actionButton12. A negative count with no custom buttons returns null.
    if (selectedItemsCount == 0) {
      result = PageButtons.addAll(result, getFixedActionButtons());
    } else if (!actionButtons.equals(ActionButtons.actionButtonList)) {
      result = PageButtons.addAll(result, actionButtons);
    } else {
      if (selectedItemsCount == 1) {
        result = PageButtons.addAll(result, new PageButton[] {multiSelectMode ? ActionButtons.actionButton10 : ActionButtons.actionButton9});
      }
      if (selectedItemsCount > 0) {
        result = PageButtons.addAll(result, new PageButton[] {multiSelectMode ? ActionButtons.actionButton12 : ActionButtons.actionButton11});
      }
    }
    return result;
  }

  @Override
  public List<PageButton> getFixedActionButtons() {
    List<PageButton> result = new ArrayList<>();

    if (hasHelpPage()) {
      result.add(ActionButtons.actionButton8);
    }
    result.addAll(ownActions);
    return result;
  }

  @Override
  public List<PageButton> getOverflowActionButtons() {
    return selectionActions;
  }

  @Override
  public List<PageButton> getSelectionTitle() {
    List<PageButton> result = new ArrayList<>();

    if (listController.isMultiSelectMode()) {
      result.add(ActionButtons.actionButton22);
    }

    return result;
  }

  @Override
  public void attachPage(PageFragment pageFrame) {
    super.attachPage(pageFrame);
    listController = new SelectionActionBarController<T>(getPageFragment().getActionBar(), null, this);
    setMultiSelectMode(true);
  }

  @Override
  public void attach(PageFragment pageFrame, ContentPage container) {
    // Calls the base attachPage directly, not this class's override, so the controller is created
    // once; this path also registers the page with CommandBus.
    super.attachPage(pageFrame);
    listController = new SelectionActionBarController<T>(getPageFragment().getActionBar(), null, this);
    setMultiSelectMode(true);
    CommandBus.registerHandler(this);
  }

  @Override
  public void onAction(int action) {
    // actionButton22 is the title button that getSelectionTitle adds in multi-select mode, and it
    // makes the list clickable. Otherwise the selection is reset when this page is the fragment's
    // current controller or the action is actionButton2's code.
    if (action == ActionButtons.actionButton22.getCode()) {
      listController.getListView().setClickable(true);
    } else if ((getPageFragment().getCurrentController() == this) || (action == ActionButtons.actionButton2.getCode())) {
      cancelSelection();
    }

    super.onAction(action);
  }

  protected void cancelSelection() {
    getListController().reset();
  }

  protected void updateActions() {
    listController.refresh();
  }

  protected void refreshList() {
    listController.clearSelection();
  }

  @Override
  public void bindView(T item, View view) {
    // Example: with a listener set, the action bar enabled, no active selection and a one-item
    // list, tapping that item calls onItemSelected; with two items it toggles selection instead.
    // An unselected view is handled only while the action bar is enabled and a selection is
    // active.
    if (view.isSelected()) {
      if ((itemListener != null) && ((!getListController().isActionBarEnabled()) || ((!getPageFragment().getActionBar().isSelectionActive()) && (getListController().getListView()
          .size() == 1)))) {
        itemListener.onItemSelected(item);
      } else {
        handleItemSelection(item, view);
      }
    } else if ((getListController().isActionBarEnabled()) && (getPageFragment().getActionBar().isSelectionActive())) {
      handleItemSelection(item, view);
    }
  }

  protected void handleItemSelection(T item, View view) {
    getListController().bindView(item, view);
  }

  private SelectionActionBarController<T> getListController() {
    return listController;
  }

  protected void setListFragment(ListAdapterKit<T> listViewFragment) {
    if (listController != null) {
      listController.setListView(listViewFragment);
    } else {
      Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] {"${573}"});
    }
  }

  protected ListAdapterKit<T> getListFragment() {
    ListAdapterKit<T> result = null;
    if (listController != null) {
      result = listController.getListView();
    } else {
      Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] {"${574}"});
    }

    return result;
  }

  /**
   * The flag is stored even without a controller, so getActionButtons still uses it.
   */
  protected void setMultiSelectMode(boolean multiSelectMode) {
    this.multiSelectMode = multiSelectMode;
    if (listController != null) {
      listController.setMultiSelectMode(multiSelectMode);
    } else {
      Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] {"${575}"});
    }
  }

  protected void setListActionBarEnabled(boolean listActionBarEnabled) {
    if (listController != null) {
      listController.setActionBarEnabled(listActionBarEnabled);
    } else {
      Logger.log(LogZones.FLAG_ERROR, ListPage.class, new Object[] {"${576}"});
    }
  }

  /**
   * Without selection, tapping an item opens it through the ItemListener.
   */
  protected void setSelectionEnabled(boolean selectionEnabled) {
    setListActionBarEnabled(selectionEnabled);
  }

  /**
   * Lets the base page handle a click that the subclass does not.
   */
  protected void handleSender(Integer sender) {
    super.onItemClick(sender);
  }

  protected void setListener(ItemListener<T> listener) {
    itemListener = listener;
    // The binder is installed only for a non-null listener. Clearing the listener keeps the
    // binder, but bindView then never calls onItemSelected.
    if (itemListener != null)
      if (listController != null)
        listController.getListView().setViewBinder(this);
      else
        Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] {"${577}"});
  }

  public static abstract interface ItemListener<T> {
    public abstract void onItemSelected(T item);
  }
}
