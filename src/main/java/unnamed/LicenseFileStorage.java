package unnamed;

import java.io.File;

/**
 * Keeps the last license file received from the license server in the app's data folder, for
 * the support report; the received file itself is removed.
 */
public class LicenseFileStorage {

    private LicenseFileStorage() {
    }

    public static void saveLicenseFile(String receivedFilePath) {
        if (!StringUtils.isBlank(receivedFilePath) && new File(receivedFilePath).exists()) {
            FileTools.copyFile(receivedFilePath, ComponentRegistry.getComponent(AppPaths.class).getDataPath() + "license_received.xml");
            Clock.deleteFile(receivedFilePath);
        }
    }
}
