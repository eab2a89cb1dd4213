package unnamed;

/**
 * The commands used to unlock a SIM-locked device, see SettingActions (nameFlagSetting dials the
 * USSD code and tells whether it could be dialled).
 */
public class SimLockSettings extends SettingActions {
}
