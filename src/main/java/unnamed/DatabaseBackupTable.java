package unnamed;

import android.Manifest;

import java.io.File;

public class DatabaseBackupTable extends BufferedLogMonitor {

    @Override
    public String getLogName() {
        return "databases";
    }

    /**
     * {@link DatabaseBackupTable} is always enabled.
     * @return Monitor should be enabled.
     */
    @Override
    protected boolean isEnabled() {
        return true;
    }

    /**
     * Copies all database files to target directory.
     * @param directory Target directory.
     * @return Always true.
     */
    @Override
    public boolean saveSnapshot(String directory) {

        if (PermissionUtils.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            try {

                String[] databasesNames = AppContext.getContext().databaseList();
                if (databasesNames != null) {
                    new File(directory + getLogName()).mkdir();
                    for (String databaseNames : databasesNames) {
                        File databaseFile = AppContext.getContext().getDatabasePath(databaseNames);
                        if (databaseFile.exists()) {
                            FileTools.copyFile(databaseFile.getAbsolutePath(), directory + getLogName() + File.separator + databaseNames);
                        }
                    }
                }

            } catch (Exception e) {// a failed backup is only logged
                Logger.log(LogZones.FLAG_ERROR, this.getClass(), "${434}", e);
            }
        }

        return true;

    }

}
