package unnamed;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Migration of legacy antitheft settings.
 * 
 */
public class AntitheftSettingsMigration extends SettingsMigration {

    private final SettingKey<Boolean> antitheftActive = new SettingKey<>("ANTITHEFT_ACTIVE",
        Boolean.class, false);

    private final SettingKey<Boolean> trustedFriendsActive = new SettingKey<>(
        "ANTITHEFT_ACTIVE_TRUSTED_FRIENDS", Boolean.class, false);

    private final SettingKey<Boolean> smsCommandsActive = new SettingKey<>(
        "ANTITHEFT_ACTIVE_SMS_COMMANDS", Boolean.class, false);
    
    private final SettingKey<Boolean> smsCommandsShownInPremium = new SettingKey<>(
        "ANTITHEFT_SMS_COMMANDS_SHOWN_IN_PREMIUM", Boolean.class, false);
    
    private final SettingKey<Boolean> forcedPause = new SettingKey<>(
        "ANTITHEFT_FORCED_PAUSE", Boolean.class, false);

    /**
     * Key to the legacy list of user trusted friends
     */
    private final SettingKey<TrustedContact> trustedFriendsList = new SettingKey<>(
        "ANTITHEFT_TRUSTED_FRIENDS_LIST", TrustedContact.class, null);
    
    /** Device name given by the user */
    private final SettingKey<String> contactName = new SettingKey<>(
        "ANTITHEFT_CONTACT_NAME", String.class, "");

    /** User's contact e-mail or phone number */
    private final SettingKey<String> contactEmail = new SettingKey<>(
        "ANTITHEFT_CONTACT_EMAIL", String.class, "");
    
    /** Name of user's device owner */
    private final SettingKey<String> ownerName = new SettingKey<>(
        "ANTITHEFT_OWNER_NAME", String.class, "");
    
    /** Indicates if SMS Commands should accept Master Password */
    private final SettingKey<Boolean> smsUseMasterPassword = new SettingKey<>(
        "ANTITHEFT_SMS_USE_MASTER_PASSWORD", Boolean.class, false);
    
    /** Indicates that user wishes to activate Portal commands */
    private final SettingKey<Boolean> portalEnabled = new SettingKey<>(
        "ANTITHEFT_PORTAL_ENABLED", Boolean.class, false);
    
    /** Indicates that the free part of the wizard was completed */
    private final SettingKey<Boolean> wizardFreeCompleted = new SettingKey<>(
        "ANTITHEFT_WIZARD_FREE_COMPLETED", Boolean.class, false);

    /** Indicates that the full part of the wizard was completed */
    private final SettingKey<Boolean> wizardFullCompleted = new SettingKey<>(
        "ANTITHEFT_WIZARD_FULL_COMPLETED", Boolean.class, false);

    /** Message of the SMS lock */
    private final SettingKey<String> smsLockMessage = new SettingKey<>(
        "ANTITHEFT_SMS_LOCK_MESSAGE", String.class, "");

    private final SettingKey<String> lastProductDataRequest =
            new SettingKey<>("ECP_LAST_PRODUCT_DATA_REQUEST", String.class, "");

    private final SettingKey<String> lastUploadConfigurationRequest =
            new SettingKey<>("ECP_LAST_UPLOAD_CONFIGURATION_REQUEST", String.class, "");
    
    /**
     * Settings migration from old version of the antitheft.
     */
    @Override
    public void onUpgrade(int fromVersion, int toVersion) {
        // Only an upgrade from version 0 migrates anything. Other version pairs are ignored.
        if (fromVersion == 0) {
            // The migrations read legacy keys, so they run before the obsolete keys are removed
            // below.
            migrateTrustedSims();
            migrateTrustedContacts();
            migrateLockScreenInfo();
            migrateSmsCommands();
            migratePortalSettings();
            migrateSmsLockMessage();

            // remove obsolete keys
            getSettings().removeValue(antitheftActive);
            getSettings().removeValue(forcedPause);
            getSettings().removeValue(wizardFreeCompleted);
            getSettings().removeValue(wizardFullCompleted);
            getSettings().removeValue(lastProductDataRequest);
            getSettings().removeValue(lastUploadConfigurationRequest);
        }
    }

    /**
     * Converts the stored trusted sims to the new structure.
     */
    private void migrateTrustedSims() {
        // Rewritten in place under the same key. The old property holders are replaced by
        // OwnerrKind objects built from properties "10000" and "10001". Uncustomized settings are
        // left alone.
        if (Settings3.isCustomized(AntitheftSettings.trustedSimsSetting)) {
            // load old settings
            final List<PropertyHolder> oldTrustedSim =
                    getSettings().getListItemHolders(AntitheftSettings.trustedSimsSetting);
            final List<TrustedSim> newTrustedSimList = new ArrayList<>(oldTrustedSim.size());

            // migrate
            for (PropertyHolder sim : oldTrustedSim) {
                newTrustedSimList.add(new TrustedSim(
                    sim.getString("10000"),
                    sim.getString("10001")));
            }

            // save settings
            getSettings().replaceItems(AntitheftSettings.trustedSimsSetting, newTrustedSimList);
        }
    }

    private void migrateSmsCommands() {
        // Guarded by isSet, so an unset legacy key keeps the new setting's current value.
        if (Settings3.isSet(smsCommandsActive)) {
            Settings3.setValue(AntitheftSettings.smsCommandsModuleSetting,
                Settings3.getValue(smsCommandsActive));
        }
        
        if (Settings3.isSet(smsUseMasterPassword)) {
            Settings3.setValue(AntitheftSettings.smsCommandsMasterPasswordSetting,
                Settings3.getValue(smsUseMasterPassword));
            getSettings().removeValue(smsUseMasterPassword);
        }

        // obsolete
        getSettings().removeValue(smsCommandsShownInPremium);
    }

    /**
     * Moves the legacy trusted friends list to the trusted contacts setting.
     */
    private void migrateTrustedContacts() {
        // Each legacy contact keeps property "10000", the list under "10001" and the active flag
        // under "10002". The result goes to the new trusted contacts setting.
        if (Settings3.isCustomized(trustedFriendsList)) {
            // load old settings
            final List<PropertyHolder> oldTrustedContacts =
                    getSettings().getListItemHolders(trustedFriendsList);
            final List<TrustedContact> newTrustedContacts = new ArrayList<>(oldTrustedContacts.size());

            // migrate
            for (PropertyHolder trustedContact : oldTrustedContacts) {
                final TrustedContact newTrustedContact =
                        new TrustedContact(trustedContact.getString("10000"),
                            trustedContact.getList("10001"));
                newTrustedContact.setActive(trustedContact.getBoolean("10002"));
                newTrustedContacts.add(newTrustedContact);
            }

            // save settings
            getSettings().replaceItems(AntitheftSettings.trustedContactsSetting, newTrustedContacts);
        }

        // obsolete
        getSettings().removeValue(trustedFriendsActive);
    }

    /**
     * Moves owner name, contact and device name to the contact details setting.
     */
    private void migrateLockScreenInfo() {
        // Runs when any of the three keys is set. Unset ones contribute their default, an empty
        // string.
        if (Settings3.isSet(ownerName) || Settings3.isSet(contactEmail) ||
                Settings3.isSet(contactName)) {
            // migrate
            final ContactDetails lockScreenInfoItem = new ContactDetails();
            lockScreenInfoItem.setName(Settings3.getValue(ownerName));

            String alternativeInfo = Settings3.getValue(contactEmail);
            if (!StringUtils.isBlank(alternativeInfo)) {
                // The legacy field holds either a phone number or an email. Android's phone
                // pattern decides which list gets it, and a blank value adds neither.
                if (Patterns.PHONE.matcher(alternativeInfo).matches()) {
                    lockScreenInfoItem.setNumbers(Collections.singletonList(alternativeInfo));
                } else {
                    lockScreenInfoItem.setEmails(Collections.singletonList(alternativeInfo));
                }
            }

            lockScreenInfoItem.setDeviceDescription(Settings3.getValue(contactName));

            // save settings
            Settings3.setValue(AntitheftSettings.contactDetailsSetting, lockScreenInfoItem);

            // The legacy keys are removed only when something was migrated.
            getSettings().removeValue(ownerName);
            getSettings().removeValue(contactEmail);
            getSettings().removeValue(contactName);
        }
    }

    /**
     * Enables the portal settings when the legacy portal setting is set.
     */
    private void migratePortalSettings() {
        // A set legacy portal setting turns on both active and associated, whatever its stored
        // value.
        if (Settings3.isSet(AntitheftSettings.legacyPortalSetting)) {
            Settings3.setValue(AntitheftSettings.portalActiveSetting, true);
            Settings3.setValue(AntitheftSettings.portalAssociatedSetting, true);
        }
        getSettings().removeValue(portalEnabled);
    }

    private void migrateSmsLockMessage() {
        if (Settings3.isSet(smsLockMessage)) {
            Settings3.setValue(AntitheftSettings.smsLockMessageSetting,
                Settings3.getValue(smsLockMessage));
        }
        // Removed whether or not it was set.
        getSettings().removeValue(smsLockMessage);
    }
}
