/*
 * Coordinates a set of audit features, each backed by a FeatureModule handler, and drives their
 * evaluation, monitoring and notifications. Setting-change handlers re-evaluate only the affected
 * features, and only while isModuleEnabled holds. That requires the module to be active, a premium
 * license and, if a parent event was given, the parent reporting active. Activation resets and
 * re-evaluates all features, then starts or stops their monitors; deactivation clears
 * notifications and stops every monitor. Most paths end in updateNotifications, which refreshes
 * the audit and endpoint events or clears notifications, depending on the same enabled check.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DeviceAuditModule extends AbstractActivatableModule {

    /**
     * May be null; isModuleEnabled then ignores the parent state entirely.
     */
    private final DefaultKey<Boolean> parentActiveEvent;
    /**
     * A HashSet, so duplicate entries in the supported array collapse and iteration order is
     * unspecified; only features in this set are evaluated, counted, started or stopped by the
     * loops below.
     */
    private final Set<AuditFeature> features;

    public DeviceAuditModule(DefaultKey<Boolean> parentModuleActiveChangedEvent, AuditFeature[] supportedFeatures) {
        super(DeviceAuditSettings.DEVICE_AUDIT_ACTIVE, ServerSettings.DISABLED_FLAG_KEY, ConfigSettings.BOOLEAN_KEY_2);
        parentActiveEvent = parentModuleActiveChangedEvent;
        features = new HashSet<AuditFeature>();

        // register supported features
        Collections.addAll(features, supportedFeatures);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Ties the parent-active key to the event given at construction, after the base start has
        // run.
        CommandBus.bind(this, ServerSettings.PARENT_ACTIVE_KEY, parentActiveEvent);
    }

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.DEVICE_AUDIT;
    }

    @Override
    public void activate() {
        super.activate();
        // A forced update resets and re-evaluates every feature first; applyAll then starts or
        // stops each monitor according to that feature's own enabled setting.
        updateCommands(true);
        applyAll();
    }

    @Override
    public void deactivate() {
        super.deactivate();
        // If isModuleEnabled no longer holds after the base deactivation, updateNotifications
        // takes its clearing branch; clearNotifications then runs regardless.
        updateNotifications();
        clearNotifications();
        stopAll();
    }

    @Handler(declaredIn = ConfigSettings.class, key = "${937}")
    public Set getFeatures() {
        return features;
    }

    @Handler(declaredIn = ServerSettings.class, key = "${355}")
    public void onModuleToggled(Boolean enabled) {
        if (enabled) {
            activate();
        } else {
            deactivate();
        }
    }

    @Handler(declaredIn = FeatureSettings.class, key = "${939}")
    public boolean isFeatureActive(AuditFeature feature) {
        // A feature outside this module's set is reported inactive even when its handler is
        // enabled.
        return hasFeature(feature) && feature.getHandler().isEnabled();
    }

    @Handler(declaredIn = FeatureSettings.class, key = "${944}")
    public boolean hasFeature(AuditFeature auditFeature) {
        return features.contains(auditFeature);
    }

    @Handler(declaredIn = FeatureSettings.class, key = "${940}")
    public void enableFeature(AuditFeature auditFeature) {
        FeatureModule featureModule = auditFeature.getHandler();
        // setActive stores the setting and starts or stops monitoring; refreshFeature then
        // evaluates and refreshes notifications. Unlike the change handlers, neither enable nor
        // disable checks isModuleEnabled or set membership.
        featureModule.setActive(true);
        refreshFeature(auditFeature);
    }

    @Handler(declaredIn = FeatureSettings.class, key = "${941}")
    public void disableFeature(AuditFeature auditFeature) {
        FeatureModule featureModule = auditFeature.getHandler();
        featureModule.setActive(false);
        refreshFeature(auditFeature);
    }

    @Handler(declaredIn = FeatureSettings.class, key = "${942}")
    public Restriction getFeatureState(AuditFeature auditFeature) {
        return getRestriction(auditFeature);
    }

    @Handler(declaredIn = FeatureSettings.class, key = "${943}")
    public int countIssues() {
        // Counts features whose handler is enabled and whose last stored state is restricted; a
        // feature never evaluated has a null state and is not counted.
        int changed = 0;
        for (AuditFeature feature : features) {
            if (feature.getHandler().isRestricting()) {
                changed++;
            }
        }

        return changed;
    }

    @Handler(declaredIn = ServerSettings.class, key = "${946}")
    public void onRoamingChanged() {
        if (isModuleEnabled()) {
            // Both roaming features are evaluated before a single notification refresh, instead of
            // one refresh per feature as refreshFeature would cause.
            AuditFeature.DATA_ROAMING.getHandler().evaluate();
            AuditFeature.CELLULAR_ROAMING.getHandler().evaluate();
            updateNotifications();
        }
    }

    @Handler(declaredIn = ServerSettings.class, key = "${948}")
    public void onUnknownSourcesChanged() {
        if (isModuleEnabled()) {
            refreshFeature(AuditFeature.UNKNOWN_SOURCES);
        }
    }

    @Handler(declaredIn = ServerSettings.class, key = "${947}")
    public void onDebugModeChanged() {
        if (isModuleEnabled()) {
            refreshFeature(AuditFeature.DEBUG_MODE);
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        if (isModuleEnabled()) {
            // After the base reset, a forced update resets and re-evaluates every feature, but
            // only while the module is enabled.
            updateCommands(true);
        }
    }

    @Handler(declaredIn = ServerSettings.class, key = "${352}")
    public void onRoamingEnabledChanged() {
        if (isModuleEnabled()) {
            refreshFeature(AuditFeature.DATA_ROAMING);
            refreshFeature(AuditFeature.CELLULAR_ROAMING);
            // Besides re-evaluating the two roaming features, applyAll starts or stops each
            // feature's monitor to match its enabled setting.
            applyAll();
        }
    }

    @Override
    public void onLicenseTypeChanged(LicenseCategory licenseType) {
        super.onLicenseTypeChanged(licenseType);
        if (isModuleEnabled()) {
            // When the new license type leaves the module disabled, notifications are cleared
            // directly instead of re-evaluating.
            updateCommands(true);
        } else {
            clearNotifications();
        }
    }

    @Handler(declaredIn = ServerSettings.class, key = "${315}")
    public void onRoamingAndWifiChanged() {
        if (isModuleEnabled()) {
            AuditFeature.DATA_ROAMING.getHandler().evaluate();
            AuditFeature.CELLULAR_ROAMING.getHandler().evaluate();
            AuditFeature.WIFI_CONNECTION.getHandler().evaluate();
            updateNotifications();
        }
    }

    @Handler(declaredIn = ServerSettings.class, key = "${353}")
    public void onNfcChanged() {
        if (isModuleEnabled()) {
            refreshFeature(AuditFeature.NFC);
        }
    }

    @Handler(declaredIn = ServerSettings.class, key = "${354}")
    public void onLocationChanged() {
        if (isModuleEnabled()) {
            refreshFeature(AuditFeature.GPS);
            refreshFeature(AuditFeature.LOCATION_SERVICES);
        }
    }

    private void clearNotifications() {
        CommandBus.execute(NetworkSettings.OPTIONS_KEY_2);
    }

    /**
     * Returns the handler's last stored state without evaluating again; this is null if the
     * handler was never evaluated or reset.
     */
    private Restriction getRestriction(AuditFeature feature) {
        FeatureModule handler = feature.getHandler();
        return handler.getRestriction();
    }

    private Restriction refreshFeature(AuditFeature feature) {
        FeatureModule handler = feature.getHandler();
        // When the feature is inactive, evaluate returns an unrestricted state and stores nothing.
        Restriction result = handler.evaluate();
        updateNotifications();
        return result;
    }

    /**
     * With force true each handler is reset before evaluation, so its changed flag ends up set by
     * reset or by the new comparison. Notifications refresh even when the module is disabled,
     * which then clears them.
     */
    private void updateCommands(boolean force) {
        if (isModuleEnabled()) {
            for (AuditFeature auditFeature : features) {
                if (force) {
                    auditFeature.getHandler().reset();
                }
                auditFeature.getHandler().evaluate();
            }
        }
        updateNotifications();
    }

    @Handler(declaredIn = ConfigSettings.class, key = "${936}")
    public boolean isModuleEnabled() {
        // parent active flag is checked only if defined
        boolean activeAudit = isActive() && LicenseUtils2.isPremium()
                && (parentActiveEvent == null || CommandBus.execute(parentActiveEvent));
        return activeAudit;
    }

    private void updateNotifications() {
        // Each call either refreshes both events or clears notifications, so callers do not need
        // to check the module state first.
        if (isModuleEnabled()) {
            CommandBus.execute(EventKeys.refreshAuditEvent);
            CommandBus.execute(NetworkSettings.ENDPOINT_KEY);
        } else {
            clearNotifications();
        }
    }

    /**
     * Starts monitoring for enabled features and stops it for the rest, without checking
     * isModuleEnabled.
     */
    public void applyAll() {
        for (AuditFeature auditFeature : features) {
            auditFeature.getHandler().applyState();
        }
    }

    public void stopAll() {
        for (AuditFeature auditFeature : features) {
            auditFeature.getHandler().stop();
        }
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${342}")
    private void onRefreshRequested() {
        // Same forced update as onForceRefresh, reached through a different event key.
        updateCommands(true);
    }

    @Handler(declaredIn = ConfigSettings.class, key = "${938}")
    public void onForceRefresh() {
        updateCommands(true);
    }

}
