/*
 * Wizard page for editing the stored anti-theft contact details. On attach it loads the stored
 * details, or a new object when the store returns the no-op instance, fills the view and wires
 * validation to the toolbar button. Tapping a phone row records its index and asks for contact
 * permission; a granted result dispatches a pick-contact event, and the numbers of the picked
 * contact replace that row. The confirm button copies the fields back into the details object,
 * dispatches it and moves the wizard on.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

import java.util.LinkedList;

@AnalyticsName("Contact details")
public class ContactDetailsPage extends AbstractWizardPage {
  private ContactDetails contactDetails;
  /**
   * The view calls this with the index of the tapped phone row, and the index is kept so that
   * onContactPicked knows where to insert.
   */
  private ContactListAdapter.ContactClickListener pageListener = new ContactListAdapter.ContactClickListener() {
    @Override
    public void onContactClick(final int index) {
      selectedIndex = index;
      requestContactPermission();
    }
  };
  private ContactDetailsView detailsView = new ContactDetailsView(pageListener);
  /**
   * Zero-based position of the row that a picked contact replaces. It stays 0 until a row is
   * tapped.
   */
  private int selectedIndex = 0;

  @Override
  public BaseContentFragment getController() {
    return getDetailsView();
  }

  @Override
  public BaseController getFragment() {
    return getDetailsView();
  }

  public ContactDetailsView getDetailsView() {
    return detailsView;
  }

  @Override
  public void attachPage(final PageFragment pageFrame) {
    super.attachPage(pageFrame);
    setHeaderTitle(R.string.antitheft_contact_details);
    setHelpTopic(HelpTopics.CONTACT_DETAILS);

    detailsView.setListener(this);

    // read data
    contactDetails = CommandBus.get(AntiTheftSettingKeys.featureKey).getValue();
    // The comparison is by identity. The no-op instance is swapped for a new object so that
    // saveContactDetails never writes into it.
    if (contactDetails == ContactDetails.NO_OP) {
      contactDetails = new ContactDetails();
    }

    // pass data to page
    detailsView.setName(contactDetails.getName());
    detailsView.setPhoneNumbersList(contactDetails.getNumbers());
    detailsView.setEmails(contactDetails.getEmails());
    detailsView.setDescription(contactDetails.getDeviceDescription());

    // There is no left button. The right button saves and advances, and its enabled state follows
    // the validation callback set just below.
    setButtons(null, ToolbarButtons.toolbarButton13);
    detailsView.setValidationListener(new BasePage.ValidityCallback());
  }

  @Override
  public void onItemClick(final int itemCode) {
    if (itemCode == ToolbarButtons.toolbarButton13.getCode()) {
      saveContactDetails();
      goNext();
    } else if (itemCode == R.id.contact_details_help) {
      openHelp(HelpTopics.CONTACT_DETAILS);
    } else {
      super.onItemClick(itemCode);
    }
  }

  /**
   * Must run after attachPage, because contactDetails is null before then. The same object is
   * updated in place and then dispatched.
   */
  private void saveContactDetails() {
    contactDetails.setName(detailsView.getName());
    contactDetails.setNumbers(detailsView.getPhoneNumbersList());
    contactDetails.setEmails(detailsView.getEmails());
    contactDetails.setDeviceDescription(detailsView.getDescription());
    CommandBus.dispatch(AntiTheftSettingKeys.contactDetailsReverseKey, contactDetails);
  }

  private void requestContactPermission() {
    final PermissionRequest permissionRequest = new PermissionRequest(AntitheftPermissions.portalRequest, AntitheftPermissions.contactPermissions());
    // Operation code 1 tags this request so that onPermissionResult can recognise its response.
    // The two values must stay in step.
    final int operation = 1;
    permissionRequest.setClientOperation(operation);
    CommandBus.dispatch(NotificationCommands.permissionCommand, new PermissionRequestEvent(getPageFragment(), permissionRequest));
  }

  @Handler(declaredIn = AccessCommands.class, key = "${586}")
  public void onPermissionResult(final PermissionResponse response) {
    // Responses with any other operation code, and failed responses, are ignored, so no contact is
    // picked.
    switch (response.getClientOperation()) {
      case 1:
        if (response.isSucceeded()) {
          CommandBus.dispatch(EventTypes.PICK_CONTACT);
        }
        break;
    }
  }

  @Handler(declaredIn = ExtendedEventTypes.class, key = "${334}")
  public void onContactPicked(final Contact contact) {
    // A null contact, such as from a cancelled pick, leaves the list unchanged.
    if (contact != null) {
      final LinkedList<String> numbers = detailsView.getPhoneNumbers();
      int insertIndex = selectedIndex;
      // Worked example: with numbers [A, B, C], selectedIndex 1 and a contact holding X and Y, B
      // is removed, giving [A, C]. Then X is inserted at 1 and Y at 2, giving [A, X, Y, C]. If the
      // index is past the end, nothing is removed and the numbers are appended.
      if (numbers.size() > insertIndex) {
        numbers.remove(insertIndex);
      }

      for (final PhoneNumber number : contact.getNumbers()) {
        if (numbers.size() > insertIndex) {
          numbers.add(insertIndex, number.getNumber());
          insertIndex++;
        } else {
          numbers.addLast(number.getNumber());
          insertIndex++;
        }
      }

      // The list is edited locally, then written back through setPhoneNumbers so the view shows
      // the edited numbers.
      detailsView.setPhoneNumbers(numbers);
    }
  }
}
