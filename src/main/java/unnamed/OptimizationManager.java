/*
 * Evaluates the Anti-Theft optimization features, answers bus queries about them and uploads a
 * configuration audit to the portal. While smsCommandsEnabled is true it subscribes to a group of
 * change keys and re-evaluates every feature, and single events refresh single features. A changed
 * feature sets pendingAudit. sendAuditRequest uploads the feature map only after onStart, with the
 * portal feature on, a network connection, and a configuration hash that differs from the stored
 * one. A successful upload clears pendingAudit.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;
import unnamed.EcpRequest.ResultListener;
import com.quanorix.commontools.core.commands.InactiveHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Optimization manager handling optimization feature state changes and configuration audit upload.
 */
public class OptimizationManager extends AbstractHandlerOwner {
    /**
     * Set at the end of onStart, so any audit attempted inside onStart's own onPolicyChanged call
     * is skipped.
     */
    private boolean started = false;
    /**
     * Starts true so the first eligible attempt uploads. Feature or association changes set it
     * again, and only a successful result clears it; a matching hash sends nothing and leaves it
     * true.
     */
    private boolean pendingAudit = true;

    /**
     * onPolicyChanged subscribes this group of keys when the policy turns on and unsubscribes it
     * when the policy turns off.
     */
    private List<EventKey<? extends Object>> optimizationKeys =
            Arrays.asList(
                    GeneralSettingKeys.locationFeatureKey,
                    GeneralSettingKeys.gpsFeatureKey,
                    GeneralSettingKeys.optimizationKey,
                    GeneralSettingKeys.protectionEnabledKey,
                    GeneralSettingKeys.antiphishingKey,
                    GeneralSettingKeys.remoteLockKey,
                    GeneralSettingKeys.powerFeatureKey);


    private Map<OptimizationFeature, OptimizationFeature2> getFeatures() {
        return OptimizationFeature.createFeatureMap();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers a system setting observer for optimizationKey, which is also in the subscribed
        // group.
        SystemSettings.registerSettingObserver(4, GeneralSettingKeys.optimizationKey);
        // Applies the current policy flag once at start, so subscriptions match it without waiting
        // for a change event.
        onPolicyChanged(CommandBus.get(GeneralSettingKeys.smsCommandsEnabled));
        started = true;
    }

    /**
     * Returns feature from the cache.
     */
    public OptimizationFeature2 getFeature(OptimizationFeature featureConstant) {
        // Map.get gives null for a constant with no entry, and the callers here dereference the
        // result directly.
        return getFeatures().get(featureConstant);
    }

    /**
     * Returns if feature is enabled.
     */
    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.OPTIMIZATION_KEY)
    public boolean isFeatureEnabled(OptimizationFeature featureConstant) {
        return getFeature(featureConstant).isEnabled();
    }


    private void refreshFeature(OptimizationFeature feature) {
        // Does nothing while the portal feature is off: no evaluation, no audit and no activation
        // status update.
        if (PortalEventBus.isFeatureEnabled()) {
            FeatureModule featureBase = getFeature(feature);
            featureBase.evaluate();
            // Only a change triggers an audit; pendingAudit is set first because sendAuditRequest
            // skips when it is false.
            if (featureBase.isChanged()) {
                pendingAudit = true;
                sendAuditRequest();
            }
            saveStars();
        }
    }

    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.EMPTY_KEY)
    public void onResetRequested() {
        // Re-evaluates every feature without resetting it first.
        refreshAll(false);
    }

    /**
     * Evaluates all features again.
     */
    private void refreshAll(boolean showAllNotifications) {

        if (PortalEventBus.isFeatureEnabled()) {

            for (FeatureModule feature : getFeatures().values()) {
                if (showAllNotifications) {
                    // Features are reset before evaluation only when the flag is true;
                    // onResetRequested passes false.
                    feature.reset();
                }
                feature.evaluate();

                if (feature.isChanged()) {
                    pendingAudit = true;
                }
            }

            saveStars();
            // One audit attempt after the whole pass, sent only if some feature changed or an
            // earlier audit is still pending.
            sendAuditRequest();
        }
    }

    private void saveStars() {
        // Stores the portal feature flag under activationStatusKey, whose handler in
        // AntiTheftStateHandler updates the optimization notification.
        CommandBus.set(ActivationSettingKeys.activationStatusKey, PortalEventBus.isFeatureEnabled());
    }

    /**
     * Enables the feature and evaluates it again.
     */
    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.OPTIMIZATION_REVERSE_KEY)
    public void onFeatureEnabled(OptimizationFeature feature) {
        // The setting changes before refreshFeature, so the evaluation sees the new value.
        getFeature(feature).setActive(true);
        refreshFeature(feature);
    }

    /**
     * Disables the feature and evaluates it again.
     */
    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.OPTIMIZATION_REVERSE_KEY2)
    public void onFeatureDisabled(OptimizationFeature feature) {
        getFeature(feature).setActive(false);
        refreshFeature(feature);
    }

    /**
     * Returns if optimization feature is supported.
     */
    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.OPTIMIZATION_KEY2)
    public boolean isFeatureActive(OptimizationFeature feature) {
        return getFeature(feature).isSupported();
    }

    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.STARS_KEY)
    public StarCount getStars() {

        int availableStars = 0;
        int actualStars = 0;

        // Each supported feature adds one available star, plus one actual star unless its stored
        // status is restricted; no status counts as working. Four supported features with one
        // restricted give StarCount(3, 4).
        for (OptimizationFeature2 feature : getFeatures().values()) {
            if (feature.isSupported()) {
                availableStars++;
                Restriction status = feature.getFeatureStatus();
                if (status == null || !status.isRestricted()) {
                    actualStars++;
                }
            }
        }

        return new StarCount(actualStars, availableStars);
    }

    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.HAS_ISSUE_KEY)
    public boolean hasIssues() {
        boolean hasIssue = false;
        for (OptimizationFeature2 feature : getFeatures().values()) {
            FeatureStatus status = feature.getFeatureStatus();
            // An issue needs a restricted status that is not ignored. Unlike getStars, support is
            // not checked, and a null status never counts.
            if (status != null && status.isRestricted() && !status.isIgnored()) {
                hasIssue = true;
                break;
            }
        }

        return hasIssue;
    }


    @Handler(declaredIn = AntiTheftSettingKeys.class, key = AntiTheftSettingKeys.SettingKeyNames.FEATURE_STATUS_KEY)
    public FeatureStatus getFeatureStatus(OptimizationFeature feature) {
        return getFeature(feature).getFeatureStatus();
    }

    /**
     * Evaluates location features again.
     */
    @Handler(declaredIn = GeneralSettingKeys.class, key = "${354}")
    @InactiveHandler
    public void onLocationChanged() {
        // Both features depend on location settings, so one location event refreshes both.
        refreshFeature(OptimizationFeature.GPS_SATELLITES);
        refreshFeature(OptimizationFeature.LOCATION_SERVICES);
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${326}")
    @InactiveHandler
    public void onAssociationChanged(AssociationType associationType) {
        // Nothing is re-evaluated; the association change only marks the audit pending and tries
        // to send it.
        pendingAudit = true;
        sendAuditRequest();
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${316}")
    @InactiveHandler
    public void onMobileDataChanged() {
        refreshFeature(OptimizationFeature.MOBILE_DATA);
    }

    /**
     * Subscribes or unsubscribes optimization keys and re-evaluates features when active.
     */
    @Handler(declaredIn = GeneralSettingKeys.class, key = GeneralSettingKeys.GeneralSettingNames.SMS_COMMANDS_ENABLED_KEY)
    public void onPolicyChanged(boolean isActive) {
        // The boolean chooses between subscribing and unsubscribing the whole key group.
        CommandBus.subscribe(this, optimizationKeys, isActive);
        if (isActive) {
            // Re-evaluates all features without reset, then makes an audit attempt.
            onResetRequested();
            sendAuditRequest();
        }
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${291}")
    @InactiveHandler
    public void onScreenLockChanged() {
        // All three screen lock events refresh the same feature.
        refreshFeature(OptimizationFeature.SCREEN_LOCK);
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${292}")
    @InactiveHandler
    public void onScreenLockReset() {
        refreshFeature(OptimizationFeature.SCREEN_LOCK);
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${293}")
    @InactiveHandler
    public void onScreenLockUnlocked() {
        refreshFeature(OptimizationFeature.SCREEN_LOCK);
    }

    @Handler(declaredIn = GeneralSettingKeys.class, key = "${315}")
    @InactiveHandler
    public void onSettingsChanged() {
        // Tries the audit without re-evaluating, so it is sent only if pendingAudit is already
        // true.
        sendAuditRequest();
    }


    /**
     * Given to the request constructor. Before sending, sendAuditRequest sets another listener
     * through setResultListener, and that one also stores the hash.
     */
    private ResultListener<Void> auditListener = new ResultListener<Void>() {
        @Override
        public void onResult(EcpResult<Void> result) {
            pendingAudit = false;
        }

        @Override
        public void onError(long errorCode) {
        }
    };

    /**
     * Sends the configuration audit when its hash differs from the last one sent.
     */
    private void sendAuditRequest() {
        if (started && pendingAudit) {
            // Without the portal feature or a connection nothing is sent and pendingAudit stays
            // true for a later trigger.
            if (PortalEventBus.isFeatureEnabled() && Components.getComponent(ConnectivityHelper.class).isNetworkConnected()) {
                UploadConfigurationAuditRequest request = new UploadConfigurationAuditRequest(auditListener, buildAuditData(),
                        Components.getComponent(RegistrationPage.class).getAccountId());
                final String configuration = request.getConfiguration();
                // SHA-1 Base64 hash of the serialized configuration, compared with the hash stored
                // after the last successful upload.
                final String requestXmlHash = CryptoUtils.sha1Base64Hash(configuration);
                if (!requestXmlHash.equals(Settings3.getValue(PrefKeys.configHashKey))) {
                    request.setResultListener(new ResultListener<Void>() {
                        @Override
                        public void onResult(EcpResult<Void> result) {
                            // The hash is stored only on success, so after an error a later
                            // trigger retries the same configuration.
                            Settings3.setValue(PrefKeys.configHashKey, requestXmlHash);
                            pendingAudit = false;
                        }

                        @Override
                        public void onError(long errorCode) {
                        }
                    });
                    PortalEventBus.sendRequest(request);
                }
            }
        }
    }

    /**
     * Builds data map for feature audit with whether each feature is not restricted.
     */
    private Map<OptimizationFeature, Boolean> buildAuditData() {
        // One entry per feature in the map, including unsupported features.
        Map<OptimizationFeature, Boolean> auditData = new HashMap<OptimizationFeature, Boolean>();

        for (Map.Entry<OptimizationFeature, OptimizationFeature2> optimizationFeature : getFeatures().entrySet()) {
            OptimizationFeature feature = optimizationFeature.getKey();
            Restriction featureStatus = optimizationFeature.getValue().getFeatureStatus();
            // As in getStars, a feature with no status counts as not restricted. The
            // value is true when the feature is not restricted, whether or not it is ignored.
            auditData.put(feature, featureStatus == null || !featureStatus.isRestricted());
        }

        return auditData;
    }

}
