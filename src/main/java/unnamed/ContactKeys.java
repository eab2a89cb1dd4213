package unnamed;

/**
 * Settings of the contacts the Anti-Theft notifies.
 */
public class ContactKeys {

    /** The trusted contacts (friends) list. */
    public static final SettingKey<TrustedContact> contactsChangedKey = AntitheftSettings.TRUSTED_CONTACT_LIST;

    private ContactKeys() {
    }
}
