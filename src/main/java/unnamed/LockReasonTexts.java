/*
 * Maps a numeric lock reason to the title and body shown on lock pages. Reasons 1 to 4 pick fixed
 * titles and share a generic contact-the-owner body. Reason 5 is the portal lock, whose title and
 * body also depend on the stored device state, with MISSING and STOLEN getting their own texts.
 */
package unnamed;

import com.quanorix.ems.R;

public class LockReasonTexts {

    public static String getReasonTitle(int lockReason) {
	// Any reason outside 1 to 5, including 0, gives an empty title rather than null.
	String text = "";
	switch (lockReason) {
	case 1:
	    text = ResourceText.getString(R.string.lock_sim_unavailable);
	    break;
	case 2:
	    text = ResourceText.getString(R.string.lock_sim_changed);
	    break;
	case 3:
	    text = ResourceText.getString(R.string.lock_remove_admin);
	    break;
	case 4:
	    text = ResourceText.getString(R.string.lock_sms_lock);
	    break;
	case 5:
	    text = getPortalLockTitle();
	    break;
	}
	return text;
    }

    public static String getReasonBody(int lockReason) {
	String text;
	switch (lockReason) {
	case 5:
	    text = getPortalLockBody();
	    break;
	default:
	    text = ResourceText.getString(R.string.lock_please_contact_the_owner);
	    break;
	}

	return text;
    }

    private static String getPortalLockTitle() {
	String text;

	// The state is read on every call, so the text follows the current setting; any state other
	// than MISSING or STOLEN uses the generic portal text.
	switch (getLockState()) {
	case MISSING:
	    text = ResourceText.getString(R.string.antitheft_portal_lock_missing_title);
	    break;
	case STOLEN:
	    text = ResourceText.getString(R.string.antitheft_portal_lock_stolen_title);
	    break;
	default:
	    text = ResourceText.getString(R.string.antitheft_portal_lock_title);
	    break;
	}

	return text;
    }

    private static String getPortalLockBody() {
	String text;
	switch (getLockState()) {
	case MISSING:
	    text = ResourceText.getString(R.string.antitheft_portal_lock_missing_body);
	    break;
	case STOLEN:
	    text = ResourceText.getString(R.string.antitheft_portal_lock_stolen_body);
	    break;
	default:
	    text = ResourceText.getString(R.string.antitheft_portal_lock_body);
	    break;
	}
	return text;
    }

    private static DeviceStatusCode getLockState() {
	return Settings3.getValue(AntitheftSettings.seatStateSetting);
    }

}
