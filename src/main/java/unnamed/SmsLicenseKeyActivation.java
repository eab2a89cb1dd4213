/*
 * Watches incoming SMS messages for a license key from one configured sender and starts a license
 * key activation with it. onStart reads the expected sender from campaignCode. onSmsReceived
 * checks the sender, takes the first key-shaped substring and returns true only when a key was
 * activated.
 */
package unnamed;

import static unnamed.ProductModule.LICENSE_KEY_ACTIVATION;

import com.quanorix.commontools.core.commands.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsLicenseKeyActivation extends AbstractHandlerOwner {

    /**
     * Five groups of four word characters joined by hyphens, such as ABCD-1234-EFGH-5678-IJKL;
     * find() accepts a match anywhere in the body.
     */
    private static final Pattern licenseKeyPattern = Pattern.compile("(\\w{4}-){4}\\w{4}");
    private String expectedSender;

    @Override
    public void onStart() {
        super.onStart();
        // onSmsReceived compares against this value, so onStart must run before messages arrive.
        expectedSender = EmsConfig.getCurrent().campaignCode;
    }

    @Handler(declaredIn = LicenseSettings.class, key = "${1097}")
    public Boolean onSmsReceived(SmsMessage2 msg) {
        boolean result = false;
        if (isFromExpectedSender(expectedSender, msg)) {      // Check sender
            String licenseKey = extractLicenseKey(msg);
            if (!StringUtils.isBlank(licenseKey)) {
                activateKey(licenseKey);
                result = true;
            }
        }
        return result;
    }

    private void activateKey(String licenseKey) {
        LicenseInfo descriptor = new LicenseInfo(licenseKey, false);

        CommandBus.activate(LICENSE_KEY_ACTIVATION, AntitheftSettingKeys.LICENSE_INFO, descriptor);
    }

    private boolean isFromExpectedSender(String correctNumber, SmsMessage2 msg) {
        boolean result = false;

        String actualNumber = msg.getSender();
        // A blank sender never matches, whatever campaignCode holds.
        if (!StringUtils.isBlank(actualNumber)) {
            if (correctNumber.equals(actualNumber)) {
                result = true;
            }
        }
        return result;
    }

    private String extractLicenseKey(SmsMessage2 msg) {
        String result = "";

        String text = msg.getBody();
        if (!StringUtils.isBlank(text)) {
            Matcher matcher = licenseKeyPattern.matcher(text);
            if (matcher.find()) {
                result = matcher.group(0);
            }
        }
        return result;
    }

}
