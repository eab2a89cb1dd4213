/*
 * Activation page built around one lazily created RegistrationForm: attaching the page fills the
 * country list, wires clicks and registers for the attribute rules that decide which fields the
 * form shows. On submit it dispatches each required attribute with its value and moves to the next
 * page only if the form is valid.
 */
package unnamed;

import com.quanorix.ems.R;
import android.util.Pair;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;

import java.util.LinkedList;
import java.util.List;

/**
 * Page that shows the registration form and sends the values of the required attributes.
 */
public class RegistrationFragment extends ActivationBasePage {

	//region Fragment members
	RegistrationForm form;
	//endregion

	//region Interface

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseContentFragment getContentFragment() {
		// Content and controller are the same form instance, created on first use by getForm.
		return getForm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BaseContentFragment getController() {
		return getForm();
	}

	/**
	 * Returns the existing or a newly created {@link RegistrationForm}.
	 */
	public final RegistrationForm getForm() {
		if (form == null) {
			form = createForm();
		}
		return form;
	}

	/**
	 * Creates the form contaning the input elements.
     */
	protected RegistrationForm createForm() {
        // Override point for a different form; getForm calls it only while the form field is null,
        // so once per fragment.
        return new RegistrationForm(R.layout.registration_form);
    }
	//endregion

	//region Overrides
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attachPage(PageFragment pageFrame) {
		// Later lines use the form field directly, so the form must already exist once
		// super.attachPage returns.
		super.attachPage(pageFrame);
		setHeaderTitle(R.string.registration_title);
		fillCountries();
		form.setClickListener(this);
		registerHandler(CommandBus.getHandler(SettingProperties.pathListProp));
		// The stored email is filled in only on a fresh form, so a value restored from saved state
		// is not overwritten.
		if (!form.isStateRestored()) {
			form.setEmail(Components.getComponent(RegistrationPage.class).getEmail());
        }
	}

	private void fillCountries() {
		List<CountryList.Country> countries = CountryList.getCountries();
		// The first entry of the country list is dropped before display; the list must be
		// non-empty and modifiable.
		countries.remove(0);
		String sessionCountryIso = Settings3.getValue(PrefKeys.COUNTRY);
		// Preselects the country whose ISO code is stored in the settings.
		CountryList.Country currentCountry = CountryList.findCountry(countries, sessionCountryIso);
		form.setCountries(countries, currentCountry);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleClick(int id) {
		if (id == R.id.registration_submit) {
			// The values are dispatched on every submit, whether or not the form is valid; only
			// the move to the next page depends on validity.
			CommandBus.dispatch(AntispamKeys.listKey, buildAttributeValues());
			sendAttributesIfNeeded();
		}
		// Every click, submit included, also goes to the base page's handling.
		super.handleClick(id);
	}
	//endregion

	//region Primitive methods
	/**
	 * Checks whether the form is valid. If it is, it will send a {@code #NEXT} event.
     */
	public void sendAttributesIfNeeded() {
		if (isFormValid()) {
			sendEvent(Event.NEXT);
		}
	}

	@Handler(declaredIn = SettingProperties.class, key = "${39}")
	public void onAttributesReceived(List<AttributeRule> attributes) {
		// The form shows the groups and fields these rules name and revalidates itself.
		form.setRequiredAttributes(attributes);
	}

	private List<Pair<FormFieldType, String>> buildAttributeValues() {
		List<Pair<FormFieldType, String>> attributeValues = new LinkedList<>();
		// Must be non-null, so the attribute rules have to arrive before the user submits.
		List<AttributeRule> attributes = getForm().getRequiredAttributes();
		for (AttributeRule rule : attributes) {
			switch (rule.getAttribute()) {
				case EMAIL:
				case CONFIRM_EMAIL:
					// Both EMAIL and CONFIRM_EMAIL take the EMAIL field's value: rules EMAIL and
					// CONFIRM_EMAIL with the field holding "x" give two pairs, both carrying "x".
					String email = form.getValue(FormFieldType.EMAIL);
					attributeValues.add(new Pair<>(rule.getAttribute(), email));
					break;
				case CONFIRM_LICENSE_CHANGES_EMAIL_NOTIFICATIONS:
				case CONFIRM_EMAIL_NEWS:
					// Either checkbox rule adds both checkbox values, news first; when both rules
					// are present, each value appears twice in the list.
					addConfirmationValue(attributeValues, FormFieldType.CONFIRM_EMAIL_NEWS);
					addConfirmationValue(attributeValues, FormFieldType.CONFIRM_LICENSE_CHANGES_EMAIL_NOTIFICATIONS);
					break;
				case COUNTRY:
					// Falls back to the stored ISO code when the form has no country element;
					// otherwise a country must be selected, since its ISO code is read directly.
					String isoCode = Settings3.getValue(PrefKeys.COUNTRY);
					SpinnerFormElement<CountryList.Country> spinner = (SpinnerFormElement) form.getElement(FormFieldType.COUNTRY);
					if (spinner != null) {
						CountryList.Country selected = spinner.getSelected();
						isoCode = selected.getIsoCode();
					}
					attributeValues.add(new Pair<>(FormFieldType.COUNTRY, isoCode));
					break;
				default:
					addAttributeValue(attributeValues, rule.getAttribute());
					break;
			}
		}
		return attributeValues;
	}

	private void addAttributeValue(List<Pair<FormFieldType, String>> attributeValues, FormFieldType attr) {
		attributeValues.add(new Pair<>(attr, form.getValue(attr)));
	}

	private void addConfirmationValue(List<Pair<FormFieldType, String>> attributeValues,
	                                  FormFieldType attr) {
		CheckboxFormElement element = (CheckboxFormElement) form.getElement(attr);
		// A missing checkbox element counts as unchecked.
		String value = "0";
		if (element != null) {
			value = element.isChecked() ? "1" : "0";
		}
		attributeValues.add(new Pair<>(attr, value));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object createPageContent() {
		// Logs an error and returns null; this page provides no content object of its own.
		Logger.log(LogZones.FLAG_ERROR, getClass(), "${89}");
		return null;
	}
	//endregion

}
