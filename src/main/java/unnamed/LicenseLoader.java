/*
 * Reads a license file from disk, parses it as XML and maps its attributes into a License through
 * License.Builder. Each step falls back instead of failing: a missing or unparsable file gives
 * License.DEFAULT, and absent or unknown attribute values become fixed defaults. Version 2.0 files
 * keep the user name and password encoded, and these are decoded only once the native API is
 * initialized.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LicenseLoader {
    public static License loadLicense(String licenseFilePath) {
        License result = License.DEFAULT;
        BufferedInputStream licenseFileContent = openLicenseFile(licenseFilePath);
        if (licenseFileContent != null) {
            try {
                XmlElement parsedLicFile = LicenseParser.parse(licenseFileContent);
                if (parsedLicFile != null) {
                    // The build happens inside the log call's argument, so result is replaced only
                    // here; removing the log call would also drop the built license.
                    AppContext.log(LicenseInfoProvider.class, "reload ", (result = buildLicense(parsedLicFile)).getProductKind().toString(), parsedLicFile.toXml());
                } else {
                    Logger.log(16, LicenseLoader.class, "${53}");
                }
            } finally {
                // The stream is closed even when parsing or building throws; such an exception
                // still propagates after the close.
                if (licenseFileContent != null) {
                    try {
                        licenseFileContent.close();
                    } catch (Exception e) {
                        Logger.log(16, LicenseLoader.class, "${54}");
                    }
                }
            }
        }
        return result;
    }

    private static BufferedInputStream openLicenseFile(String licenseFilePath) {
        BufferedInputStream result = null;
        try {
            // A missing file returns null, which loadLicense treats as no license.
            result = new BufferedInputStream(new FileInputStream(licenseFilePath));
        } catch (FileNotFoundException fnf) {
        }
        return result;
    }

    private static License buildLicense(XmlElement parsedLicenseFile) {
        Property productNode = parsedLicenseFile.getByName("product_license_file");
        Property licenseNode = productNode.getByName("license");
        // Number attributes fall back when absent or invalid: sequence 0 here, product and deal
        // codes 0 and renewal period -1 below.
        License.Builder builder = new License.Builder()
                .setLicenseId(productNode.getAttributeValue("id"))
                .setSequence(StringUtils.parseIntOrDefault(productNode.getAttributeValue("sequence"), 0))
                .setPublicId(licenseNode.getAttributeValue("public_id"))
                .setType(parsePurchaseType(StringUtils.toUpperCase2(licenseNode.getAttributeValue("type"))))
                .setNavigationToken(licenseNode.getAttributeValue("navigation_token"))
                .setFlags(parseFlags(licenseNode.getAttributeValue("flags")));

        String login = licenseNode.getAttributeValue("username");
        String password = licenseNode.getAttributeValue("password");
        try {
            // Only version 2.0 files hold encoded credentials; other versions use the attribute
            // text as is. Any exception keeps whatever values were reached, so the login can end
            // up decoded while the password is not.
            if ("2.0".equals(productNode.getAttributeValue("version"))) {
                if (NativeApiInitializer.isInitialized()) {
                    login = decodeUtf16(UnlockKeyManager.decodeInput(login.getBytes()));
                    password = decodeUtf16(UnlockKeyManager.decodeInput(password.getBytes()));
                } else {
                    // Without the native API the credentials are replaced by the NOT_AVAILABLE
                    // placeholders.
                    login = License.NOT_AVAILABLE.getPublicId();
                    password = License.NOT_AVAILABLE.getUserName();
                }
            }
        } catch (Exception e) {
        }
        builder.setUserName(login).setPassword(password);
        Property activeProductNode = licenseNode.getByName("active_product");
        String navigationToken = licenseNode.getAttributeValue("navigation_token");
        builder.setOriginalProductCode(parseNavigationProductCode(navigationToken));
        builder
                .setProductName(activeProductNode.getAttributeValue("product_name"))
                .setProductCode(StringUtils.parseLongOrDefault(activeProductNode.getAttributeValue("product_code"), 0L))
                .setDealCode(StringUtils.parseLongOrDefault(licenseNode.getAttributeValue("deal_code"), 0L))
                .setSubscriptionPeriod(StringUtils.parseIntOrDefault(activeProductNode.getAttributeValue("renewal_period"), -1))
                .setExpirationDate(parseExpirationDate(activeProductNode.getAttributeValue("expiration_date")))
                .setStatus(parseLicenseStatus(StringUtils.toUpperCase2(activeProductNode.getAttributeValue("license_status"))))
                .setLicenseFile(parsedLicenseFile);
        return builder.build();
    }

    private static long parseNavigationProductCode(String navigationToken) {
        long originalProductCode = 0;
        try {
            if (!StringUtils.isBlank(navigationToken)) {
                // The token is lowercased first so the lowercase pattern matches any case; e.g. a
                // token containing LicProdCode=123 gives 123. Only the first match is used.
                Pattern p = Pattern.compile("licprodcode=(\\d*)");
                Matcher m = p.matcher(navigationToken.toLowerCase());
                if (m.find()) {
                    // An empty digit group, as in licprodcode= alone, is handed to
                    // parseLongOrDefault with default 0.
                    originalProductCode = StringUtils.parseLongOrDefault(m.group(1), 0L);
                }
            }
        } catch (Exception e) {
            Logger.log(16, LicenseLoader.class, "${55}", navigationToken);
        }
        return originalProductCode;
    }

    private static License.LicenseType parsePurchaseType(String value) {
        License.LicenseType purchaseType = License.LicenseType.parse(value);
        if (purchaseType == null) {
            // Missing or unrecognised types are treated as FULL_PAID.
            purchaseType = License.LicenseType.FULL_PAID;
        }

        return purchaseType;
    }

    private static long parseExpirationDate(String value) {
        long expDate = DateUtils2.parseDateTime(value);
        if (expDate == 0) {
            // no expiration date given: use a far-future date
            expDate = 253402297199170L;
        }
        return expDate;
    }

    private static License.LicenseStatus parseLicenseStatus(String status) {
        License.LicenseStatus licenseStatus = License.LicenseStatus.parse(status);
        if (licenseStatus == null) {
            // Unrecognised statuses become UNKNOWN rather than null.
            licenseStatus = License.LicenseStatus.UNKNOWN;
        }

        return licenseStatus;
    }

    public static String decodeUtf16(byte[] byteArray) {
        String result = "";
        if (byteArray != null) {
            try {
                // Bytes -1 and -2 are 0xFF 0xFE, the little-endian byte order mark; Java's UTF-16
                // decoder reads it and decodes little-endian, whereas without a mark it assumes
                // big-endian.
                if (byteArray.length >= 2 && byteArray[0] == -1 && byteArray[1] == -2) {
                    result = new String(byteArray, Charset.forName("UTF-16"));
                } else {
                    // Input without the mark gets one prepended, so bare bytes are read as
                    // little-endian.
                    byte[] byteArrayWithBOM = new byte[byteArray.length + 2];
                    byteArrayWithBOM[0] = -1;
                    byteArrayWithBOM[1] = -2;
                    System.arraycopy(byteArray, 0, byteArrayWithBOM, 2, byteArray.length);
                    result = new String(byteArrayWithBOM, Charset.forName("UTF-16"));
                }
            } catch (Exception e) {
                Logger.log(16, StringUtils.class, "${56}", e);
            }
        }
        return result;
    }

    private static int parseFlags(String flags) {
        int result = 0;
        // Non-numeric or missing flags give 0.
        if (StringUtils.isNumeric(flags)) {
            result = Integer.parseInt(flags);
        }
        return result;
    }
}
