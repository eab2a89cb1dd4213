/*
 * Lists three kinds of setting as plain constants with no attached data.
 */
package unnamed;

public enum SettingType {
    APPLICATION_SETTING,
    CONFIGURATION_SETTING,
    DEVEL_SETTING
}
