/*
 * Keeps one MissingPermissionsNotification per feature. onNotificationRequest adds or removes a
 * descriptor in the feature's list, and on an actual change it posts a main-thread task that
 * rebuilds that feature's notification. Permission changes, preference events, and suppressing or
 * restoring a single permission rebuild every feature instead. A descriptor is shown only when
 * listCommand returns a non-empty list for its required permissions and at least one of them is
 * not suppressed. A notification is shown only while PERMISSION_NOTIFICATIONS_ENABLED is on.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NotificationPermissionManager extends NotificationControllerBase {

    /**
     * Feature lists are created on first add and never removed, so a feature stays a key even
     * after its last descriptor goes.
     */
    protected Map<PermissionFeature, List<PermissionDescriptor>> featureNotifications = new HashMap<PermissionFeature, List<PermissionDescriptor>>();
    /**
     * Several permissions share one setting, so suppressing READ_SMS also suppresses SEND_SMS and
     * RECEIVE_SMS; the three phone permissions and the two storage permissions are grouped the
     * same way.
     */
    private Map<String, SettingKey<Boolean>> permissionSettings = new HashMap<String, SettingKey<Boolean>>();

    public NotificationPermissionManager() {
        permissionSettings.put("android.permission.BIND_ACCESSIBILITY_SERVICE", PrefKeys.ACCESSIBILITY_PERMISSION_NOTIFICATION);
        permissionSettings.put("android.permission.READ_CONTACTS", PrefKeys.CONTACTS_PERMISSION_NOTIFICATION);
        permissionSettings.put("android.permission.ACCESS_FINE_LOCATION", PrefKeys.LOCATION_PERMISSION_NOTIFICATION);
        permissionSettings.put("android.permission.READ_PHONE_STATE", PrefKeys.PHONE_PERMISSION_NOTIFICATION);
        permissionSettings.put("android.permission.MODIFY_PHONE_STATE", PrefKeys.PHONE_PERMISSION_NOTIFICATION);
        permissionSettings.put("android.permission.CALL_PHONE", PrefKeys.PHONE_PERMISSION_NOTIFICATION);
        permissionSettings.put("android.permission.SEND_SMS", PrefKeys.SMS_PERMISSION_NOTIFICATION);
        permissionSettings.put("android.permission.RECEIVE_SMS", PrefKeys.SMS_PERMISSION_NOTIFICATION);
        permissionSettings.put("android.permission.READ_SMS", PrefKeys.SMS_PERMISSION_NOTIFICATION);
        permissionSettings.put("android.permission.READ_EXTERNAL_STORAGE", PrefKeys.STORAGE_PERMISSION_NOTIFICATION);
        permissionSettings.put("android.permission.WRITE_EXTERNAL_STORAGE", PrefKeys.STORAGE_PERMISSION_NOTIFICATION);
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${248}")
    private boolean isPermissionNotifiable(String permissionId) {
        SettingKey<Boolean> showNotificationSetting = permissionSettings.get(permissionId);
        // A permission with no mapped setting always counts as notifiable.
        return showNotificationSetting == null || Settings3.getValue(showNotificationSetting);
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${249}")
    private void suppressPermissionNotification(String permissionId) {
        SettingKey suppressNotificationSetting = permissionSettings.get(permissionId);
        // Unmapped permissions are ignored and trigger no refresh.
        if (suppressNotificationSetting != null) {
            Settings3.setValue(suppressNotificationSetting, false);
            notifyAllFeatures();
        }
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${250}")
    private void restorePermissionNotification(String permissionId) {
        SettingKey suppressNotificationSetting = permissionSettings.get(permissionId);
        if (suppressNotificationSetting != null) {
            Settings3.setValue(suppressNotificationSetting, true);
            notifyAllFeatures();
        }
    }

    @Handler(declaredIn = PrefEvents.class, key = "${744}")
    protected void refreshNotifications() {
        notifyAllFeatures();
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${247}")
    public void onNotificationRequest(PermissionRequirement item) {
        // isRequired decides the direction: true adds the descriptor to its feature, and false
        // removes it. Removing a descriptor that is absent changes nothing and schedules nothing.
        if (item.isRequired()) {
            addPermissionNotification(item.getFeature(), item.getDescriptor());
        } else {
            removePermissionNotification(item.getFeature(), item.getDescriptor());
        }
    }

    private void addPermissionNotification(PermissionFeature feature, PermissionDescriptor permission) {
        List<PermissionDescriptor> permissionList = featureNotifications.get(feature);
        if (permissionList == null) {
            permissionList = new ArrayList<PermissionDescriptor>();
            featureNotifications.put(feature, permissionList);
        }

        // Duplicates, as judged by equals, are ignored and schedule nothing.
        if (!permissionList.contains(permission)) {
            permissionList.add(permission);
            scheduleNotify(feature);
        }
    }

    private void removePermissionNotification(PermissionFeature feature, PermissionDescriptor permission) {
        List<PermissionDescriptor> permissionList = featureNotifications.get(feature);

        if (permissionList != null) {
            if (permissionList.remove(permission)) {
                scheduleNotify(feature);
            }
        }
    }

    private void scheduleNotify(final PermissionFeature feature) {
        // Posting defers the rebuild to a later main-thread run. Each change posts its own task,
        // so quick changes rebuild the same feature more than once.
        MainThreadScheduler.getInstance().post2(new Task() {
            @Override
            public void run() {
                notifyFeature(feature);
            }
        });
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${376}")
    public void onPermissionChanged(String changedPermission) {
        notifyAllFeatures();
    }

    protected void notifyAllFeatures() {
        // Does nothing while the global setting is off.
        if (isFeatureOn()) {
            for (PermissionFeature feature : featureNotifications.keySet()) {
                notifyFeature(feature);
            }
        }
    }

    /**
     * Notifies whole feature.
     */
    protected void notifyFeature(PermissionFeature feature) {
        // The key depends only on the feature id, so each rebuild replaces or removes the single
        // notification for that feature.
        NotificationKey id = new NotificationKey(160, "", feature.getFeatureId());

        List<PermissionDescriptor> notifyDescriptors = getNotifiableDescriptors(feature);

        if (notifyDescriptors.size() > 0 && isFeatureOn()) {
            // If either condition fails, the notification under this key is removed, so a
            // scheduled rebuild that runs after the setting is turned off clears it.
            addNotification(1, new MissingPermissionsNotification(feature, new ArrayList<PermissionDescriptor>(notifyDescriptors)), id);
        } else {
            removeNotification(1, id);
        }
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${272}")
    private boolean hasNotifiableDescriptors(PermissionFeature feature) {
        boolean result = false;
        // A null feature answers false without touching the map.
        if (feature != null) {
            List<PermissionDescriptor> descriptors = getNotifiableDescriptors(feature);
            result = PermissionUtils.hasDescriptorPermissions(descriptors);
        }
        return result;
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${271}")
    protected List<PermissionDescriptor> getNotifiableDescriptors(PermissionFeature feature) {
        List<PermissionDescriptor> result = new ArrayList<PermissionDescriptor>();

        List<PermissionDescriptor> descriptors = featureNotifications.get(feature);
        if (descriptors != null) {
            for (PermissionDescriptor descriptor : descriptors) {
                // Worked case: take a descriptor needing READ_SMS and SEND_SMS, with listCommand
                // returning a non-empty list. It is dropped when the shared SMS setting is false,
                // since both permissions are suppressed. If READ_CONTACTS is also required and its
                // setting is true, it is kept.
                if (CommandBus.dispatch(NotificationCommands.listCommand, descriptor.getRequiredPermissions()).getResult().size() > 0) {
                    boolean allPermissionsSuppressedToNotify = true;
                    for (String permissionId : descriptor.getRequiredPermissions()) {
                        if (isPermissionNotifiable(permissionId)) {
                            allPermissionsSuppressedToNotify = false;
                            // One notifiable permission is enough, so the scan stops there.
                            break;
                        }
                    }

                    if (!allPermissionsSuppressedToNotify) {
                        result.add(descriptor);
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected boolean isFeatureOn() {
        // Read on every call, so a settings change takes effect on the next rebuild.
        return Settings3.getValue(PrefKeys.PERMISSION_NOTIFICATIONS_ENABLED);
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${270}")
    private Set<PermissionDescriptor> collectNotifiableDescriptors() {
        // A set, so a descriptor listed under several features appears once.
        Set<PermissionDescriptor> descriptors = new HashSet<PermissionDescriptor>();
        for (PermissionFeature feature : featureNotifications.keySet()) {
            descriptors.addAll(getNotifiableDescriptors(feature));
        }
        return descriptors;
    }

}
