/*
 * Diagnostics section listing which parts of security audit are active.
 */
package unnamed;

public class SecurityAuditSettingsGroup extends DiagnosticsReporter {
    public SecurityAuditSettingsGroup() {
    }

    @Override
    protected void fillReport(EventListBuilder stats) {
        // The Security Audit entry's parent-enabled state is the current isActive value.
        stats.setCategory("Security Audit").addStatisticSetting("Security Audit", SecurityAuditSettingsCategory.isActive).setParentEnabled(Settings3.getValue(SecurityAuditSettingsCategory.isActive));
        stats.addSetting("Application Audit", DeviceAuditSettings.APP_AUDIT_ACTIVE);
        stats.addStatisticSetting("Device Audit", DeviceAuditSettings.DEVICE_AUDIT_ACTIVE);
        // Per-check entries appear only while device audit is on, and the roaming pair only with
        // telephony support. With device audit on and no telephony, the section adds Wifi, Memory,
        // Unknown Sources and Debug Mode.
        if (Settings3.getValue(DeviceAuditSettings.DEVICE_AUDIT_ACTIVE)) {
            stats.addStatisticSetting("Wifi", DeviceAuditSettings.DEVICE_AUDIT_WIFI_ACTIVE).addStatisticSetting("Memory", DeviceAuditSettings.DEVICE_AUDIT_MEMORY_ACTIVE);
            if (FeatureFlags2.isTelephonySupported()) {
                stats.addStatisticSetting("Data Roaming", DeviceAuditSettings.DEVICE_AUDIT_DATA_ROAMING_ACTIVE).addStatisticSetting("Cellular Roaming", DeviceAuditSettings.DEVICE_AUDIT_CELLULAR_ROAMING_ACTIVE);
            }

            stats.addStatisticSetting("Unknown Sources", DeviceAuditSettings.DEVICE_AUDIT_UNKNOWN_SOURCES_ACTIVE).addStatisticSetting("Debug Mode", DeviceAuditSettings.DEVICE_AUDIT_DEBUG_MODE_ACTIVE);
        }

    }
}
