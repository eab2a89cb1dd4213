/*
 * Runs runtime-permission requests and tracks permission results for other components on the
 * command bus. A request is answered positively at once when the API level is below 23 or the
 * permissions are already held. Otherwise a dialog is shown for result under request code 100, and
 * its activity result becomes a PermissionResponse. Status results post permissionGranted for each
 * entry whose value is 0; the other entries go into an in-memory set and a persisted list, and
 * that list is loaded in the constructor. schedulePermissionCheck polls a list and posts
 * permissionGranted as each permission becomes held.
 */
package unnamed;

import android.content.Intent;

import com.quanorix.commontools.core.commands.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionRequestHandler extends BaseCommandHandler {

    private RepeatingTask permissionTimeout;
    /**
     * Holds every permission that onPermissionStatus saw with a non-zero value, plus those loaded
     * from settings. filterGranted answers from this set.
     */
    private Set<String> grantedPermissions;

    public PermissionRequestHandler() {
        grantedPermissions = new HashSet<String>();
        // Loaded at construction, so filterGranted reflects results stored by earlier runs before
        // any new status event arrives.
        loadGrantedPermissions();
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${563}")
    public void onPermissionRequest(final PermissionRequestEvent request) {
        PermissionRequest requestData = request.getRequestData();
        // Do not invoke the client-side if all permissions are present
        if (!Clock.isApiLevelAtLeast(23) || PermissionUtils.hasDescriptorPermissions(requestData.getRequiredPermissions())) {
            // Answer the request right away
            CommandBus.post(AccessCommands.permissionCommand,
                new PermissionResponse(true, requestData.getClientOperation(), requestData.getClientData()));
        } else {
            // Otherwise, perform the request on the client side
            NavigationHelper.showDialogForResult(request.getCaller(), 100, requestData);
        }
    }

    @Handler(declaredIn = AccessCommands.class, key = "${332}")
    public void onPermissionResult(ActivityResult result) {
        // Only request code 100, the code used by onPermissionRequest, is handled; other results
        // are left alone.
        if (result.getRequestCode() == 100) {
            Intent responseIntent = result.getData();
            if (responseIntent != null) {
                // The granted flag is true only for result code -1. A missing
                // EXTRA_CLIENT_OPERATION becomes 0.
                PermissionResponse permissionResponse = new PermissionResponse(
                    result.getResultCode() == -1,
                    responseIntent.getIntExtra("EXTRA_CLIENT_OPERATION", 0),
                    SerializedPayload.fromIntent(responseIntent, "EXTRA_CLIENT_DATA"));
                // Forward the client's response
                CommandBus.post(AccessCommands.permissionCommand, permissionResponse);
            } else {
                // Without a response intent no response is posted; only the error is logged.
                Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] { "${621}" });
            }
        }
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${564}")
    public void onPermissionStatus(PermissionResults result) {
        for (Map.Entry<String, Integer> entry : result.getPermissionResults().entrySet()) {
            String permission = entry.getKey();
            // A value of 0 posts permissionGranted; any other value is remembered.
            if (entry.getValue().intValue() == 0) {
                CommandBus.post(AccessCommands.permissionGranted, permission);
            } else {
                // rememberPermission writes to settings only if the permission is not yet in the
                // set, so a permission reported twice is persisted once.
                rememberPermission(permission);
                grantedPermissions.add(permission);
            }
        }

        // The full result is forwarded after all the per-permission posts have been sent.
        CommandBus.post(AccessCommands.featureCommand, result);
    }

    private void rememberPermission(String permission) {
        // This membership check keeps duplicate entries out of the persisted list, including
        // across restarts, because the set is preloaded.
        if (!grantedPermissions.contains(permission)) {
            Settings3.setTypedValue(PrefKeys.REMEMBERED_PERMISSIONS, new ValueItem(permission));
            grantedPermissions.add(permission);
        }
    }

    private void loadGrantedPermissions() {
        for (ValueItem item : Settings3.getList(PrefKeys.REMEMBERED_PERMISSIONS)) {
            grantedPermissions.add(item.getValue());
        }
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${565}")
    public boolean isPermissionGranted(String permission) {
        // Checks live through PermissionUtils, unlike filterGranted, which reads the remembered
        // set.
        return PermissionUtils.hasPermissions(permission);
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${567}")
    public List<String> filterUngranted(List<String> expectedPermissions) {
        List<String> result = new ArrayList<String>();
        // Input order and duplicates are kept. For example, [A, B, A] with A not held gives [A,
        // A].
        for (int i = 0; i < expectedPermissions.size(); ++i) {
            String permission = expectedPermissions.get(i);
            if (!isPermissionGranted(permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    @Handler(declaredIn = NotificationCommands.class, key = "${566}")
    public Collection<String> filterGranted(List<String> permissions) {
        // The result is a set, so duplicates collapse and input order is not kept.
        Set<String> result = new HashSet<String>(permissions.size());
        for (String permission : permissions) {
            if (grantedPermissions.contains(permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    @Handler(declaredIn = AccessCommands.class, key = "${396}")
    private void schedulePermissionCheck(final List<String> permissions) {
        // Any earlier polling task is cancelled, so only the task for the latest list keeps
        // running.
        if (permissionTimeout != null) {
            permissionTimeout.cancel();
        }
        permissionTimeout = new RepeatingTask(
            new Task() {

                @Override
                public void run() {
                    // Iterator removal makes each permission post once and then drop out. It also
                    // shrinks the caller's list, which therefore has to support remove.
                    for (Iterator<String> it = permissions.iterator(); it.hasNext();) {
                        final String permission = it.next();
                        if (isPermissionGranted(permission)) {
                            CommandBus.post(AccessCommands.permissionGranted, permission);
                            it.remove();
                        }
                    }
                    // The task stops itself once every permission has been seen as held; an empty
                    // input list stops it on the first run.
                    if (permissions.isEmpty()) {
                        permissionTimeout.cancel();
                    }
                }
            },
            500,
            60000L);
        // Called after the field is assigned, so the cancel inside the task body refers to this
        // same task.
        permissionTimeout.reschedule();
    }
}
