/*
 * Builds InstalledApplication records from the Android PackageManager and answers related
 * questions about installed packages. getAppInfo fills a record from one package's PackageInfo.
 * When detail is requested, it also adds a permission mask, home-screen status and an
 * unknown-source verdict, drawn from three package-name lists: active device admins, home
 * activities and system installers. Those lists, and the PackageManager and DevicePolicyManager
 * they use, are built lazily from AppContext on first need and then kept for the life of the
 * instance, so later device changes are not seen by it. getPhoneAppInfos separately collects
 * dialer and emergency-dialer apps, each package once.
 */
package unnamed;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AppInfoProvider
{
	private static final Set<String> SYSTEM_PACKAGES = new HashSet<String>(
			Arrays.asList(
					"com.android",
					"android",
					"com.google.android.dialer"));

	private static final Set<String> TRUSTED_PACKAGES = new HashSet<String>(
			Arrays.asList(
					"com.android.settings",
					"com.android.vending",
					"com.android.chrome"));

	/**
	 * Filled once by getPackageManager; every method goes through that getter rather than this
	 * field, so no caller reads it while still null.
	 */
	private PackageManager packageManager;
	private DevicePolicyManager devicePolicyManager;
	/**
	 * The three lists start null and are built on the first call of their getter; null means not
	 * built yet, while an empty list means built with no entries.
	 */
	private LinkedList<String> adminPackages;
	private LinkedList<String> installerPackages;
	private LinkedList<String> homePackages;

	public InstalledApplication getAppInfo(String packageName, boolean includeDetailInfo)
	{
		// Stays null if the lookup or the constructor fails, e.g. for an unknown package name; a
		// failure after the record exists returns it with only the setters that already ran.
		InstalledApplication result = null;

		try
		{
			// Permissions are fetched only in detail mode because requestedPermissions is read
			// only in that branch; otherwise the flags are 0.
			PackageInfo pac = getPackageManager().getPackageInfo(packageName, includeDetailInfo ? PackageManager.GET_PERMISSIONS : 0);
			result = new InstalledApplication(
					(String) pac.applicationInfo.loadLabel(getPackageManager()),
					pac.applicationInfo.sourceDir,
					packageName,
					pac.versionName,
					pac.versionCode);
			result.setSystemApp(isSystemApp(pac.applicationInfo));
			result.setOwnApp(isOwnPackage(packageName));
			result.setInstallerPackageName(getPackageManager().getInstallerPackageName(packageName));
			result.setHasLauncherIcon(hasLauncherIcon(packageName));
			if(includeDetailInfo)
			{
				// Starts from the mask PermissionMasks derives from the requested permissions,
				// then ORs in bit 0x100 for an admin package; e.g. a mask of 0x05 for an active
				// admin becomes 0x105.
				int resultCategoryMap = PermissionMasks.getPermissionsMask(pac.requestedPermissions);
				if(getAdminPackages().contains(packageName))
				{
					// active device administrator
					resultCategoryMap |= 0x100;
				}
				result.setPermissionCategory(resultCategoryMap);
				// True when the package owns an activity answering the HOME intent, or when it
				// equals the shortened name derived from a home activity ending in .GEL.
				result.setLauncher(getHomePackages().contains(packageName));
				// The installer name must appear in getInstallerPackages; a null installer name is
				// not found there either, so such packages also count as unknown source.
				result.setInstalledFromUnknownSource(!getInstallerPackages().contains(getPackageManager().getInstallerPackageName(packageName)));
			}
		}
		catch(Throwable e)
		{
			//ignore
		}

		return result;
	}

	public boolean isEnabled(String packageName)
	{
		// Returns false both for a disabled app and when the lookup throws, e.g. for a package
		// that is no longer installed.
		boolean result = false;
		try
		{
			PackageInfo pac = getPackageManager().getPackageInfo(packageName, 0);
			result = pac.applicationInfo.enabled;
		}
		catch(Throwable e)
		{
			//ignore
		}

		return result;
	}

	/**
	 * Any MAIN+LAUNCHER activity restricted to this package counts as an icon; exceptions are not
	 * caught here and reach the catch in getAppInfo.
	 */
	private boolean hasLauncherIcon(String packageName)
	{
		Intent appsIntent = new Intent(Intent.ACTION_MAIN, null);
		appsIntent.setPackage(packageName);
		appsIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		return !getPackageManager().queryIntentActivities(appsIntent, 0).isEmpty();
	}

	/**
	 * Adds the package of every HOME activity, plus the stripped class name for those ending in
	 * .GEL; e.g. activity a.b.launcher.GEL adds a.b.launcher as an extra entry. The field is
	 * assigned before the query, so a query that throws leaves an empty list cached.
	 */
	private List<String> getHomePackages()
	{
		if(homePackages == null)
		{
			homePackages = new LinkedList<String>();
			Intent allAppsIntent = new Intent(Intent.ACTION_MAIN, null);
			allAppsIntent.addCategory(Intent.CATEGORY_HOME);
			List<ResolveInfo> installedApps = getPackageManager().queryIntentActivities(allAppsIntent, 0);
			for(ResolveInfo app : installedApps)
			{
				homePackages.add(getResolvePackageName(app));
				String alternativePackageName = getAlternativePackageName(app);
				if(alternativePackageName != null)
				{
					homePackages.add(alternativePackageName);
				}
			}
		}

		return homePackages;
	}

	/**
	 * getActiveAdmins returns null when no admin is active, hence the check; the cached list then
	 * stays empty.
	 */
	private List<String> getAdminPackages()
	{
		if(adminPackages == null)
		{
			adminPackages = new LinkedList<String>();
			List<ComponentName> admins = getDevicePolicyManager().getActiveAdmins();
			if(admins != null)
			{
				for(ComponentName admin : admins)
				{
					adminPackages.add(admin.getPackageName());
				}
			}
		}

		return adminPackages;
	}

	/**
	 * Collects system apps that have a launcher activity and request INSTALL_PACKAGES. A package
	 * with several launcher activities may be added more than once; only contains reads this list,
	 * so duplicates change no result.
	 */
	private List<String> getInstallerPackages()
	{
		if(installerPackages == null)
		{
			installerPackages = new LinkedList<String>();

			try
			{
				Intent allAppsIntent = new Intent(Intent.ACTION_MAIN, null);
				allAppsIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				PackageManager pm = getPackageManager();
				List<ResolveInfo> installedApps = pm.queryIntentActivities(allAppsIntent, PackageManager.GET_PERMISSIONS);
				for(ResolveInfo app : installedApps)
				{
					// The inner catch skips only the failing app; the outer one covers the query
					// itself, and in both cases the Play Store entry below is still added.
					try
					{
						if(isSystemApp(app.activityInfo.applicationInfo))
						{
							PackageInfo packageInfo = pm.getPackageInfo(getResolvePackageName(app), PackageManager.GET_PERMISSIONS);
							// requestedPermissions is null for an app that requests no
							// permissions, so it is checked before being wrapped in a list.
							if(packageInfo.requestedPermissions != null &&
									Arrays.asList(packageInfo.requestedPermissions).contains(Manifest.permission.INSTALL_PACKAGES))
							{
								installerPackages.add(getResolvePackageName(app));
							}
						}
					}
					catch(Exception e)
					{
						//ignore
					}
				}
			}
			catch(Throwable e)
			{
				//ignore
			}

			// The contains check keeps the entry from being added a second time when the Play
			// Store already qualified in the loop.
			if(!installerPackages.contains("com.android.vending")) //Google Play is always trusted
			{
				installerPackages.add("com.android.vending");
			}
		}

		return installerPackages;
	}

	private PackageManager getPackageManager()
	{
		if(packageManager == null)
		{
			packageManager = AppContext.getContext().getPackageManager();
		}

		return packageManager;
	}

	private DevicePolicyManager getDevicePolicyManager()
	{
		if(devicePolicyManager == null)
		{
			devicePolicyManager = (DevicePolicyManager) AppContext.getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
		}

		return devicePolicyManager;
	}

	private String getResolvePackageName(ResolveInfo resolveInfo)
	{
		return resolveInfo.activityInfo.packageName;
	}

	/**
	 * replace strips every .GEL occurrence, not only the trailing one; e.g. x.GEL.y.GEL becomes
	 * x.y. Returns null for a null name or one without the suffix.
	 */
	private String getAlternativePackageName(ResolveInfo resolveInfo)
	{
		String result = null;

		String activityName = resolveInfo.activityInfo.name;
		if(activityName != null && activityName.endsWith(".GEL"))
		{
			result = activityName.replace(".GEL", "");
		}

		return result;
	}

	private boolean isSystemApp(ApplicationInfo applicationInfo)
	{
		return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/**
	 * A plain prefix test on the package name; a null name throws NullPointerException.
	 */
	public static boolean isOwnPackage(String packageName)
	{
		return packageName.startsWith("com.quanorix");
	}

	/**
	 * Returns the two fixed in-call UI entries first, then each distinct package from the call and
	 * emergency-dial queries in query order; an exception midway keeps the entries added so far.
	 */
	public List<InstalledApplication> getPhoneAppInfos()
	{
		LinkedList<InstalledApplication> result = new LinkedList<InstalledApplication>();

		result.add(new InstalledApplication("incallui", "", "com.google.android.incallui"));
		result.add(new InstalledApplication("incallui-samsung", "", "com.android.incallui"));

		try
		{
			//Determine user available dialer
			Intent phoneAppsIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:123456"));
			PackageManager pm = getPackageManager();
			List<ResolveInfo> installedPhoneApps = pm.queryIntentActivities(phoneAppsIntent, 0);
			// Only the keys matter: put returns null the first time a package is seen, so a
			// package with several matching activities is added once. The two fixed entries above
			// are not recorded here.
			HashMap<String, String> packagesMap = new HashMap<String, String>();
			for(ResolveInfo app : installedPhoneApps)
			{
				InstalledApplication installed = new InstalledApplication(
						(String) app.activityInfo.applicationInfo.loadLabel(pm),
						app.activityInfo.applicationInfo.sourceDir,
						app.activityInfo.applicationInfo.packageName);
				if(packagesMap.put(installed.getPackageName(), installed.getPackageName()) == null)
				{
					result.add(installed);
				}
			}

			//Determine all available emergency dialers
			Intent emergancyIntent = new Intent("com.android.phone.EmergencyDialer.DIAL", Uri.parse("tel:911"));
			// Shares packagesMap with the call query, so an emergency dialer already listed as a
			// dialer is skipped.
			for(ResolveInfo app : pm.queryIntentActivities(emergancyIntent, 0))
			{
				InstalledApplication installed = new InstalledApplication(
						(String) app.activityInfo.applicationInfo.loadLabel(pm),
						app.activityInfo.applicationInfo.sourceDir,
						app.activityInfo.applicationInfo.packageName);
				if(packagesMap.put(installed.getPackageName(), installed.getPackageName()) == null)
				{
					result.add(installed);
				}
			}
		}
		catch(Exception e)
		{
			//ignore
		}

		return result;
	}
}
