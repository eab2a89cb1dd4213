/*
 * Turns update outcomes into user text: a toast that summarizes an UpdateResult, and a one-line
 * description of the virus database version and its update status.
 */
package unnamed;

import com.quanorix.ems.R;

public class UpdateMessages {
    /**
     * Checked in order: success, canceled, blocked, not attempted. A free license appends a note
     * to the success text. Any other failure shows the failed text with the native result; for
     * example, a native result of 7 gives "<failed> (<error code label>:7)".
     */
    public static void showUpdateResult(UpdateResult updateResult) {
        String message;
        if (updateResult.isSuccess()) {
            message = ResourceText.getString(R.string.update_success);
            if (LicenseUtils2.isFree()) {
                message = message + " " + ResourceText.getString(R.string.update_free_version_note);
            }
        } else if (updateResult.isCanceled()) {
            message = ResourceText.getString(R.string.update_canceled);
        } else if (updateResult.isBlocked()) {
            message = ResourceText.getString(R.string.update_blocked);
        } else if (updateResult.isNotAttempted()) {
            message = ResourceText.getString(R.string.update_failed);
        } else {
            message = StringUtils.format("%s (%s:%d)",
                    ResourceText.getString(R.string.update_failed),
                    ResourceText.getString(R.string.error_code),
                    updateResult.getNativeResult());
        }
        NavigationHelper.showToast(message);
    }

    /**
     * While an update runs, only the updating text is returned. Otherwise the status is "not
     * performed" when no update was attempted. For success or cancel, it is "new version
     * available" when the age is 0 and a display name exists, "updated today" for age 0 without
     * one, and otherwise the formatted age. For any failure, it is the error code label with the
     * native result. The status and version then fill the database format string.
     */
    public static String describeVirusDatabase(VersionInfo virusDatabaseInfo, UpdateResult updateResult) {
        String virusDatabaseDescription;
        if (!virusDatabaseInfo.isUpdateInProgress()) {
            boolean newVersionAvailable = !StringUtils.isBlank(virusDatabaseInfo.getDisplayName());
            String statusDescription;
            if (updateResult.isNotAttempted()) {
                statusDescription = ResourceText.getString(R.string.update_not_performed);
            } else if (updateResult.isSuccess() || updateResult.isCanceled()) {
                if (virusDatabaseInfo.getAge() == 0 && newVersionAvailable) {
                    statusDescription = ResourceText.getString(R.string.new_version_available);
                } else if (virusDatabaseInfo.getAge() == 0) {
                    statusDescription = ResourceText.getString(R.string.database_updated_today);
                } else {
                    statusDescription = DateFormatter.formatAge(virusDatabaseInfo.getAge());
                }
            } else {
                statusDescription = StringUtils.format("%s:%d",
                        ResourceText.getString(R.string.error_code),
                        updateResult.getNativeResult());
            }
            virusDatabaseDescription = String.format(ResourceText.getString(R.string.virus_database_format), virusDatabaseInfo.getVersion(), statusDescription);
        } else {
            virusDatabaseDescription = ResourceText.getString(R.string.virus_database_updating);
        }
        return virusDatabaseDescription;
    }
}
