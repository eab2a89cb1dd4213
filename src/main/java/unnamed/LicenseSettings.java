/*
 * Declares command codes for querying, updating, restoring and syncing a SettingsListItem, for
 * checking an SmsMessage2 for a Boolean answer, and for starting and stopping fingerprint
 * listening.
 */
package unnamed;

public class LicenseSettings extends EventTypes {
    public static final CommandCode<SettingsListItem, SettingsListItem> settingQuery = create("${1093}");
    public static final CommandCode<SettingsListItem, SettingsListItem> settingUpdate = create("${1094}");
    public static final CommandCode<SettingsListItem, SettingsListItem> settingRestore = create("${1095}");
    public static final CommandCode<SettingsListItem, SettingsListItem> settingSync = create("${1096}");
    /**
     * Only this code names its argument and result classes explicitly.
     */
    public static final CommandCode<SmsMessage2, Boolean> smsMessageCheck = create("${1097}", SmsMessage2.class, Boolean.class);

    /**
     * Repeats each code's string as a compile-time constant that can be used in annotation
     * attributes, so each pair has to be changed together.
     */
    public interface KeyNames extends CommandCodes.BasePropertyKeys {
        String settingQueryKey = "${1093}";
        String settingUpdateKey = "${1094}";
        String settingRestoreKey = "${1095}";
        String settingSyncKey = "${1096}";
        String smsMessageCheckKey = "${1097}";
    }

    /**
     * Start and stop listening for a fingerprint; the outcome is posted as emptyEvent51 (error),
     * emptyEvent52 (not recognized), emptyEvent53 (too many attempts) or emptyEvent54 (recognized).
     */
    public static final CommandCode<NoData, NoData> FINGERPRINT_START = command("FINGERPRINT_START");
    public static final CommandCode<NoData, NoData> FINGERPRINT_STOP = command("FINGERPRINT_STOP");
}
