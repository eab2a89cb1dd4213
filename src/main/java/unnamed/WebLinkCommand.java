/*
 * Base for commands that open one fixed web link. The subclass passes the URL in, and the command
 * is available only when that URL isn't blank. Its handler resolves the link with the brand name
 * before opening it.
 */
package unnamed;

import android.net.Uri;

import com.quanorix.commontools.core.commands.Handler;

public abstract class WebLinkCommand extends ActivationHandlerBase {

    private final String webLink;

    public WebLinkCommand(String webLink) {
        this.webLink = webLink;
    }

    @Handler(declaredIn = AntitheftSettingKeys.class, key = "${28}")
    public void openWebLink(ActivationRequest request) {
        openUrl(webLink);
    }

    @Override
    protected boolean computeAvailable() {
        return !StringUtils.isBlank(webLink);
    }

    @Override
    public ProductModule getHandlerType() {
        // Every subclass here overrides this with its own module type.
        return null;
    }

    private void openUrl(String link) {
        String resolvedLink = BuyLinkResolver.resolveBuyLinkWithKey(link, EmsConfig.getCurrent().brandName);
        if (!StringUtils.isBlank(resolvedLink)) {
            IntentHelper.openUri(Uri.parse(resolvedLink));
        }
    }

}
