/*
 * Lock screen shown as a wizard page. It hides the back button, shows a reason taken from a
 * counter setting plus the stored lock message, and offers OK, emergency and contact-owner
 * actions. The contact-owner button stays only when the stored ContactDetails hold at least one
 * number or email. Later lock message updates arrive through the handler.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

import java.util.List;

/**
 * Fragment that displays that the device has been locked and lets the user contact the owner
 */
public class LockDevicePage extends AbstractWizardPage {
    /**
     * Public event that LockWrongCodePage also sends; contactOwnerSource refers to the same
     * object.
     */
    public static final Event CONTACT_OWNER_EVENT = new Event("CONTACT_OWNER", true);
    public static final Event contactOwnerSource = CONTACT_OWNER_EVENT;

    private final DeviceLockedPage lockView = new DeviceLockedPage();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return lockView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        getPageFragment().getActionBar().setIcon(R.drawable.icon_ems_lock);
        getPageFragment().getActionBar().setBackVisible(false);

        lockView.setClickListener(this);
        lockView.showReason(CommandBus.request(SettingActions.countSettingTwo).getValue());
        if (!hasOwnerContact()) {
            lockView.hideContactOwnerButton();
        }
        setPageStatus(Severity.SECURITY_RISK);

        setHeaderTitle(R.string.lock_device_locked);
        setBodyText(Settings3.getValue(LockSettingKeys.lockMessageKey));
    }

    /**
     * Shows the text in the body of the lock screen; a blank text keeps the current one.
     */
    private void setBodyText(String bodyText) {
        lockView.setBodyMessage(bodyText);
    }

    private boolean hasOwnerContact() {
        // True when either list has an entry; two empty lists hide the button.
        return (!getOwnerNumbers().isEmpty()) || (!getOwnerEmails().isEmpty());
    }

    private List<String> getOwnerNumbers() {
        ContactDetails contactDetail = CommandBus.request(AntiTheftSettingKeys.featureKey).getValue();
        return contactDetail.getNumbers();
    }

    private List<String> getOwnerEmails() {
        ContactDetails contactDetail = CommandBus.request(AntiTheftSettingKeys.featureKey).getValue();
        return contactDetail.getEmails();
    }

    @Handler(declaredIn = Settings2.class, key = "${749}")
    public void onMessageReceived(String newValue) {
        // Blank updates are dropped, so an empty new value does not clear the message on screen.
        if (!StringUtils.isBlank(newValue)) {
            lockView.setBodyMessage(newValue);
        }
    }

    @Override
    public boolean handleEvent(EventInfo eventInfo) {
        return true;
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.ok_button) {
            // OK advances the wizard, emergency goes to the command bus, and contact owner raises
            // the shared event. Other ids reach the base class.
            goNext();
        } else if (senderId == R.id.emergency_button) {
            CommandBus.request(EventTypes.EMERGENCY_EVENT);
        } else if (senderId == R.id.contact_owner_button) {
            sendEvent(CONTACT_OWNER_EVENT);
        } else {
            super.onItemClick(senderId);
        }
    }
}
