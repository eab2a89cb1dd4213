/*
 * Form for one trusted friend with a required name field, a phone number list that needs at least
 * one row, and a reset-command checkbox. bindFriend copies a TrustedContact into the views and
 * fillFriend copies the views back into it. Every name or number change reruns validate, which
 * accepts input only for a non-blank trimmed name plus at least one non-empty number.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorix.ems.R;

import java.util.LinkedList;

public class TrustedFriendEditor extends OverlayScreen implements PhoneNumberListView.ChangeListener {

  private EditText nameField;
  private PhoneNumberListView numbersEditor;
  private CheckBox activeCheckBox;
  private View resetCommandLabel;

  public TrustedFriendEditor() {
    setContentLayoutId(R.layout.antitheft_page_trusted_friend_edit);
  }

  @Override
  public void bindViews(View view) {

    nameField = (EditText) view.findViewById(R.id.person_name);
    nameField.addTextChangedListener(new SimpleTextWatcher() {

      @Override
      public void onTextChanged() {
        validate();
      }
    });
    EditTextStatus.watchRequiredField(nameField);
    EditTextStatus.setErrorFromResource(nameField, R.string.common_required_field);

    activeCheckBox = (CheckBox) view.findViewById(R.id.activate_reset_command);
    resetCommandLabel = view.findViewById(R.id.activate_reset_command_label);

    TextView tv = (TextView) view.findViewById(R.id.person_name_label);
    tv.setText(R.string.sim_guard_menu_trusted_friends_name);

    numbersEditor = new PhoneNumberListView();
    numbersEditor.setMinOneRequired(true);

    numbersEditor.bindViews(view.findViewById(R.id.phone_numbers));
    numbersEditor.setChangeListener(this);

    View pickContact = view.findViewById(R.id.pick_from_contact);
    // AddTrustedFriendPage handles R.id.pick_from_contact in its onItemClick by asking for contact
    // permission.
    pickContact.setOnClickListener(this);

    RtlMirror.mirrorView(view.findViewById(R.id.person_info));

    super.bindViews(view);
  }

  @Override
  public void onNumbersChanged(PhoneNumberListView caller) {
    validate();
  }

  public void bindFriend(TrustedContact friend) {
    nameField.setText(friend.getName());
    numbersEditor.setItems((Iterable) friend.getNumbers());
    activeCheckBox.setChecked(friend.isResetCommandActive());

    validate();
  }

  public void fillFriend(TrustedContact friend) {
    String name = nameField.getText().toString();
    friend.setName(name);

    numbersEditor.setDirection(ListAdapterKit.SwipeDirection.ViewToEntity);

    friend.setResetCommandActive(activeCheckBox.isChecked());

    friend.setNumbers(numbersEditor.getAllItems());
  }

  @Override
  public void validate() {
    // Example: name " Ann " with numbers ["", "555"] is valid; a name of only spaces, or numbers
    // ["", ""], is not. Numbers are not trimmed, so a number made only of spaces counts as
    // non-empty.
    String personName = nameField.getText().toString().trim();

    boolean isEnabled = false;
    if (personName.length() > 0) {
      // at least one non-empty number is required
      LinkedList<String> allNumbers = numbersEditor.getAllItems();
      for (String number : allNumbers) {

        if (number.length() > 0) {
          isEnabled = true;
          break;
        }
      }
    }

    setInputValid(isEnabled);
  }
}
