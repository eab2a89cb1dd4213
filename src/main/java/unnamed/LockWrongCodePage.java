/*
 * Wrong-code screen built like LockDevicePage. It hides the back button, shows a fixed
 * please-contact-the-owner text that the message handler can replace, and offers retry and
 * contact-owner buttons. Retry goes out as a command bus request. Contact owner raises the event
 * declared on LockDevicePage, so both screens lead to the same wizard transition.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

import java.util.List;

/**
 * Wrong verification code page
 */
public class LockWrongCodePage extends AbstractWizardPage {

    private final ProactiveLockPage wrongCodeView = new ProactiveLockPage();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return wrongCodeView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        wrongCodeView.setClickListener(this);
        // The contact-owner button is hidden when the stored contact has no numbers and no emails.
        if (!hasOwnerContact()) {
            wrongCodeView.hideContactOwnerButton();
        }
        setPageStatus(Severity.ATTENTION_REQUIRED);

        setHeaderTitle(R.string.lock_wrong_code);
        setBodyText(ResourceText.getString(R.string.lock_please_contact_the_owner));

        getPageFragment().getActionBar().setBackVisible(false);
    }

    /**
     * Shows the text in the body of the lock screen; a blank text keeps the current one.
     */
    private void setBodyText(String bodyText) {
        wrongCodeView.setBodyMessage(bodyText);
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.try_again_button) {
            CommandBus.request(EventTypes.RETRY_EVENT);
        } else if (senderId == R.id.contact_owner_button) {
            sendEvent(LockDevicePage.CONTACT_OWNER_EVENT);
        } else {
            super.onItemClick(senderId);
        }
    }

    private boolean hasOwnerContact() {
        return (!getOwnerNumbers().isEmpty()) || (!getOwnerEmails().isEmpty());
    }

    private List<String> getOwnerNumbers() {
        // Each call reads ContactDetails afresh from the command bus, so numbers and emails come
        // from two separate reads.
        ContactDetails contactDetail = CommandBus.request(AntiTheftSettingKeys.featureKey).getValue();
        return contactDetail.getNumbers();
    }

    private List<String> getOwnerEmails() {
        ContactDetails contactDetail = CommandBus.request(AntiTheftSettingKeys.featureKey).getValue();
        return contactDetail.getEmails();
    }

    @Handler(declaredIn = Settings2.class, key = "${749}")
    public void onMessageReceived(String newValue) {
        // A blank value leaves the current body text unchanged.
        if (!StringUtils.isBlank(newValue)) {
            wrongCodeView.setBodyMessage(newValue);
        }
    }
}
