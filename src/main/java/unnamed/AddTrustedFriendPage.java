/*
 * Wizard or standalone page that creates or edits one trusted friend through TrustedFriendEditor.
 * editedIndex is -1 for a new friend; otherwise it comes from the CURRENT_ITEM_INDEX state that
 * createArgs writes. In that case attachPage loads the stored friend at that index and adds the
 * toolbarButton26 menu item, which removes it. Picking a contact first asks for contact
 * permission, and a granted response with client operation 1 runs EventTypes.pickContact. The
 * picked contact's name and numbers then overwrite the edited friend. Saving copies the editor
 * fields into editedFriend and stores it as a new entry or an update, depending on editedIndex.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

import java.util.Collections;
import java.util.LinkedList;

@AnalyticsName("Add Trusted Friend")
public class AddTrustedFriendPage extends AbstractWizardPage {

  private final TrustedFriendEditor editorPage = new TrustedFriendEditor();
  private TrustedContact editedFriend;
  /**
   * -1 means a new friend is being added; any other value is the position of the stored entry
   * being edited.
   */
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
  public void attachPage(PageFragment pageFrame) {
    super.attachPage(pageFrame);

    setHeaderTitle(R.string.sim_guard_menu_trusted_friend);
    setHelpTopic(HelpTopics.TRUSTED_FRIENDS);

    editorPage.setValidityCallback(new BasePage.ValidityCallback());
    editorPage.setClickListener(this);

    // When the editor reports restored state, the friend is not rebound, so the restored field
    // values are not overwritten with stored data.
    if (!editorPage.isRestored()) {
      if (editedIndex == -1) {
        editedFriend = new TrustedContact();
      } else {
        editedFriend = CommandBus.runWith(AntispamSettings2.whenRuleIndex,
            Integer.valueOf(editedIndex)).getResult().copy();
        // Only existing entries get toolbarButton26, which onAction handles by removing
        // editedFriend and going back.
        getPageFragment().getToolbar().setMenuItems(Collections.singletonList(ToolbarButtons.toolbarButton26));
      }

      editorPage.bindFriend(editedFriend);
    }

    // The toolbarButton6 button, which proceeds without saving, is shown only when a wizard
    // controller is present.
    setButtons(wizardController == null ? null : ToolbarButtons.toolbarButton6, ToolbarButtons.toolbarButton13);
    editorPage.validate();
  }

  @Override
  public void restoreState(StateReader<StateKey> previousState) {
    super.restoreState(previousState);

    // Without CURRENT_ITEM_INDEX the index keeps its default of -1 and the page adds a new friend.
    if (previousState.contains(StateKey.CURRENT_ITEM_INDEX)) {
      editedIndex = previousState.getInt(StateKey.CURRENT_ITEM_INDEX);
    }
  }

  public static StateWriter<StateKey> createArgs(int currentIndex) {
    StateWriter<StateKey> params = new StateWriter<StateKey>();
    params.putInt(StateKey.CURRENT_ITEM_INDEX, currentIndex);
    return params;
  }

  public TrustedFriendEditor getEditor() {
    return editorPage;
  }

  @Handler(declaredIn = ExtendedEventTypes.class, key = "${334}")
  public void onContactPicked(Contact contact) {
    // A null contact leaves the edited friend unchanged. editedFriend must already have been set
    // by attachPage.
    if (contact != null) {
      editedFriend.setName(contact.getName());
      editedFriend.setNumbers(toNumberStrings(contact.getNumbers()));

      editorPage.bindFriend(editedFriend);
    }
  }

  /**
   * Keeps the contact's number order, and an empty input gives an empty list.
   */
  private LinkedList<String> toNumberStrings(LinkedList<PhoneNumber> numbers) {
    LinkedList<String> numbersList = new LinkedList<>();
    for (PhoneNumber number : numbers) {
      numbersList.add(number.getNumber());
    }
    return numbersList;
  }

  @Override
  public void onAction(int action) {
    if (action == ToolbarButtons.toolbarButton26.getId()) {
      CommandBus.runWith(AntispamSettings2.whenScope, editedFriend);
      goBack();
    } else {
      super.onAction(action);
    }
  }

  @Override
  public void onItemClick(int senderId) {
    if (senderId == R.id.pick_from_contact) {
      requestContactPermission();

    } else if (senderId == ToolbarButtons.toolbarButton13.getId()) {
      saveFriend();
      proceed();

    } else if (senderId == ToolbarButtons.toolbarButton6.getId()) {
      proceed();

    } else {
      super.onItemClick(senderId);
    }
  }

  private void requestContactPermission() {
    PermissionRequest permissionRequestData = new PermissionRequest(AntitheftPermissions.simGuardFeatureRequest, AntitheftPermissions.contactPermissions());
    // 1 marks the request made for picking a contact
    permissionRequestData.setClientOperation(1);
    CommandBus.runWith(NotificationCommands.permissionCommand, new PermissionRequestEvent(getPageFragment(), permissionRequestData));
  }

  @Handler(declaredIn = AccessCommands.class, key = "${586}")
  public void onPermissionResult(PermissionResponse result) {
    // Only operation 1 is handled. Responses for any other operation, and denied ones, do nothing.
    switch (result.getClientOperation()) {
      case 1:
        if (result.isSucceeded()) {
          CommandBus.run(EventTypes.pickContact);
        }
        break;
      default:
        break;
    }
  }

  private void saveFriend() {
    editorPage.fillFriend(editedFriend);

    // editedIndex then takes editedFriend.getId(), so a later save from this page goes to
    // whenRuleType unless that id is -1.
    if (editedIndex == -1) {
      CommandBus.runWith(AntispamSettings2.whenRuleState, editedFriend);
      editedIndex = editedFriend.getId();
    } else {
      CommandBus.runWith(AntispamSettings2.whenRuleType, editedFriend);
    }
  }

}
