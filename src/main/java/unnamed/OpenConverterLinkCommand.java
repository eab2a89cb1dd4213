package unnamed;

import android.net.Uri;

import com.quanorix.commontools.core.commands.Handler;

public class OpenConverterLinkCommand extends AbstractHandlerOwner {
    private final String converterLinkTemplate = "http://go.vendor.example/upconvert?inProdLng=[[language]]&appCode=[[appCode]]&version=[[appVersion]]";


    @Handler(declaredIn = AntispamKeys.class, key = "${19}")
    public void openConverterLink(){
        String converterLink = converterLinkTemplate;
        // The template goes through BuyLinkResolver before use. A blank result opens nothing.
        converterLink = BuyLinkResolver.resolveBuyLink(converterLink);
        if (!StringUtils.isBlank(converterLink)){
            Uri link = Uri.parse(converterLink);
            IntentHelper.openUri(link);
        }


    }
}
