package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Form for registering a user. Shows the fields requested by the required attributes and validates them.
 */
public class RegistrationForm extends BaseContentFragment {

	//region Fragment members
	private View headerView;
	private View nameGroupView;
	private View companyGroupView;
	private View confirmGroupView;
	private View submitButton;
	private View footerView;

	/**
	 * Every edit in any text field revalidates the whole form. Checkboxes and the spinner don't
	 * use this listener.
	 */
	private final SimpleTextWatcher changeListener = new SimpleTextWatcher() {
		@Override
		public void onTextChanged() {
			validate();
		}
	};

	private List<AttributeRule> requiredAttributes;
	/**
	 * These sets decide which group container is shown. A group is visible when at least one of
	 * its types appears in the rule list.
	 */
	private final Set<FormFieldType> nameAttributes = new HashSet<>(Arrays.asList(FormFieldType.FNAME, FormFieldType.LNAME));
	private final Set<FormFieldType> companyInfoAttributes = new HashSet<>(Arrays.asList(
		FormFieldType.COMPANY_NAME,
		FormFieldType.PNUMB,
		FormFieldType.EMAIL,
		FormFieldType.CONFIRM_EMAIL,
		FormFieldType.ADDRESS1,
		FormFieldType.ADDRESS2,
		FormFieldType.CITY,
		FormFieldType.ZIP,
		FormFieldType.COUNTRY,
		FormFieldType.STATE,
		FormFieldType.NOTE
	));

	private final Set<FormFieldType> confirmAttributes = new HashSet<>(Arrays.asList(
		FormFieldType.CONFIRM_LICENSE_CHANGES_EMAIL_NOTIFICATIONS,
		FormFieldType.CONFIRM_EMAIL_NEWS
	));

	/**
	 * Filled in bindViews. Before that, getValue returns empty strings and getElement returns
	 * null.
	 */
	private Map<FormFieldType, FormElement> elements = new HashMap<>();
	//endregion

	//region Constructors

	/**
	 * Constructor for creating the form from an existing layout.
	 *
	 * @param layoutId the id of the layout the fragment needs to use for initializing.
     */
	public RegistrationForm(int layoutId) {
		setContentLayoutId(layoutId);
	}

	//endregion

	//region Other methods

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void bindViews(View view) {
		super.bindViews(view);
		headerView = view.findViewById(R.id.registration_header);
		nameGroupView = view.findViewById(R.id.name_group);
		companyGroupView = view.findViewById(R.id.company_info_group);
		confirmGroupView = view.findViewById(R.id.confirm_group);
		submitButton = view.findViewById(R.id.registration_submit);
		submitButton.setOnClickListener(this);
		// Submit starts disabled.
		submitButton.setEnabled(false);
		footerView = view.findViewById(R.id.registration_footer);

		elements.put(FormFieldType.FNAME, new TextFormElement(changeListener, R.id.first_name, R.string.first_name_label, ArgumentKey.FIRST_NAME));
		elements.put(FormFieldType.LNAME, new TextFormElement(changeListener, R.id.last_name, R.string.last_name_label, ArgumentKey.LAST_NAME));
		elements.put(FormFieldType.COMPANY_NAME, new TextFormElement(changeListener, R.id.company_name, R.string.company_name_label, ArgumentKey.COMPANY_NAME));
		elements.put(FormFieldType.EMAIL, new TextFormElement(changeListener, R.id.email, R.string.email_label, ArgumentKey.ACTIVATION_EMAIL));
		elements.put(FormFieldType.PNUMB, new TextFormElement(changeListener, R.id.person_numbers, R.string.person_numbers_label, ArgumentKey.PERSON_NUMBERS));
		elements.put(FormFieldType.ADDRESS1, new TextFormElement(changeListener, R.id.address_1, R.string.address_1_label, ArgumentKey.ADDRESS_1));
		elements.put(FormFieldType.ADDRESS2, new TextFormElement(changeListener, R.id.address_2, R.string.address_2_label, ArgumentKey.ADDRESS_2));
		elements.put(FormFieldType.CITY, new TextFormElement(changeListener, R.id.city, R.string.city_label, ArgumentKey.CITY));
		elements.put(FormFieldType.ZIP, new TextFormElement(changeListener, R.id.zip, R.string.zip_label, ArgumentKey.ZIP));
		elements.put(FormFieldType.COUNTRY, new SpinnerFormElement<CountryList.Country>(R.id.country, R.string.country_label, ArgumentKey.COUNTRY));
		elements.put(FormFieldType.STATE, new TextFormElement(changeListener, R.id.state, R.string.state_label, ArgumentKey.STATE));
		elements.put(FormFieldType.NOTE, new TextFormElement(changeListener, R.id.note, R.string.note_label, ArgumentKey.NOTE));
		elements.put(FormFieldType.CONFIRM_LICENSE_CHANGES_EMAIL_NOTIFICATIONS, new CheckboxFormElement(R.id.confirm_license_changes, R.string.confirm_license_changes_label, ArgumentKey.CONFIRM_LICENSE_CHANGES_EMAIL_NOTIFICATIONS));
		elements.put(FormFieldType.CONFIRM_EMAIL_NEWS, new CheckboxFormElement(R.id.confirm_email_news, R.string.confirm_email_news_label, ArgumentKey.CONFIRM_EMAIL_NEWS));

		// Each element looks up its own view inside the inflated layout, so this loop must run
		// after all elements are put.
		for (FormElement guiElement : elements.values()) {
			guiElement.attachView(view);
		}
	}

	/**
	 * Sets the given email address to the field with {@code FormFieldType.EMAIL} type.
	 */
	public void setEmail(String email) {
		// Ignored when called before bindViews has registered the email element.
		if (elements.containsKey(FormFieldType.EMAIL)) {
			elements.get(FormFieldType.EMAIL).setValue(email);
		}
	}

	/**
	 * Sets the fields that should be displayed on the form. Also sets whether they are required and their validation regex.
	 *
	 * @param requiredAttributes the list of fields that need to be displayed on the form. {@code required} marks the field as mandatory.
	 *                           {@code validationRegex} sets the way validation is done for the field.
	 */
	public void setRequiredAttributes(List<AttributeRule> requiredAttributes) {
		// The stored list is read later by validate and by the fragment when it builds the
		// submitted values. A null list throws in the loop.
		this.requiredAttributes = requiredAttributes;
		boolean nameGroupVisible = false;
		boolean companyInfoGroupVisible = false;
		boolean confirmAttributesVisible = false;
		for (AttributeRule attr : this.requiredAttributes) {
			// Rules for types with no element change nothing on screen. Elements are only switched
			// visible here, so one shown by an earlier call stays visible even if a later list
			// omits it.
			if (elements.containsKey(attr.getAttribute())) {
				elements.get(attr.getAttribute()).setState(true, attr.isRequired(), attr.getValidationRegex());
				if (nameAttributes.contains(attr.getAttribute())) {
					nameGroupVisible = true;
				}
				if (companyInfoAttributes.contains(attr.getAttribute())) {
					companyInfoGroupVisible = true;
				}
				if (confirmAttributes.contains(attr.getAttribute())) {
					confirmAttributesVisible = true;
				}
			}
		}
		// Groups are recomputed on each call, so a group with no listed type is hidden again.
		ViewUtils.setVisible(nameGroupView, nameGroupVisible);
		ViewUtils.setVisible(companyGroupView, companyInfoGroupVisible);
		ViewUtils.setVisible(confirmGroupView, confirmAttributesVisible);
		// Revalidates because the required flags and regexes have just changed.
		validate();
	}

	/**
	 * Returns the requiredAttributes attribute.
	 */
	public List<AttributeRule> getRequiredAttributes() {
		return requiredAttributes;
	}

	public void setCountries(List<CountryList.Country> countries, CountryList.Country currentCountry) {
		// Requires bindViews first. The cast holds because COUNTRY is always registered as a
		// SpinnerFormElement.
		SpinnerFormElement<CountryList.Country> countrySpinner = (SpinnerFormElement<CountryList.Country>) elements.get(FormFieldType.COUNTRY);
		countrySpinner.getModel().setItems(countries);
		countrySpinner.getModel().setSelectedItem(currentCountry);
	}

	//endregion

	//region Accessors

	/**
	 * Returns the {@code FormElement} instance connected to the given {@code FormFieldType}.
	 */
	public FormElement getElement(FormFieldType attr) {
		return elements.get(attr);
	}

	/**
	 * Returns the value from the form element connected to {@code attr}.
	 */
	public String getValue(FormFieldType attr) {
		// Types without an element yield an empty string.
		String value = "";
		if (elements.containsKey(attr)) {
			value = elements.get(attr).getValue();
		}
		return value;
	}

	@Override
	protected void validate() {
		// The form counts as invalid until the rules are received. Only rules marked required are
		// checked, and a type with no element counts as valid.
		boolean isValid = false;
		if (requiredAttributes != null) {
			isValid = true;
			for (AttributeRule attr : requiredAttributes) {
				if (attr.isRequired() && !isElementValid(attr.getAttribute())) {
					isValid = false;
					break;
				}
			}
		}
		notifyValidation(isValid);
	}

	private boolean isElementValid(FormFieldType attr) {
		boolean isValid = true;
		if (elements.containsKey(attr)) {
			isValid = elements.get(attr).isValid();
		}
		return isValid;
	}

	/**
	 * {@inheritDoc} Calls {@code saveState()} on all the registered form elements.
	 */
	@Override
	public void saveState(StateWriter<ArgumentKey> stateToSave) {
		// Elements save before the superclass does, and restoreState keeps the same order.
		for (FormElement element : elements.values()) {
			element.saveState(stateToSave);
		}
		super.saveState(stateToSave);
	}
	//endregion

	//region Overrides

	/**
	 * {@inheritDoc} Calls {@code restoreState()} on all the registered form elements.
	 */
	@Override
	public void restoreState(StateReader<ArgumentKey> stateToRestore) {
		for (FormElement element : elements.values()) {
			element.restoreState(stateToRestore);
		}
		super.restoreState(stateToRestore);
	}

	/**
	 * The description shown above the form fields.
	 */
	public View getDescriptionView() {
		return headerView;
	}

	/**
	 * Shows the bottom text of the built information under the form; the footer is hidden when
	 * there is none.
	 */
	public void setInfoBuilder(ActivationSummary.SummaryBuilder infoBuilder) {
		int infoText = infoBuilder.build().getBottomInfoText();
		if (infoText != 0 && footerView instanceof TextView) {
			((TextView) footerView).setText(ResourceText.getText(infoText));
		}
		ViewUtils.setVisible(footerView, infoText != 0);
	}

	public View getFooterView() {
		return footerView;
	}

}
