/*
 * Drives an issue report form made of contact fields, a case type selector whose choice fills a
 * dependent issue type selector, a description and a log checkbox. Every text edit and selector
 * change calls updateSubmitState, which enables submit only when the form is complete.
 * populateFields and collectFields copy values between the views and a SupportRequest. onSaveState
 * and onRestoreState carry the same values, plus both selector positions, across state changes.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;

/**
 * Controls issue reporting screen.
 */
public class ReportIssuePage extends FormPage implements SelectableListFragment.SelectionListener {

	private View rootView;
	private View extraFieldsContainer;
	private TextButtonItem<CaseType> caseTypeList;
	private TextButtonItem<IssueType> issueTypeList;
	private EditText descriptionInput;
	private CheckBox includeLogCheckBox;
	private EditText contactEmailInput;
	private EditText lastNameInput;
	private EditText firstNameInput;
	private EditText userNameInput;

	public ReportIssuePage() {
		setContentLayoutId(R.layout.report_issue_page);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);
		rootView = view;

		setSectionTitle(view.findViewById(R.id.contact_section_header), R.string.report_contact_section);
		userNameInput = (EditText) view.findViewById(R.id.user_name_input);
		extraFieldsContainer = view.findViewById(R.id.contact_fields);
		firstNameInput = (EditText) view.findViewById(R.id.first_name_input);
		lastNameInput = (EditText) view.findViewById(R.id.last_name_input);
		contactEmailInput = (EditText) view.findViewById(R.id.contact_email_input);

		// First name, last name and email are watched as required, and the email also for format;
		// the user name gets no watcher here.
		EditTextStatus.watchRequiredField(firstNameInput);
		EditTextStatus.watchRequiredField(lastNameInput);

		EditTextStatus.watchRequiredField(contactEmailInput);
		EditTextStatus.watchFormatField(contactEmailInput);

		// Of the three watched fields, only those that start blank have their error text set to
		// null.
		if (StringUtils.isBlank(firstNameInput.getText().toString())) {
			EditTextStatus.setErrorText(firstNameInput, null);
		}
		if (StringUtils.isBlank(lastNameInput.getText().toString())) {
			EditTextStatus.setErrorText(lastNameInput, null);
		}
		if (StringUtils.isBlank(contactEmailInput.getText().toString())) {
			EditTextStatus.setErrorText(contactEmailInput, null);
		}

		setSectionTitle(view.findViewById(R.id.details_section_header), R.string.report_details_section);

		descriptionInput = (EditText) view.findViewById(R.id.description_input);
		includeLogCheckBox = (CheckBox) view.findViewById(R.id.include_log_checkbox);

		caseTypeList = new TextButtonItem<CaseType>();
		caseTypeList.attachView(view.findViewById(R.id.case_type_selector));
		caseTypeList.setTitle(R.string.report_case_type_title);
		// Both selectors report to onSelected, which tells them apart by id.
		caseTypeList.setOnDismissListener((SelectableListFragment.SelectionListener) this);

		setupIssueTypeList(view);

		RtlMirror.mirrorView(rootView);

		SimpleTextWatcher textListener = new SimpleTextWatcher() {
			@Override
			public void onTextChanged() {
				updateSubmitState();
			}
		};
		userNameInput.addTextChangedListener(textListener);
		firstNameInput.addTextChangedListener(textListener);
		lastNameInput.addTextChangedListener(textListener);
		// The email gets its own watcher because it strips spaces from the input before rechecking
		// submit.
		contactEmailInput.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged() {
				ViewUtils2.removeSpaces(contactEmailInput);
				updateSubmitState();
			}
		});
	}

	public void setCaseTypes(List<CaseType> issues) {
		caseTypeList.setItems(issues);
	}

	private void setupIssueTypeList(View view) {
		issueTypeList = new TextButtonItem<IssueType>();
		issueTypeList.attachView(view.findViewById(R.id.issue_type_selector));
		issueTypeList.setTitle(R.string.report_issue_type_title);
		// The issue selector starts disabled and stays that way until a case type other than the
		// first is picked.
		issueTypeList.setEnabledState(false);
		issueTypeList.setOnDismissListener((SelectableListFragment.SelectionListener) this);
	}

	public TextButtonItem<IssueType> getIssueTypeList() {
		return issueTypeList;
	}

	public void showSubmitDialog(BaseController.ClickListener clickListener) {
		ConfirmDialogFragment dialog = new ConfirmDialogFragment();
		dialog.setClickListener(clickListener);
		dialog.setContent(R.string.report_submit_title, R.string.report_submit_message, null, ToolbarButtons.defaultButtons);
		dialog.show(rootView);
	}

	public void hideContactFields() {
		userNameInput.setVisibility(View.GONE);
		extraFieldsContainer.setVisibility(View.GONE);
	}

	public void populateFields(SupportRequest entity) {
		// A null request leaves the fields as they are; the selectors and the checkbox are never
		// filled from the request.
		if (entity != null) {
			userNameInput.setText(entity.getUsername());
			firstNameInput.setText(entity.getFirstName());
			lastNameInput.setText(entity.getLastName());
			contactEmailInput.setText(entity.getMail());
			descriptionInput.setText(entity.getDescription());
		}
	}

	public void collectFields(SupportRequest entity) {
		entity.setUsername(userNameInput.getText().toString());
		entity.setFirstName(firstNameInput.getText().toString());
		entity.setLastName(lastNameInput.getText().toString());
		// Debug builds send a fixed address instead of the typed email.
		if (AppInfo.isDebugBuild()) {
			entity.setMail("mobile@vendor.example");
		} else {
			entity.setMail(contactEmailInput.getText().toString());
		}
		// Both selectors must have a selected item here, since its shortcut is read without a null
		// check.
		entity.setCaseType(caseTypeList.getSelectedItem().getShortcut());
		entity.setCaseIssue(issueTypeList.getSelectedItem().getShortcut());
		entity.setDescription(descriptionInput.getText().toString());
		entity.setAppLogEnabled(includeLogCheckBox.isChecked());
	}

	@Override
	public void updateSubmitState() {
		// Submit needs a non-blank user name, first name, last name and email, a valid email, and
		// neither selector at its first position; a filled form whose case type is still at
		// position 0 keeps submit disabled.
		setSubmitEnabled(
				!StringUtils.isBlank(userNameInput.getText().toString())
						&& !StringUtils.isBlank(firstNameInput.getText().toString())
						&& !StringUtils.isBlank(lastNameInput.getText().toString())
						&& !StringUtils.isBlank(contactEmailInput.getText().toString())
						&& StringUtils.isEmail(contactEmailInput.getText().toString())
						&& !caseTypeList.isFirstSelected()
						&& !issueTypeList.isFirstSelected()
		);
	}

	@Override
	public void onSelected(int id, Object selectedItem) {
		if (id == R.id.case_type_selector && issueTypeList != null) {
			// Any case type change first resets the issue selector to position 0, so submit turns
			// off until an issue type is picked again for the new case.
			issueTypeList.selectPosition(0);
			if (caseTypeList.isFirstSelected()) {
				issueTypeList.setEnabledState(false);
			} else {
				// The issue list is refilled from the issue types of the chosen CaseType, cast
				// from the selected item.
				final List<IssueType> issueTypes = ((CaseType) selectedItem).getIssueTypes();
				issueTypeList.setItems(issueTypes);
				issueTypeList.setEnabled(true);
			}
		}
		updateSubmitState();
	}

	@Override
	public void onSaveState(StateWriter<ArgumentKey> stateToSave) {
		super.onSaveState(stateToSave);
		stateToSave.putString(ArgumentKey.USER_NAME, userNameInput.getText().toString());
		stateToSave.putString(ArgumentKey.FIRST_NAME, firstNameInput.getText().toString());
		stateToSave.putString(ArgumentKey.LAST_NAME, lastNameInput.getText().toString());
		stateToSave.putString(ArgumentKey.CONTACT_EMAIL, contactEmailInput.getText().toString());
		stateToSave.putString(ArgumentKey.DESCRIPTION, descriptionInput.getText().toString());
		stateToSave.putBoolean(ArgumentKey.INCLUDE_APPLICATION_LOG, includeLogCheckBox.isChecked());
		// Positions are read before both selectors are released on the following lines.
		stateToSave.putInt(ArgumentKey.CASE_TYPE, caseTypeList.getSelectedPosition());
		stateToSave.putInt(ArgumentKey.ISSUE_TYPE, issueTypeList.getSelectedPosition());
		caseTypeList.release();
		issueTypeList.release();
	}

	@Override
	public void onRestoreState(StateReader<ArgumentKey> stateToRestore) {
		super.onRestoreState(stateToRestore);
		userNameInput.setText(stateToRestore.getString(ArgumentKey.USER_NAME));
		firstNameInput.setText(stateToRestore.getString(ArgumentKey.FIRST_NAME));
		lastNameInput.setText(stateToRestore.getString(ArgumentKey.LAST_NAME));
		contactEmailInput.setText(stateToRestore.getString(ArgumentKey.CONTACT_EMAIL));
		descriptionInput.setText(stateToRestore.getString(ArgumentKey.DESCRIPTION));
		includeLogCheckBox.setChecked(stateToRestore.getBoolean(ArgumentKey.INCLUDE_APPLICATION_LOG));
		// Case type is restored before issue type, the same order in which they were saved.
		caseTypeList.selectPosition(stateToRestore.getInt(ArgumentKey.CASE_TYPE));
		issueTypeList.selectPosition(stateToRestore.getInt(ArgumentKey.ISSUE_TYPE));
	}
}
