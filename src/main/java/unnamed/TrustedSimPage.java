/*
 * Adds or edits one trusted SIM through TrustedSimEditor. editedIndex, which stays -1 unless
 * CURRENT_ITEM_INDEX was restored, picks the mode. A new entry is prefilled with the current SIM
 * when that SIM is not yet trusted. An existing entry is loaded by index and gets the
 * toolbarButton26 delete action. Saving writes the editor fields into editedSim and sends it as a
 * new or updated entry. Deleting the SIM in use first shows the editor's confirmation dialog,
 * whose toolbarButton17 button then removes it.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

import java.util.Collections;
import java.util.List;

public class TrustedSimPage extends BasePage {

  private final TrustedSimEditor editor = new TrustedSimEditor();
  private TrustedSim editedSim;
  private int editedIndex = -1;

  @Override
  public BaseContentFragment getContent() {
    return getEditor();
  }

  @Override
  public BaseContentFragment getController() {
    return getEditor();
  }

  @Override
  public void attachPage(PageFragment pageFragment) {
    super.attachPage(pageFragment);

    setHeaderTitle(R.string.sim_guard_menu_trusted_sim_card);

    editor.setValidityCallback(new BasePage.ValidityCallback());
    editor.setClickListener(this);

    setButtons(null, ToolbarButtons.toolbarButton13);

    // Validates before loadSim binds any data; bindSim validates again once the fields are filled.
    editor.validate();
    loadSim();
  }

  private void loadSim() {
    if (editedIndex == -1) {
      String currentSimIMSI = CommandBus.run(AntispamSettings2.ruleName).getResult();
      List allSimCards = CommandBus.run(AntispamSettings2.ruleNumbers).getResult();

      boolean currentSimAlreadyDefined = false;
      // Example: if the current value is "A" and the stored SIMs hold "B" and "A", the form opens
      // empty. With only "B" stored, it is prefilled with the operator name and "A".
      for (TrustedSim sim : (List<TrustedSim>) allSimCards) {
        if (sim.getImsi().equals(currentSimIMSI)) {
          currentSimAlreadyDefined = true;
          break;
        }
      }

      if (!currentSimAlreadyDefined) {
        editedSim = new TrustedSim(AppContext.getComponent(TelephonyInfo.class).getSimOperatorName(), currentSimIMSI);
      } else {
        editedSim = new TrustedSim();
      }

    } else {
      editedSim = CommandBus.runWith(AntispamSettings2.groupIdByOwner, Integer.valueOf(editedIndex)).getResult().copy();

      getPageFragment().getToolbar().setMenuItems(Collections.singletonList(ToolbarButtons.toolbarButton26));
    }

    editor.bindSim(editedSim);
  }

  public TrustedSimEditor getEditor() {
    return editor;
  }

  @Override
  public void onAction(int action) {
    if (action == ToolbarButtons.toolbarButton26.getId()) {
      deleteSim();
    } else {
      super.onAction(action);
    }
  }

  @Override
  public void onItemClick(int sender) {
    if (ToolbarButtons.toolbarButton13.getId() == sender) {

      editor.fillSim(editedSim);

      // A new SIM is sent with ownerKey, the same command AddCurrentSimPage uses; an existing SIM
      // is sent with ownerScope.
      if (editedIndex == -1) {
        CommandBus.runWith(AntispamSettings2.ownerKey, editedSim);
      } else {
        CommandBus.runWith(AntispamSettings2.ownerScope, editedSim);
      }

      goBack();

    } else if (ToolbarButtons.toolbarButton17.getId() == sender) {
      // Reached from the confirmation dialog, because TrustedSimEditor passes this page on as the
      // dialog's click listener.
      CommandBus.runWith(AntispamSettings2.ownerTimeRange, editedSim);
      getPageFragment().finish();
    }
  }

  @Override
  public void restoreState(StateReader<StateKey> stateToRestore) {
    // Without CURRENT_ITEM_INDEX, editedIndex keeps its value, -1 by default, and the page adds a
    // new SIM.
    if (stateToRestore.contains(StateKey.CURRENT_ITEM_INDEX)) {
      editedIndex = stateToRestore.getInt(StateKey.CURRENT_ITEM_INDEX);
    }

    super.restoreState(stateToRestore);
  }

  public static StateWriter<StateKey> createArgs(int currentItemIndex) {
    StateWriter<StateKey> settings = new StateWriter<StateKey>();
    settings.putInt(StateKey.CURRENT_ITEM_INDEX, currentItemIndex);

    return settings;
  }

  private void deleteSim() {
    String currentSimIMSI = CommandBus.run(AntispamSettings2.ruleName).getResult();

    // the SIM in use needs a confirmation before it is removed
    if (!StringUtils.isBlank(currentSimIMSI) && currentSimIMSI.equals(editedSim.getImsi())) {
      // Removal then waits until toolbarButton17 arrives in onItemClick.
      editor.findOverlayView();

    } else {
      // A blank current value never matches, so when the current SIM is unknown any SIM is removed
      // without confirmation.
      CommandBus.runWith(AntispamSettings2.ownerTimeRange, editedSim);
      getPageFragment().finish();
    }
  }
}
