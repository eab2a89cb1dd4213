package unnamed;

import android.content.pm.ProviderInfo;

/**
 * Describes one installed browser. All fields are final and set only in the constructor.
 */
public class BrowserInfo {
	private final String applicationName;
	private final String packageName;
	private final String className;
	private final int versionCode;
	private final ProviderInfo[] providers;
	private final int uid;
	
	public BrowserInfo(String applicationName, String packageName, String className, int versionCode, ProviderInfo[] providers, int uid) {
		this.applicationName = applicationName;
		this.packageName = packageName;
		this.className = className;
		this.versionCode = versionCode;
		this.providers = providers;
		this.uid = uid;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getClassName() {
		return className;
	}

	public int getVersionCode() {
		return versionCode;
	}
	
	
	
	public ProviderInfo[] getProviders() {
		return providers;
	}

	public int getUid() {
		return uid;
	}

	/**
	 * Equality and hash use only the package name, so entries for different classes of one package
	 * are equal. packageName must not be null.
	 */
	@Override
	public boolean equals(Object o) {
		return o != null 
				&& o instanceof BrowserInfo 
				&& ((BrowserInfo)o).getPackageName().equals(getPackageName());
	}
	
	@Override
	public int hashCode() {
		return packageName.hashCode();
	}
	
	
	@Override
	public String toString() {
		
		return packageName;
	}
	
	
	
}
