/*
 * Hosts a WebView inside a scroll wrapper and routes every URL through its own client. Bundled
 * asset pages are read as text and shown inline, URLs containing "%" or ".pdf" are handed off to
 * IntentHelper, and everything else is left to the default WebViewClient. loadUrl depends on
 * bindViews having created both the WebView and the client.
 */
package unnamed;

import com.quanorix.ems.R;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quanorix.commongui.gui.controls.fragments.VerticalScrollView;


public class HelpWebView extends BaseContentFragment implements ViewBinder {
    private WebView webView;


    private HelpWebView.UrlOverrideClient urlClient;

    /**
     * Current URL being loaded into this WebView.
     */
    private String currentUrl;

    public HelpWebView(int layoutId) {
        setContentLayoutId(layoutId);
    }

    @Override
    public void bindViews(View rootView) {
        VerticalScrollView.wrapTopScrollView(rootView);
        webView = (WebView)rootView.findViewById(R.id.webView);
        urlClient = new UrlOverrideClient();
        webView.setWebViewClient(urlClient);

        View okButton = rootView.findViewById(R.id.okButton);
        if (okButton != null) {
            okButton.setOnClickListener(this);
        }
    }

    public void loadUrl(String url) {
        // When the client handles the URL, the WebView's own loadUrl is skipped; the client has
        // already recorded currentUrl in that case.
        if (!urlClient.shouldOverrideUrlLoading(webView, url)) {
            webView.loadUrl(url);
            currentUrl = url;
        }
    }

    class UrlOverrideClient extends WebViewClient {
        private UrlOverrideClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            currentUrl = url;

            final boolean handled;
            if (url.startsWith("file:///android_asset/")) {
                String resourceName = url.substring("file:///android_asset/".length()).replace(".htm", "");
                String helpText = new String(ResourceText.readAsset(resourceName));
                // The asset base URL is passed so that relative links and images in the page
                // resolve against the assets folder.
                view.loadDataWithBaseURL("file:///android_asset/", helpText, "text/html", "utf-8", url);
                handled = true;
            } else if (url.contains("%") || url.contains(".pdf")) {
                IntentHelper.openUri(Uri.parse(url));
                handled = true;
            } else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }

            return handled;
        }
    }

}
