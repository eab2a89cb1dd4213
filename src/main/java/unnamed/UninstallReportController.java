/*
 * Handles uninstall in two paths. onUninstalled announces UNINSTALL_DETECTED and runs one
 * UninstallReportTask at a time, which waits briefly for device admin to drop, runs a cleanup hook
 * and clears the app's icons. sendUninstallReport posts an XML reason report through
 * UnregisterTask and, once that task ends, runs the same uninstall path.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Controller which sends the uninstall report.
 */
public class UninstallReportController extends AbstractHandlerOwner {
    /**
     * Non-null while a cleanup task runs; the task resets it at the end of start so that a later
     * onUninstalled can run another.
     */
    private UninstallReportTask reportTask;

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${693}")
    public void onUninstalled() {
        EventDispatcher.sendEvent(ActivationScreens.UNINSTALL_DETECTED);
        startReportTask();
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${694}")
    public boolean isUninstallReasonSent() {
        return Settings3.getValue(SettingKeys.UNINSTALL_REPORT_SENT);
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${692}")
    public void sendUninstallReport(String uninstallReason) {
        UnregisterTask task = new UnregisterTask();
        task.setRequestData(buildReportRequest(uninstallReason));
        task.setListener(new WorkerTask.ResultListener() {
            @Override
            public void onResult(int what, Object data) {
                // Both -3 and -4 lead to the uninstall path and to removal of the UnregisterTask
                // module; only -3 records the report as sent. Other codes are ignored.
                switch (what) {
                    case -4:
                    case -3:
                        // -3 marks the report as sent
                        if(what == -3) {
                            Settings3.setValue(SettingKeys.UNINSTALL_REPORT_SENT, true);
                        }
                        onUninstalled();
                        ModuleRegistry2.removeModule(UnregisterTask.class);
                        break;
                    default:
                        break;
                }
            }
        });

        SensorRegistry.runTask(task);
    }

    private void startReportTask() {
        if (reportTask == null) {
            reportTask = createReportTask();
            SensorRegistry.runTask(reportTask);
        }
    }

    protected UninstallReportTask createReportTask() {
        return new UninstallReportTask();
    }

    private String buildReportRequest(String reason) {

        String licenseName = LicenseUtils2.getLicenseState().getLicense().getUsername();

        XmlWriter builder = new XmlWriter();
        // The nested blocks only mirror the XML structure: UNINSTALLREPORTREQUEST sits inside
        // UNINSTALLREPORT, and closeAllTags closes both.
        builder.openTag("UNINSTALLREPORT");{
            builder.openTag("UNINSTALLREPORTREQUEST"); {
                builder.addStringNode("Product type", "ems");
                builder.addStringNode("Product version", AppInfo.getVersionName());
                // A missing username or reason is sent as an empty node rather than omitted.
                builder.addStringNode("Username", licenseName == null ? "" : licenseName);
                builder.addStringNode("Reason", reason == null ? "" : reason);
            }
        }
        builder.closeAllTags();

        return builder.toString();
    }

    /**
     * Task which waits for the upload and cleans up after uninstall.
     */
    public class UninstallReportTask extends WorkerTask {
        /**
         * A non-static inner class, so that start can reset the outer reportTask.
         */
        protected UninstallReportTask() {
        }

        @Override
        public void start() {
            // Cleanup follows the wait, and reportTask is cleared last so that no second task
            // starts while this one runs.
            waitForUploadFinish();
            onCleanup();
            clearScanPath();
            reportTask = null;
        }

        protected void clearScanPath() {
            AppIconLoader pm = AppContext.getComponent(AppIconLoader.class);
            pm.clearIcons(pm.getOwnPackageName());
        }

        /**
         * Executed after waiting for the upload, before the scan path is cleared.
         */
        protected void onCleanup() {
            // defined on subclasses
        }

        /**
         * Up to three checks with a 200 ms pause after each, so about 600 ms at most; it ends
         * early once device admin is no longer active.
         */
        protected void waitForUploadFinish() {
            // try to sleep during upload
            for (int i = 0; i < 3; i++) {
                ComponentLocator.getComponent(DeviceAdminManager.class).refreshAdmins();
                if (!ComponentLocator.getComponent(DeviceAdminManager.class).isAdminActive()) {
                    break;
                }
                pause(200);
            }
        }
    }
}
