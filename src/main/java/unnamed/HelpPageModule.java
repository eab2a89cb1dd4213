package unnamed;

import android.net.Uri;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Module for Help feature
 */
public class HelpPageModule extends AbstractHandlerOwner {

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.HELP;
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${232}")
    private void openHelpPage(HelpPage page) {
        // The link is built from the session userAgent and the page URL. A blank result means
        // nothing is tracked or opened.
        String helpPageLink = ProductConfig.getInstance().userAgent;
        helpPageLink = BuyLinkResolver.resolveHelpPageLink(helpPageLink, page.getUrl());

        if (!StringUtils.isBlank(helpPageLink)) {
            Analytics.trackLabeledEvent(AnalyticsEvent2.HELP_PAGE, helpPageLink);
            AppInitializer.openUri(Uri.parse(helpPageLink));
        }
    }
}
