/*
 * Static support helpers: one switches debug monitors on or off and shows a toast, the other sends
 * a developer support request built from the user's profile.
 */
package unnamed;

import com.quanorix.ems.R;

public class SupportHelper {


    /**
     * Enables or disables all debug components.
     */
    public static void toggleFeature() {
        // When every monitor is active, it calls removeDisabledMonitors and reports logging as
        // disabled; otherwise it reports enabled and creates the missing monitors.
        if (AppContext.getComponent(DebugMonitorRegistry.class).allMonitorsActive()) {
            AppContext.getComponent(DebugMonitorRegistry.class).removeDisabledMonitors();
            NavigationHelper.showLongToast(R.string.debug_logging_disabled);
        } else {
            NavigationHelper.showLongToast(R.string.debug_logging_enabled);
            AppContext.getComponent(DebugMonitorRegistry.class).createMissingMonitors();
        }
    }


    public static void sendDevelRequest() {

        // The profile comes from a synchronous command bus query and is used right away for every
        // name field.
        UserProfile2 userInfo = CommandBus.query(EventTypes.profileRequestEvent).getResult();

        SupportRequest request = new SupportRequest();

        request.setFirstName(userInfo.getFirstName());
        request.setLastName(userInfo.getSurname());
        // The stored support description is followed directly by the user's email in parentheses,
        // with no space between them.
        request.setDescription(Settings3.getValue(SettingKeys.SUPPORT_DESCRIPTION) + "(" + userInfo.getEmail() + ")");
        request.setUsername(userInfo.getUsername());
        request.setCaseType("DEVEL");
        request.setCaseIssue("DEVEL");
        request.setAppLogEnabled(true);
        request.setMail("mobile@vendor.example");
        request.setBackupOnSdcardEnabled(true);

        // The toast is shown right after dispatch, whatever happens to the request afterwards.
        CommandBus.dispatch(EventTypes.SEND_SUPPORT_REQUEST, request);
        NavigationHelper.showLongToast(R.string.support_request_sent);
    }

}
