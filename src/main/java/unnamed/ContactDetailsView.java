/*
 * Form view for contact details, with name and device-description fields, an editable list of
 * phone numbers and a plain-text list of emails. Phone rows report taps to the listener given at
 * construction and report edits so the form revalidates. The form counts as valid once at least
 * one phone entry is non-empty. The setters and getters work on the widgets directly, so they only
 * work after bindViews has run.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.quanorix.ems.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ContactDetailsView extends BaseContentFragment {
  private EditText nameField;
  private EditText descriptionField;
  private ContactListAdapter phoneList;
  private PhoneNumberListView emailList;
  /**
   * Receives the index of a tapped phone row and is handed to the phone list adapter when the
   * views are bound.
   */
  private final ContactListAdapter.ContactClickListener listener;

  public ContactDetailsView(final ContactListAdapter.ContactClickListener listener) {
    setContentLayoutId(R.layout.antitheft_contact_details);
    this.listener = listener;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void bindViews(final View view) {
    super.bindViews(view);

    nameField = (EditText)view.findViewById(R.id.name);
    descriptionField = (EditText)view.findViewById(R.id.device_description);

    phoneList = new ContactListAdapter(R.layout.antitheft_list_backup_phone_item, listener);
    phoneList.setChangeListener(new PhoneNumberListView.ChangeListener() {
      @Override
      public void onNumbersChanged(final PhoneNumberListView caller) {
        validate();
      }
    });
    phoneList.bindViews(view.findViewById(R.id.phone_numbers));

    // The list starts empty with at least one row required; the owning page fills in the stored
    // numbers after binding.
    phoneList.setItems(Collections.<String>emptyList());
    phoneList.setMinOneRequired(true);

    emailList = new PhoneNumberListView(R.layout.antitheft_list_email_item);
    emailList.setPlainText(true);
    emailList.bindViews(view.findViewById(R.id.emails));

    view.findViewById(R.id.contact_details_help).setOnClickListener(this);

    // Runs once on bind so the owner gets an initial validity, which is false while no phone entry
    // has text.
    validate();
  }

  /**
   * Sets the receiver of the clicks of this view (the help link).
   */
  public void setListener(final BaseController.ClickListener clickListener) {
    setClickListener(clickListener);
  }

  @Override
  public void validate() {
    // Example: entries ["", "123"] give true at the second entry, while an empty list or only
    // empty strings give false. Whitespace counts as text, because only the length is tested.
    boolean notEmpty = false;
    final LinkedList<String> numbers = phoneList.getAllItems();
    for (final String number : numbers) {
      if (number.length() > 0) {
        notEmpty = true;
        break;
      }
    }

    notifyValidation(notEmpty);
  }

  /**
   * Same effect as setPhoneNumbersList: both replace all phone rows.
   */
  public void setPhoneNumbers(final List<String> numbers) {
    phoneList.setItems(numbers);
  }

  public LinkedList<String> getPhoneNumbers() {
    return phoneList.getAllItems();
  }

  public void setName(final String name) {
    nameField.setText(name);
  }

  public String getName() {
    return nameField.getText().toString();
  }

  public void setPhoneNumbersList(final List<String> numbers) {
    phoneList.setItems(numbers);
  }

  public void setEmails(final List<String> numbers) {
    emailList.setItems(numbers);
  }

  public List<String> getPhoneNumbersList() {
    return phoneList.getAllItems();
  }

  public List<String> getEmails() {
    return emailList.getAllItems();
  }

  public void setDescription(final String note) {
    descriptionField.setText(note);
  }

  public String getDescription() {
    return descriptionField.getText().toString();
  }
}
