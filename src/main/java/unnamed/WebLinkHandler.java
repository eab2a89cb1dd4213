/*
 * Opens one of four configured URLs for each handler key, resolving it with the brand name first
 * and skipping the open when the resolved link is blank.
 */
package unnamed;

import android.net.Uri;

import com.quanorix.commontools.core.commands.Handler;

public class WebLinkHandler extends AbstractHandlerOwner {

    /**
     * The four URLs are read once, when the handler is created, so later changes to the current
     * config aren't picked up; the brand name, in contrast, is read on every open.
     */
    private final String feedbackUrl = EmsConfig.getCurrent().feedbackUrl;
    private final String purchaseUrl = EmsConfig.getCurrent().purchaseUrl;
    private final String supportUrl = EmsConfig.getCurrent().supportUrl;
    private final String infoUrl = EmsConfig.getCurrent().activationInfoUrl;

    @Handler(declaredIn = LicenseSettings.class, key = "${1093}")
    public void openFirstLink() {
        openUrl(feedbackUrl);
    }

    @Handler(declaredIn = LicenseSettings.class, key = "${1094}")
    public void openSecondLink() {
        openUrl(purchaseUrl);
    }

    @Handler(declaredIn = LicenseSettings.class, key = "${1095}")
    public void openThirdLink() {
        openUrl(supportUrl);
    }

    @Handler(declaredIn = LicenseSettings.class, key = "${1096}")
    public void openFourthLink() {
        openUrl(infoUrl);
    }

    private void openUrl(String link) {
        String resolvedLink = BuyLinkResolver.resolveBuyLinkWithKey(link, EmsConfig.getCurrent().brandName);
        if (!StringUtils.isBlank(resolvedLink)) {
            IntentHelper.openUri(Uri.parse(resolvedLink));
        }
    }

}
