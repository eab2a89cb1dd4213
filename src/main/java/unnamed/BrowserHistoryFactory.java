package unnamed;

import android.content.ComponentName;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import java.util.LinkedList;
import java.util.List;

public class BrowserHistoryFactory implements BrowserFactory {
    private static final Uri[] EMPTY_URIS = new Uri[0];

    @Override
    public BrowserHistory createBrowser(String packageName, String providerPackageName, ProviderInfo[] providerInfos) {
        BrowserHistory2 result = null;
        List<Uri> uris = new LinkedList<Uri>();
        if (providerInfos != null) {
            for (ProviderInfo pi : providerInfos) {
                if (pi != null && pi.authority != null) {
                    String[] allAuthorities = pi.authority.split(";");
                    if (allAuthorities.length > 0) {
                        for (String authority : allAuthorities) {
                            uris.add(Uri.parse("content://" + authority + "/bookmarks"));
                            uris.add(Uri.parse("content://" + authority + "/history"));
                        }
                    }
                }
            }
        }
        if (!uris.isEmpty()) {
            result = new BrowserHistory2(packageName, uris.toArray(EMPTY_URIS));
            // providerPackageName becomes the class name of the component that containsUri starts.
            result.setComponent2(new ComponentName(packageName, providerPackageName));
        }
        return result;
    }
}
