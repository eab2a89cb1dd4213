/*
 * Fills the anti-phishing part of a diagnostics report with the module switch, the
 * unsupported-browser blocking (only when that setting has been set), the current accessibility
 * state from CommandBus and the stored accessibility flag.
 */
package unnamed;

public class AntiphishingSettingsProvider extends DiagnosticsReporter {

    @Override
    protected void fillReport(EventListBuilder builder) {
        builder
                .setCategory("AntiPhishing")
                .addStatisticSetting("AntiPhishing", AntiphishingSettings.antiphishingActive)
                .setParentEnabled(Settings3.getValue(AntiphishingSettings.antiphishingActive));

        // Skipped while the setting holds no explicit value.
        if (Settings3.isSet(AntiphishingSettings.blockUnsupportedBrowsers)) {
            builder.addSetting("Block Unprotected Browsers", AntiphishingSettings.blockUnsupportedBrowsers);
        }

        builder.addFlag("Accessibility", CommandBus.send(SessionKeys.ACCESSIBILITY_ENABLED));
        builder.addSetting("Accessibility Ignored", AntiphishingSettings.accessibilityIgnored);
    }
}
