package unnamed;

import android.content.ComponentName;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds a NoOpProvider over every history URI that the package's providers declare.
 */
public class JiubangBrowserFactory implements BrowserFactory {
	private static final Uri[] emptyUris = new Uri[] {};
	
	@Override
	public BrowserHistory createBrowser(String packageName, String className,
			ProviderInfo[] providers) {
		BrowserHistory2 result = null;
		List<Uri> authoritiesUris = new LinkedList<Uri>();
		if(providers != null && packageName.equals("com.jiubang.browser")) {
			for(ProviderInfo provider : providers) {
				if (provider != null && provider.authority != null) {
					String[] authorities = provider.authority.split(";");
					if(authorities.length > 0) {
						for(String authority : authorities) {
							authoritiesUris.add(Uri.parse("content://" + authority + "/history"));
						}
					}
				}
				
			}
		}
		// No authorities means null, so the next factory is tried.
		if(!authoritiesUris.isEmpty()) {
			result = new NoOpProvider(packageName, authoritiesUris.toArray(emptyUris));
			result.setComponent(new ComponentName(packageName, className));
		}
		return result;
	}
}
