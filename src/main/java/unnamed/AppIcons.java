package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The installed packages as the rest of the app sees them: this app's own package, labels and icons
 * of other packages (icons are cached until removed), the installed applications, browsers and the
 * home launcher. Registered as a component; every lookup goes to the PackageManager.
 */
public class AppIcons extends BaseComponent implements LicenseStatusBase {

    private final AppInfoProvider appInfoProvider = new AppInfoProvider();

    private final Map<String, Drawable> icons = new HashMap<String, Drawable>();

    private Context getContext() {
        return AppContext.getContext();
    }

    private PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    public String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * This app's version code; 0 when it cannot be read.
     */
    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getCurrentId() {
        return Process.myUid();
    }

    /**
     * The label of the package that runs under the uid, else the name the system gives the uid.
     */
    public String getNameById(int uid) {
        String[] packages = getPackageManager().getPackagesForUid(uid);
        return packages != null && packages.length > 0 ? getPackageLabel(packages[0]) : getPackageManager().getNameForUid(uid);
    }

    /**
     * The application label, or the package name itself when the package is not installed.
     */
    public String getPackageLabel(String packageName) {
        try {
            return getPackageManager().getApplicationInfo(packageName, 0).loadLabel(getPackageManager()).toString();
        } catch (Exception e) {
            return packageName;
        }
    }

    /**
     * The name an application row shows: its label.
     */
    public String loadIcon(String packageName) {
        return getPackageLabel(packageName);
    }

    /**
     * The application icon, cached; null when the package is not installed.
     */
    public synchronized Drawable getIcon(String packageName) {
        Drawable icon = icons.get(packageName);
        if (icon == null) {
            try {
                icon = getPackageManager().getApplicationIcon(packageName);
                icons.put(packageName, icon);
            } catch (Exception e) {
                icon = null;
            }
        }
        return icon;
    }

    public synchronized void removeIcon(String name) {
        icons.remove(name);
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean hasActivity(String packageName, String className) {
        Intent intent = new Intent().setComponent(new ComponentName(packageName, className));
        return !getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * The group a permission belongs to, labelled for the user; a permission without a readable group
     * is its own group.
     */
    public PermissionLabel findPermissionLabel(String permission) {
        PackageManager pm = getPackageManager();
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            if (info.group != null) {
                return new PermissionLabel(info.group, pm.getPermissionGroupInfo(info.group, 0).loadLabel(pm).toString());
            }
            return new PermissionLabel(permission, info.loadLabel(pm).toString());
        } catch (Exception e) {
            return new PermissionLabel(permission, permission);
        }
    }

    public boolean isPermissionGranted(String permission) {
        return getContext().checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The package of the default home screen; empty when there is none.
     */
    public String getLauncherPackage() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo home = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return home != null && home.activityInfo != null ? home.activityInfo.packageName : "";
    }

    /**
     * The application named by a package broadcast (package:NAME data); null when it is not installed.
     */
    public InstalledApplication getInstalledApplication(Intent intent) {
        Uri data = intent.getData();
        return data == null ? null : getInstalledApplication(data.getSchemeSpecificPart());
    }

    public InstalledApplication getInstalledApplication(String packageName) {
        return packageName == null ? null : appInfoProvider.getAppInfo(packageName, true);
    }

    /**
     * Every installed package, system ones included.
     */
    public List<InstalledApplication> getAllApplications() {
        return getApplications(true);
    }

    /**
     * The packages the user installed (no system packages).
     */
    public List<InstalledApplication> getInstalledApplications() {
        return getApplications(false);
    }

    private List<InstalledApplication> getApplications(boolean withSystem) {
        List<InstalledApplication> result = new LinkedList<InstalledApplication>();
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if (withSystem || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                InstalledApplication app = getInstalledApplication(info.packageName);
                if (app != null) {
                    result.add(app);
                }
            }
        }
        return result;
    }

    /**
     * The applications that open web pages, one entry per package.
     */
    public List<BrowserInfo> getBrowsers() {
        List<BrowserInfo> result = new LinkedList<BrowserInfo>();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/")).addCategory(Intent.CATEGORY_BROWSABLE);
        List<String> seen = new LinkedList<String>();
        for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            if (seen.contains(packageName)) {
                continue;
            }
            seen.add(packageName);
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
                result.add(new BrowserInfo(getPackageLabel(packageName), packageName, info.activityInfo.name,
                        packageInfo.versionCode, packageInfo.providers, info.activityInfo.applicationInfo.uid));
            } catch (Exception e) {
                Logger.log(LogZones.FLAG_ERROR, AppIcons.class, e);
            }
        }
        return result;
    }

    public boolean isBrowserPackage(String packageName) {
        for (BrowserInfo browser : getBrowsers()) {
            if (browser.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public String getOwnPackageName() {
        return getPackageName();
    }

    /**
     * Name of this app's own directories (its package name).
     */
    public String getIconName() {
        return getPackageName();
    }

    public InstalledApplication getApplication(String packageName) {
        return getInstalledApplication(packageName);
    }

    /**
     * The preinstalled (system) packages.
     */
    public List<InstalledApplication> getSystemApplications() {
        List<InstalledApplication> result = new LinkedList<InstalledApplication>();
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                InstalledApplication app = getInstalledApplication(info.packageName);
                if (app != null) {
                    result.add(app);
                }
            }
        }
        return result;
    }

    /**
     * Other security products installed on the device: user-installed packages whose name marks
     * them as antivirus or security apps.
     */
    public List<InstalledApplication> getProducts() {
        List<InstalledApplication> result = new LinkedList<InstalledApplication>();
        for (InstalledApplication app : getInstalledApplications()) {
            String name = app.getPackageName().toLowerCase(java.util.Locale.ROOT);
            if (!AppInfoProvider.isOwnPackage(app.getPackageName())
                    && (name.contains("antivirus") || name.contains("security") || name.contains("virus"))) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * The package whose APK lies at the path; null when none does.
     */
    public String getPackageForPath(String path) {
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if (path != null && (path.equals(info.sourceDir) || path.equals(info.publicSourceDir))) {
                return info.packageName;
            }
        }
        return null;
    }

    /**
     * This app itself is never reported as a threat; file threats (no package) are not whitelisted.
     */
    public boolean isWhitelistedPackage(String packageName) {
        return packageName != null && AppInfoProvider.isOwnPackage(packageName);
    }

    /**
     * Asks the user to uninstall the package.
     */
    public void removeApplication(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * Asks the user to install the APK file.
     */
    public void installApplication(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new java.io.File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    public synchronized boolean hasIcon(String name) {
        return icons.containsKey(name);
    }

    public void deleteIcon(String name) {
        removeIcon(name);
    }

    public void clearIcons(String name) {
        removeIcon(name);
    }

    public void clearCache(String packageName) {
        removeIcon(packageName);
    }
}
