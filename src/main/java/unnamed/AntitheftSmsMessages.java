package unnamed;

import com.quanorix.ems.R;

/**
 * Contains SMS reply messages.
 */
public class AntitheftSmsMessages {

    /**
     * Builds a confirmation message with owner name and contact details.
     */
    public static String buildConfirmMessage(SmsCommandType commandType) {
        // Arguments must match the resource placeholders in this order: command text, owner name,
        // contact info.
        return ResourceText.getFormattedString(
                R.string.antitheft_sms_reply_confirm,
                commandType.getText(),
                getDeviceOwnerName(),
                getContactInfo());
    }


    /**
     * Builds message noting that the device location is unavailable.
     */
    public static String buildFindUnavailableMessage() {
        return ResourceText.getString(R.string.antitheft_sms_reply_find_unavailable);
    }

    /**
     * Builds message with current device location.
     */
    public static String buildLocationFoundMessage(double lat, double lon, double accuracy) {
        // The values are passed as-is in this order. Any rounding is left to the format string.
        return ResourceText.getFormattedString(
                R.string.antitheft_sms_reply_location_found,
                lat, lon, accuracy);
    }

    /**
     * Builds message noting that wipe has started.
     */
    public static String buildWipeStartedMessage() {
        return ResourceText.getString(R.string.antitheft_sms_reply_wipe_started);
    }

    /**
     * Builds message noting that wipe has been completed.
     */
    public static String buildWipeFinishedMessage() {
        return ResourceText.getString(R.string.antitheft_sms_reply_wipe_finished);
    }

    /**
     * Returns device owner name.
     */
    private static String getDeviceOwnerName() {
        // The owner name is the one given in the anti-theft contact details.
        return CommandBus.request(AntiTheftSettingKeys.featureKey).getValue().getName();
    }

    /**
     * Returns contact info.
     */
    private static String getContactInfo() {
        // The contact info placed in the reply is the IMSI reported by TelephonyInfo.
        return ComponentRegistry.getComponent(TelephonyInfo.class).getImsi();
    }


    public static String buildStolenMessage1(String deviceName, String owner,
                                             String alternativeContactInfo) {
        // The format arguments are in a different order from the parameters: device name,
        // alternative contact info, then owner.
        return ResourceText.getFormattedString(
                R.string.antitheft_stolen_sms_1,
                deviceName, alternativeContactInfo, owner
        );
    }

    /**
     * Takes only device name and owner, without an alternative contact.
     */
    public static String buildStolenMessage2(String deviceName, String owner) {
        return ResourceText.getFormattedString(
                R.string.antitheft_stolen_sms_2,
                deviceName, owner
        );
    }
}
