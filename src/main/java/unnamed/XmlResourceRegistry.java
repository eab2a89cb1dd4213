/*
 * Fills registered string resources from an XML file in a customization package, reading the
 * default values folder first and then the locale folder. Both loads write into the same resources
 * after resetAll, so a locale value overrides the default for the same name. A name found in
 * neither file stays unloaded.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;

/**
 * This class is responsible for loading strings from customization XML file.
 */
public abstract class XmlResourceRegistry extends ResourceRegistry {
    private String sourceFileName;

    public XmlResourceRegistry(final String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public void loadFromFolders(final String packageRootFolder, final String localeCode) {
        resetAll();
        loadXmlFile(packageRootFolder + "values/" + sourceFileName);
        // Example: root "pkg/", locale "de" and file "strings.xml" read "pkg/values/strings.xml"
        // and then "pkg/values-de/strings.xml".
        loadXmlFile(packageRootFolder + "values-" + localeCode + "/" + sourceFileName);
    }

    private void loadXmlFile(final String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                XmlElement xmlRoot = LicenseParser.parse(inputStream);
                inputStream.close();

                for (Property xmlProperty : xmlRoot.getChildren()) {
                    // we are interested only in string nodes
                    if ("string".equals(xmlProperty.getName())) {
                        String name = xmlProperty.getAttributeValue("name");
                        Resource resource = find(name);
                        // Names without a registered resource are skipped. A registered resource
                        // that is not a StringResource throws at the cast, which is caught below
                        // and ends the load of that file.
                        if (resource != notFound) {
                            ((StringResource) resource).setValue(xmlProperty.getValue());
                        }
                    }
                }
            } catch (Throwable e) {
                // Any read, parse or cast failure is logged and skips the rest of that file, and
                // the other file is still attempted.
                Logger.log(LogZones.FLAG_ERROR, "${430}", e);
            }
        }
    }
}
