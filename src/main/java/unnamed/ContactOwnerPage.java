/*
 * Wizard page that shows the owner's name, phone numbers and emails from the ContactDetails value
 * on the command bus. When the user picks a number to call, it passes that number to
 * saveOwnerNumber. Its status severity depends on a counter setting. It reports every event as
 * handled and ignores the wizard controller it is given.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

import java.util.List;

public class ContactOwnerPage extends BasePage implements WizardPage {
    private final ContactOwnerPage2 contactOwnerView = new ContactOwnerPage2();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return contactOwnerView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.antitheft_contact_owner);

        contactOwnerView.setContactName(getContactName());
        contactOwnerView.setNumbers(getContactNumbers());
        contactOwnerView.setEmails(getContactEmails());
        // The anonymous listener forwards each selected number, but nothing is published unless
        // the third feature flag is set.
        contactOwnerView.setCallClickListener(new ContactOwnerPage2.CallClickListener() {
            @Override
            public void onContactSelected(String phoneNumber) {
                ContactOwnerPage.this.saveOwnerNumber(phoneNumber);
            }
        });

        // Only a countSettingTwo value of exactly 6 gives ATTENTION_REQUIRED. Any other value,
        // including 0, gives SECURITY_RISK.
        setPageStatus(CommandBus.request(SettingActions.countSettingTwo).getValue() == 6 ? Severity.ATTENTION_REQUIRED
                : Severity.SECURITY_RISK);
    }

    @Override
    public boolean handleEvent(EventInfo eventInfo) {
        return true;
    }

    @Override
    public void setWizardController(WizardController wizardController) {
    }

    private List<String> getContactNumbers() {
        // Each getter makes its own request, so name, numbers and emails come from three separate
        // reads of the same key.
        ContactDetails contactDetail = CommandBus.request(AntiTheftSettingKeys.featureKey).getValue();
        return contactDetail.getNumbers();
    }

    private List<String> getContactEmails() {
        ContactDetails contactDetail = CommandBus.request(AntiTheftSettingKeys.featureKey).getValue();
        return contactDetail.getEmails();
    }

    private String getContactName() {
        ContactDetails contactDetail = CommandBus.request(AntiTheftSettingKeys.featureKey).getValue();
        return contactDetail.getName();
    }

    private void saveOwnerNumber(String phoneNumber) {
        if (FeatureFlags2.isThirdFlagSet()) {
            CommandBus.publish(EventTypes.OWNER_NUMBER_EVENT, phoneNumber);
        }
    }
}
