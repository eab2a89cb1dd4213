/*
 * Reacts to CommandBus keys by showing or hiding notification shortcut entries for antivirus
 * screens, starting file scans and opening threat dialogs or pages. onBaseEvent hides the main
 * screen entry, resets the file entry and sends a read storage permission request for the
 * antivirus feature. An UNKNOWN license type resets the secondary, threat, main and file entries
 * in the same way.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.controllers.NavigationStack;
import com.quanorix.commontools.core.commands.Handler;

import java.util.Collections;
import java.util.List;

public class ThreatActionHandlers extends NotificationShortcuts {
    /**
     * Requests read storage access for the antivirus feature through the notification permission
     * command, passing true as the third requirement argument.
     */
    private void registerNotifications() {
        PermissionRequirement requirement = new PermissionRequirement(ProtectionRequirements.ANTIVIRUS, ProtectionRequirements.READ_STORAGE_PERMISSION, true);
        CommandBus.dispatch(NotificationCommands.permissionRequest, requirement);
    }

    @Handler(declaredIn = ScanSettingKeys.class, key = "${1064}")
    public void setMainScreenVisible(Boolean show) {
        showForClass(ScanProgressModule.class, 1, show.booleanValue());
    }

    /**
     * Shows the notification entry while at least one unresolved threat remains; for example, size
     * 1 shows it and size 0 hides it.
     */
    @Handler(declaredIn = ScanSettingKeys.class, key = "${1066}")
    public void updateUnresolvedThreats(List<ThreatItem> unresolvedThreats) {
        boolean showNotification = unresolvedThreats.size() > 0;
        showForClass(AntivirusNotification.class, 3, showNotification);
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1054}")
    public void setSecondaryScreenVisible(Boolean show) {
        showForClass(ScanSettingsModule.class, 8, show.booleanValue());
    }

    /**
     * Inverted: the entry is shown when real-time protection is reported inactive.
     */
    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1059}")
    public void setRealTimeWarningVisible(Boolean realTimeProtectionActive) {
        boolean notVisible = !realTimeProtectionActive.booleanValue();
        showForClass(AntivirusHomeModule.class, 17, notVisible);
    }

    /**
     * A non-blank name starts a scan of that file and shows the scan module under id 2. A null or
     * blank name falls back to showOfType(2), which is how both reset paths call this method.
     */
    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1055}")
    public void openFile(String fileName) {
        if (!StringUtils.isBlank(fileName)) {
            FileScanModule fileVerificator = new FileScanModule();
            fileVerificator.scanFile(fileName);
            showForController(fileVerificator, 2);
        } else {
            showOfType(2);
        }
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1058}")
    public void ignoreThreat(ThreatItem foundThreat) {
        ThreatDialogLauncher.showThreatDialog(foundThreat);
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1062}")
    public void showThreatDetail(ThreatItem foundThreat) {
        ThreatDialogLauncher.showDialogWithParams(SystemAppRemoveDialog.class, SystemAppRemoveDialog.createState(foundThreat));
    }

    /**
     * Opens the antivirus module with a VirusInfoPage entry carrying the threat's state
     * parameters.
     */
    @Handler(declaredIn = ScanSettingKeys.class, key = "${1063}")
    public void showThreatInNavigation(ThreatItem foundThreat) {
        GuiModuleNavigationPath path = GuiModuleNavigationPath.create(PageModules.ModuleId.ANTIVIRUS, new
                NavigationStack.NavigationEntry(VirusInfoPage.class, VirusInfoPage.toStateParams(foundThreat)));
        ThreatDialogLauncher.openPage(path);
    }

    /**
     * Other license types change nothing here.
     */
    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${278}")
    public void onLicenseTypeChanged(LicenseCategory licenseType) {
        if (licenseType == LicenseCategory.UNKNOWN) {
            setSecondaryScreenVisible(Boolean.valueOf(false));
            updateUnresolvedThreats(Collections.EMPTY_LIST);
            setMainScreenVisible(Boolean.valueOf(false));
            openFile(null);
        }
    }

    @Override
    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${284}")
    public void onBaseEvent() {
        setMainScreenVisible(Boolean.valueOf(false));
        openFile(null);
        registerNotifications();
    }

    @Handler(declaredIn = ScanSettingKeys.class, key = "${1076}")
    public void showInfoMessage() {
        ThreatDialogLauncher.showLongToast(R.string.antivirus_info_message);
    }
}
