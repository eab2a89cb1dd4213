/*
 * Imports and exports settings through SettingsCommand operations. The file name held in the
 * shared settings object is used both to run the import and to delete that file once the import or
 * export is reported.
 */
package unnamed;

import android.net.Uri;
import android.os.Environment;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

import java.io.File;

/**
 * Controller which handles import/export of settings to persistent file.
 */
public class SettingsImportExportController extends SettingsTransferModule {

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.STANDARD_IMPORT_EXPORT_MODULE;
    }

    @Override
    protected void onImportRequested(Uri uri) {
        String file = getFileName(uri);
        // Only files whose DeviceInfo.readFileText result ends in ".ems" are imported; others are
        // dropped without feedback.
        if (DeviceInfo.readFileText(file, true).endsWith(".ems")) {
            // Stored so that deleteTempFile can remove this file after the import.
            getSettings().setFileName(file);
            runOperation(new SettingsCommand(SettingsCommand.SettingsOperation.IMPORT_SETTINGS_FROM_FILE, getSettings()));
        }
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${707}")
    protected void getSettingsTask() {
        setSettings(null);
        runOperation(new SettingsCommand(SettingsCommand.SettingsOperation.GET_SETTINGS_KEY_ITEMS, getSettings()));
    }

    @Override
    protected void notifySettingsExported(String data) {
        super.notifySettingsExported(data);
        deleteTempFile();
    }

    /**
     * Writes the exported settings to a new .ems file on the shared storage.
     */
    @Handler(declaredIn = ExtendedEventTypes.class, key = "SETTINGS_EXPORTED")
    private void writeExportedSettings(Object exportedSettings) {
        // The argument must be a String, or the cast fails.
        Clock.writeFile(new File(Environment.getExternalStorageDirectory(), SettingsFileIo.createBackupFileName() + ".ems").getPath(), (String) exportedSettings);
    }

    @Override
    protected void onResponseCode(Integer responseCode) {
        // Shows the failure toast for every response code; the value is not inspected.
        NavigationHelper.showLongToast(R.string.settings_not_imported);
    }

    @Override
    protected void notifySettingsImported() {
        super.notifySettingsImported();
        deleteTempFile();
    }


    private void deleteTempFile() {
        String tempFile = getSettings().getFileName();
        // A null or blank name skips deletion, and a failed delete is not reported.
        if (!StringUtils.isBlank(tempFile)) {
            new File(tempFile).delete();
        }
    }

}
