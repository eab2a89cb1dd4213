/*
 * Assembles a support-request XML document from the user's request and from device and product
 * details. It also offers two helpers: a random hex ID and a logcat dump to a file.
 * buildSupportReport writes a VENDOR root that holds a SUPPORT block with contact and case fields.
 * That block is followed by a SECTION and an INFORMATION element with two GROUPs of system and
 * product lines. Each GROUP and SUPPORT is closed explicitly, and closeAllTags is left to close
 * the remaining open elements.
 */
package unnamed;

import android.util.Pair;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Random;

public class SupportReportBuilder {

    private SupportReportBuilder() {
    }

    public static String buildSupportReport(SupportRequest request, LicenseCategory licenseType) {
        XmlWriter builder = new XmlWriter();

        // The four components are used without any null check.
        ActivationCache deviceInfo = ComponentRegistry.getComponent(ActivationCache.class);
        AppIcons appIcons = Components.getComponent(AppIcons.class);
        Clock clock = Components.getComponent(Clock.class);
        TelephonyInfo telephony = Components.getComponent(TelephonyInfo.class);

// <VENDOR>

        builder.openTag("VENDOR");

        // <SUPPORT>
        builder.openTag("SUPPORT");
        builder.addStringNode("FIRSTNAME", request.getFirstName());
        builder.addStringNode("LASTNAME", request.getLastName());
        builder.addStringNode("MAIL", request.getMail());
        builder.addStringNode("COUNTRY", Settings3.getValue(PrefKeys.COUNTRY));
        builder.addStringNode("CASETYPE", request.getCaseType());
        builder.addStringNode("CASEISSUE", request.getCaseIssue());
        // Falls back to the case issue when the subject is blank.
        builder.addStringNode("SUBJECT", StringUtils.isBlank(request.getSubject()) ? request.getCaseIssue() : request.getSubject());
        builder.addStringNode("DESCRIPTION", request.getDescription());
        // Only SYSTEM_INFO is set to 1; the other three flags are sent as 0.
        builder.addDwordNode("CONFIG_INFO", 0L);
        builder.addDwordNode("PROCESS_INFO", 0L);
        builder.addDwordNode("REGISTRY_INFO", 0L);
        builder.addDwordNode("SYSTEM_INFO", 1L);
        builder.addPassNode("TIME_VALUE", clock.getTimeValue());
        builder.addStringNode("USERNAME", request.getUsername());
        // The password node is always written with an empty value.
        builder.addPassNode("PASSWORD", "");
        // The device ID is not written as is but through CryptoUtils.sha1Base64Hash.
        builder.addStringNode("EVCODE", CryptoUtils.sha1Base64Hash(deviceInfo.getDeviceId()));
        builder.closeTag();
        // </SUPPORT>

        // <SECTION ID="33000101">
        builder.openTagWithAttribute("SECTION", "ID", "33000101");

        // <INFORMATION>
        builder.openTag("INFORMATION");

        // One attribute list serves both GROUP tags and is cleared between them.
        LinkedList<Pair<String, String>> values = new LinkedList<Pair<String, String>>();
        values.add(new Pair<String, String>("NAME", "SYSTEMINFO"));
        values.add(new Pair<String, String>("TEXT", "Information on operating system"));

        builder.openTagWithAttributes("GROUP", values);

        // Each line carries a key, the raw value and a readable caption built from that value.
        builder.addLine("OSNAME", "Android", "Operating system: Android");
        builder.addLine("OSVERSION", deviceInfo.getOsVersion(), "Operating system version: Android: " + deviceInfo.getOsVersion());
        builder.addLine("DEVICENAME", deviceInfo.getDeviceName(), "Device name: " + deviceInfo.getDeviceName());
        builder.addLine("IMSICOUNTRY", telephony.getSimCountryCode(), "Operator country: " + telephony.getSimCountryCode());
        builder.addLine("FWVERSION", deviceInfo.getFirmwareVersion(), "Firmware version: " + deviceInfo.getFirmwareVersion());

        builder.closeTag();
        // </GROUP> Information on operating system

        values.clear();

        values.add(new Pair<String, String>("NAME", "APP"));
        values.add(new Pair<String, String>("TEXT", "Information about installed product"));
        builder.openTagWithAttributes("GROUP", values);

        builder.addLine("PRODUCTVERSION", AppInfo.getVersionName(), "Product version: " + AppInfo.getVersionName());
        // The product and custom codes are the first and third periods that the product config
        // gives for the license category passed in.
        builder.addLine("PRODUCTCODE", String.valueOf(ProductConfig.getInstance().getFirstPeriod(licenseType)), "Product code: " + ProductConfig.getInstance().getFirstPeriod(licenseType));
        builder.addLine("PRODUCTCUSTOMCODE", String.valueOf(ProductConfig.getInstance().getThirdPeriod(licenseType)), "Product custom code: " + ProductConfig.getInstance().getThirdPeriod(licenseType));
        String productName = appIcons.getNameById(appIcons.getCurrentId()) + " for Android";
        builder.addLine("PRODUCTNAME", productName, "Product name: " + productName);
        builder.addLine("PRODUCTLANGUAGE", deviceInfo.getLanguage(), "Product language: " + deviceInfo.getLanguage());
        // The support token from the request is written as DBVERSION.
        builder.addLine("DBVERSION", request.getSupportToken(), "Virus base version: " + request.getSupportToken());
        // BEO is 1 when the app signature is valid and 2 otherwise.
        int beoCode = AppInfo.isSignatureValid() ? 1 : 2;
        builder.addLine("BEO", String.valueOf(beoCode), "BEO: " + beoCode);

        builder.closeTag();
        // </GROUP> Information about installed product

        builder.closeAllTags();

        return builder.toString();
    }

    public static String generateMd5Id() {
        String result = "";
        // Hashes the current time, formatted with this pattern, plus a random suffix from 0 to
        // 9998, so two calls in the same second differ only by that suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("MM dd, yyyy HH:mm:ss a");
        String timeString = sdf.format(new Date());

        Random ran = new Random();
        timeString += "." + String.valueOf(ran.nextInt(9999));

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(timeString.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the byte into 0 to 255, and a single digit is
                // left-padded, so 0x0a gives 0a; the 16 MD5 bytes therefore give 32 hex
                // characters.
                StringBuffer tempName = new StringBuffer(Integer.toHexString(0xFF & messageDigest[i]));
                while (tempName.length() < 2) {
                    tempName.insert(0, "0");
                }
                hexString.append(tempName);
            }
            result = hexString.toString();
        }
        catch (NoSuchAlgorithmException e) {
            // On this failure the empty string is returned.
            Logger.log(LogZones.FLAG_ERROR, SupportReportBuilder.class, "${447}", e);
        }
        return result;
    }


    public static boolean collectLogcat(String nameFile) {
        boolean result = false;
        Clock clock = Components.getComponent(Clock.class);
        // logcat -d dumps the current log buffer and exits, -v long selects the detailed format,
        // and the result is whatever Clock.saveLogcat returns for that output and file name.
        result = Clock.saveLogcat(nameFile, clock.runCommand("logcat -d -v long"));
        return result;
    }

}
