package unnamed;

import android.content.ComponentName;
import android.content.pm.ProviderInfo;

/**
 * Returns null for other packages or when providers is null, so the next factory gets a turn.
 */
public class BrowserProviderFactory implements BrowserFactory {
	@Override
	public BrowserHistory createBrowser(String packageName, String className,
			ProviderInfo[] providers) {

		BrowserHistory2 result = null;
		
		if(providers != null) {
			if(packageName.equals("com.amazon.cloud9")) {
				
				for(ProviderInfo provider : providers) {
					if (provider != null && provider.writePermission != null) {
						// A provider requiring either write permission selects
						// AmazonSystemBrowser. Otherwise the pages-only Cloud9PagesBrowser is
						// used.
						if ("com.amazon.cloud9.permission.READ_WRITE_BROWSER_PROVIDER"
								.equals(provider.writePermission)
								|| "com.amazon.cloud9.permission.WRITE_BROWSER_PROVIDER"
										.equals(provider.writePermission)) {
							result = new AmazonSystemBrowser(packageName);
							break;
						}
					}
				}
				
				if (result == null) {
					result = new Cloud9PagesBrowser(packageName);
				}
			}
		}
		if(result != null) {
			result.setComponent(new ComponentName(packageName, className));
		}
		
		return result;
	}
}
