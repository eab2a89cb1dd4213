/*
 * Loads the product configuration from a stream and keeps it for getConfig. The stream is
 * decrypted with the version name unless the build is a debug build, then parsed as XML. The
 * result is compared with the customization stored in custom.xml under the files directory. The
 * resulting tree then builds an instance of the requested config class through that class's
 * XmlTreeParser constructor. load must run first, because it also sets the directory that the file
 * helpers read.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class ProductConfigLoader extends BaseComponent implements ConfigLoaderContract, ConfigManager {
    @Override
    public boolean load(InputStream stream, String applicationFilesDir, Class<? extends ProductConfig> configClass) {
        boolean loadSuccess = false;
        filesDir = applicationFilesDir;

        if (stream != null) {
            String rawXmlData = Clock.readStream(AppInfo.isDebugBuild() ? stream : CryptoUtils.decryptStream(AppInfo.getVersionName(), stream));
            XmlTreeParser xmlData = XmlTreeParser.parseString(rawXmlData);

            if (!xmlData.hasFailed()) {
                XmlTreeParser originalProductConfiguration = loadCustomConfig();

                // a stored customization with another id wins; the new data is merged into it
                if ((originalProductConfiguration == null) || originalProductConfiguration.hasFailed() ||
                    originalProductConfiguration.getStringOrDefault(KEY_CUSTOMIZATION_ID, "").equals(xmlData.getStringOrDefault(KEY_CUSTOMIZATION_ID, ""))) {
                    // Also taken when neither tree has an id, since both read the same default;
                    // the new raw data then replaces the stored file.
                    saveCustomConfig(rawXmlData);
                }
                else {
                    // In the merge case the stored file is left unchanged.
                    xmlData = originalProductConfiguration.mergeFrom(xmlData);
                }

                // The config field is overwritten even when construction fails and returns null.
                config = Reflections.newInstance(configClass, new Class[] { XmlTreeParser.class }, new Object[] { xmlData });
                if (config != null) {
                    loadSuccess = true;
                }
            }
            else {
                Logger.log(LogZones.FLAG_ERROR, ProductConfigLoader.class, "${799}");
            }
        }

        return loadSuccess;
    }

    @Override
    public ProductConfig getConfig() {
        return config;
    }

    private XmlTreeParser loadCustomConfig() {
        XmlTreeParser productConfig = null;
        // A missing file gives null, and so does a read or decryption error, which is logged.
        File configurationFile = new File(filesDir, CUSTOM_XML_FILE_NAME);

        if (configurationFile.exists()) {
            try (InputStream fileStream = new BufferedInputStream(new FileInputStream(configurationFile))) {
                // The stored file is decrypted with the package name, not with the version name
                // used for the incoming stream.
                productConfig = XmlTreeParser.parseStream(CryptoUtils.decryptStream(AppInfo.getPackageName2(), fileStream));
            }
            catch (Exception ex) { Logger.log(LogZones.FLAG_ERROR, ProductConfigLoader.class, "${800}", ex); }
        }
        return productConfig;
    }

    private void saveCustomConfig(String xmlData) {
        File configurationFile = new File(filesDir, CUSTOM_XML_FILE_NAME);
        try {
            // Only an encoding error is caught here; the text is stored as encrypted UTF-8.
            InputStream inputStream = CryptoUtils.encryptStream(AppInfo.getPackageName2(), new ByteArrayInputStream(xmlData.getBytes("UTF-8")));
            Clock.writeStream(configurationFile.getAbsolutePath(), inputStream);
        }
        catch (UnsupportedEncodingException e) { Logger.log(LogZones.FLAG_ERROR, ProductConfigLoader.class, "${801}"); }
    }

    private ProductConfig config;
    private String filesDir;

    private static final String CUSTOM_XML_FILE_NAME = "custom.xml";

    private static final String KEY_CUSTOMIZATION_ID = "CustomizationId";
}
