/*
 * Opens the purchase link through IntentHelper when its command arrives, after filling in the
 * license's navigation token. The link defaults to ProductConfig's customerId, and the action
 * counts as available only while isLicenseValid holds.
 */
package unnamed;

import android.net.Uri;

import com.quanorix.commontools.core.commands.Handler;

import java.util.HashMap;
import java.util.Map;

public class WebBuyAction extends LicenseStateChecker
{
    private final String webBuyLink;

    public WebBuyAction() {
        this(ProductConfig.getInstance().customerId);
    }

    public WebBuyAction(String link) {
        webBuyLink = link;
    }

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.WEB_ACTIVATION;
    }

    @Override
    public boolean computeAvailable() {
        return isLicenseValid();
    }

    @Handler(declaredIn = AntitheftSettingKeys.class, key = "${28}")
    public void openWebBuyLink(ActivationRequest command){
        String link = webBuyLink;

        Map<String, String> values = new HashMap<String, String>();
        // The placeholder is replaced with an empty string when no token is available.
        values.put("[[navigationToken]]", getNavigationToken());
        link = BuyLinkResolver.resolveBuyLinkWithParameters(link, values);
        // Nothing is opened when the resolved link is blank.
        if (!StringUtils.isBlank(link)) {
            IntentHelper.openUri(Uri.parse(link));
        }
    }

    private String getNavigationToken() {
        String navigationToken = "";
        LicenseInfo2 state = LicenseUtils2.getLicenseState().getLicense();
        // Only a License instance carries a token; any other license state type gives an empty
        // token.
        if (state instanceof License) {
            License license = (License) state;
            String token = license.getNavigationToken();
            if (!StringUtils.isBlank(token)){
                navigationToken = token;
            }
        }
        return navigationToken;
    }
}
