package unnamed;

import com.quanorix.ems.R;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.quanorix.commongui.gui.DialogActivity;
import com.quanorix.commongui.gui.LockSupportActivity;
import com.quanorix.commongui.gui.WakeUpActivity;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;

import java.util.List;
import java.util.Map;

/**
 * Static entry point for opening screens, dialogs, system settings, toasts and notifications from
 * the application context. The activity classes and root controller map are null until their
 * setters run.
 */
public class NavigationHelper {
	private static Class<? extends Activity> mainActivityClass;
	private static Class<? extends Activity> pageActivityClass;
	private static Map<PageModules.ModuleId, Class<?>> modulesRootControllers;

	protected NavigationHelper() {
	}

	public static void setMainActivity(Class<? extends Activity> mainActivityType) {
		NavigationHelper.mainActivityClass = mainActivityType;
	}

	public static void setPageActivity(Class<? extends Activity> pageActivityType) {
		NavigationHelper.pageActivityClass = pageActivityType;
	}

	/**
	 * Keeps the caller's map itself, not a copy, so later changes to it are seen here.
	 */
	public static void setModulesRootControllers(Map<PageModules.ModuleId, Class<?>> modulesRootControllers) {
		NavigationHelper.modulesRootControllers = modulesRootControllers;
	}

	public static Map<PageModules.ModuleId, Class<?>> getModulesRootControllers() {
		return modulesRootControllers;
	}

	public static Class<? extends Activity> getMainActivity() {
		return NavigationHelper.mainActivityClass;
	}

	public static void showDialog(Class<? extends PageWithActivity> controller) {
		NavigationHelper.showDialogWithParams(controller, null);
	}

	public static void showDialogWithParams(
		Class<? extends PageWithActivity> controller,
		StateWriter<StateKey> params
	) {
		NavigationHelper.showDialogWithOptions(controller, params, false);
	}

	public static void showDialogForResult(
		Fragment fragment,
		int requestCode,
		PermissionRequest requestData
	) {
		NavigationHelper.startDialogForResult(
			fragment,
			requestCode,
			PermissionActivity.class,
			PermissionActivity.writeRequest(new StateWriter<StateKey>(), requestData)
		);
	}

	/**
	 * The result arrives in the fragment's onActivityResult with requestCode. A failed start is
	 * swallowed and not reported.
	 */
	public static void startDialogForResult(
		Fragment fragment,
		int requestCode,
		Class<? extends PageWithActivity> controller,
		StateWriter<StateKey> params
	) {
		Context context = AppContext.getContext();
		Intent intent = new Intent(context, DialogActivity.class);
		// NEW_TASK is left out here. The fragment starts the activity, and a result request
		// started into a new task comes back as cancelled at once.
		intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

		// A Class is Serializable, so the controller type travels as an extra under this key.
		intent.putExtra("DETACHED_DIALOG_NAME", controller);

		// With null params the dialog starts with no controller state.
		if (params != null) {
			Bundle bundle = DialogActivity.createControllerStateBundle(params);
			intent.putExtras(bundle);
		}

		NavigationHelper.startFragmentForResult(fragment, requestCode, intent);
	}

	/**
	 * With singleInstance, SINGLE_TOP reuses a dialog already on top. Otherwise MULTIPLE_TASK with
	 * NEW_TASK opens a fresh task for each call. The dialog is kept out of recents either way.
	 */
	public static void showDialogWithOptions(
		Class<? extends PageWithActivity> controller,
		StateWriter<StateKey> params,
		boolean singleInstance
	) {
		Context context = AppContext.getContext();
		Intent intent = new Intent(context, DialogActivity.class);
		// NEW_TASK is required because the start goes through the application context, not an
		// activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
			(singleInstance ? Intent.FLAG_ACTIVITY_SINGLE_TOP : Intent.FLAG_ACTIVITY_MULTIPLE_TASK));

		intent.putExtra("DETACHED_DIALOG_NAME", controller);

		if (params != null) {
			Bundle bundle = DialogActivity.createControllerStateBundle(params);
			intent.putExtras(bundle);
		}

		NavigationHelper.startActivitySafely(intent);
	}

	public static void initialize() {
		IntentHelper.sendCloseSystemDialogs();
	}

	public static void dialNumber(String number) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PackageManager pm = AppContext.getContext().getPackageManager();
		// Only activities that accept the default category are listed, the same set startActivity
		// could choose from.
		List<ResolveInfo> availableCallApps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		ResolveInfo systemCallApp = null;
		if (availableCallApps != null && !availableCallApps.isEmpty()) {
			// prefer a system dialer, otherwise take the first one
			for (ResolveInfo availableApp : availableCallApps) {
				if ((availableApp.activityInfo.applicationInfo.flags &
					ApplicationInfo.FLAG_SYSTEM) != 0) {
					systemCallApp = availableApp;
					break;
				}
			}
			if (systemCallApp == null) {
				systemCallApp = availableCallApps.get(0);
			}
		}

		// With no handler found, the intent stays implicit and the failed start is absorbed by
		// startActivitySafely.
		if (systemCallApp != null) {
			// Pinning the component skips the chooser when several call apps are installed.
			intent.setClassName(systemCallApp.activityInfo.packageName, systemCallApp.activityInfo.name);
		}

		NavigationHelper.startActivitySafely(intent);
	}

	/**
	 * Posting again with the same id replaces the shown notification. cancelNotification with that
	 * id removes it.
	 */
	public static void postNotification(int notificationId, Notification notification) {
		NotificationManager notifManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		notifManager.notify(notificationId, notification);
	}

	public static void cancelNotification(int notificationId) {
		NotificationManager notifManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		notifManager.cancel(notificationId);
	}

	/**
	 * The toast is shown immediately. The returned Toast lets the caller cancel it early.
	 */
	public static Toast showLongToast(int msgResourceId) {
		return makeToast(msgResourceId, Toast.LENGTH_LONG);
	}

	public static Toast showShortToast(int msgResourceId) {
		return makeToast(msgResourceId, Toast.LENGTH_SHORT);
	}

	private static Toast makeToast(int msgResourceId, int duration) {
		Toast toast = Toast.makeText(AppContext.getContext(), msgResourceId, duration);
		toast.show();
		return toast;
	}

	public static void showToast(String message) {
		Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Below Gingerbread nothing happens, since ACTION_APPLICATION_DETAILS_SETTINGS starts at API
	 * 9.
	 */
	public static void openAppSettings(String packageName) {
		if (Clock.getSdkVersion() >= Build.VERSION_CODES.GINGERBREAD) {
			startAppSettings(packageName);
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private static void startAppSettings(String packageName) {
		final String scheme = "package";
		final String schemeSpecificPart = packageName;
		Context context = AppContext.getContext();

		// Builds a URI like "package:com.example.app" from the scheme and the package name.
		Intent detailsIntent = new Intent(
			Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
			Uri.fromParts(scheme, schemeSpecificPart, null)
		);
		detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Started directly, not through startActivitySafely, so an exception here reaches the
		// caller.
		context.startActivity(detailsIntent);
	}

	public static void goHome() {
		Intent intenth = new Intent(Intent.ACTION_MAIN);
		intenth.addCategory(Intent.CATEGORY_HOME);
		intenth.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NavigationHelper.startActivitySafely(intenth);
	}

	/**
	 * Returns true only when startActivity returned without throwing. Every exception is
	 * swallowed, so a missing handler (ActivityNotFoundException) just yields false.
	 */
	public static boolean startActivitySafely(Intent intent) {
		boolean result = false;
		try {
			AppContext.getContext().startActivity(intent);
			result = true;
		} catch (Exception ex) {
		}
		return result;
	}

	private static boolean startFragmentForResult(
		Fragment fragment,
		int requestCode,
		Intent intent
	) {
		boolean result = false;
		try {
			fragment.startActivityForResult(intent, requestCode);
			result = true;
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * Only logs a missing class. It does not stop the caller from going on.
	 */
	protected static void ensureMainActivity() {
		if (mainActivityClass == null) {
			Logger.log(LogZones.FLAG_ERROR, NavigationHelper.class,
				new Object[]{"${559}"});
		}
	}

	protected static void ensurePageActivity() {
		if (NavigationHelper.pageActivityClass == null) {
			Logger.log(LogZones.FLAG_ERROR, NavigationHelper.class,
				new Object[]{"${560}"});
		}
	}

	/**
	 * Returns false if send throws, for example when the pending intent was cancelled.
	 */
	public static boolean sendPendingIntent(PendingIntent pendingIntent) {
		boolean result = false;
		try {
			pendingIntent.send();
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	public static void openAppStore(String appStoreUrl) {
		openUrl(appStoreUrl);
	}

	public static void openUrl(String url) {
		Uri uri = ComponentProvider.getComponent(Clock.class).withScheme(url, "http");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(uri);
		startActivitySafely(intent);
	}

	public static void sendEmail(
		String recipient,
		String subject,
		String content,
		String chooserTitle
	) {
		// SENDTO with a mailto: URI limits the handlers to mail apps.
		Intent intent = new Intent(Intent.ACTION_SENDTO,
			Uri.fromParts("mailto", recipient, null));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);

		Intent chooseEmailClient = Intent.createChooser(intent, chooserTitle);
		// The chooser needs its own NEW_TASK flag. Flags on the wrapped intent do not cover
		// starting the chooser itself.
		chooseEmailClient.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivitySafely(chooseEmailClient);
	}

	/*
	 * The names the remote commands use for opening the lock screens, locking, and opening the
	 * main screen, a path and the home screen.
	 */
	public static void openPageClass(Class<? extends BasePage> lockPage) {
		showLockScreen(lockPage);
	}

	public static boolean tryForceLock(boolean tryForceSystemLock) {
		return lockScreen(tryForceSystemLock);
	}

	public static void openMainPage() {
		openMainActivity();
	}

	public static void openPath(GuiModuleNavigationPath targetPage) {
		openPage(targetPage);
	}

	public static void openHomePage() {
		goHome();
	}

	public static void navigateTo(GuiModuleNavigationPath targetPage) {
		openPage(targetPage);
	}

	public static void openPage(GuiModuleNavigationPath targetPage) {
		openPageWithWizards(targetPage, false);
	}

	/**
	 * The extra is added only when ignoreWizards is true, so its absence stands for false.
	 */
	public static void openPageWithWizards(
		GuiModuleNavigationPath targetPage,
		boolean ignoreWizards
	) {
		NavigationHelper.ensureMainActivity();
		Intent intent = new Intent(AppContext.getContext(), NavigationHelper.mainActivityClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (ignoreWizards) {
			intent.putExtra("IGNORE_WIZARDS", true);
		}

		intent.putExtra("DETAIL_PAGE_LOADER", targetPage);
		NavigationHelper.startActivitySafely(intent);
	}

	public static void openMainActivity() {
		NavigationHelper.ensureMainActivity();
		NavigationHelper.startActivityOfClass(NavigationHelper.mainActivityClass);
	}

	public static void openPageActivity() {
		NavigationHelper.ensurePageActivity();
		NavigationHelper.startActivityOfClass(NavigationHelper.pageActivityClass);
	}

	private static void startActivityOfClass(Class<? extends Activity> activity) {
		Intent intent = new Intent(AppContext.getContext(), activity);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NavigationHelper.startActivitySafely(intent);
	}

	/**
	 * Finishes the application's tasks, so an activity opened next starts a fresh back stack.
	 */
	public static void clearBackStack() {
		ActivityManager activityManager = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
			task.finishAndRemoveTask();
		}
	}

	public static void openMainActivityClearTop() {
		NavigationHelper.ensureMainActivity();
		Intent intent = new Intent(AppContext.getContext(), NavigationHelper.mainActivityClass);
		// With NEW_TASK, CLEAR_TOP finishes activities above an existing main activity and brings
		// it forward instead of adding another.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
			| Intent.FLAG_ACTIVITY_CLEAR_TOP
			| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		NavigationHelper.startActivitySafely(intent);
	}

	/**
	 * Does nothing unless isSupported. A ToggleablePageFragment is built outside any activity. Its
	 * view is inflated with no container, and the bar is handed over before navigateTo runs.
	 * LockSupportActivity is started after that.
	 */
	public static void showLockScreen(Class<? extends BasePage> lockPage) {
		if (ComponentProvider.getComponent(Clock.class).isSupported()) {

			Context context = AppContext.getContext();

			ToggleablePageFragment buttonsBar = new ToggleablePageFragment();
			LayoutInflater inflater = LayoutInflater.from(context);
			View barView = buttonsBar.onCreateView(inflater, null, null);
			buttonsBar.setButtonsBar(barView.findViewById(R.id.container));
			buttonsBar.navigateTo(GuiModuleNavigationPath.create(lockPage));

			Intent intent = new Intent(context, LockSupportActivity.class);
			// REORDER_TO_FRONT brings an existing LockSupportActivity forward rather than stacking
			// another one.
			intent.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_NO_ANIMATION
			);
			NavigationHelper.startActivitySafely(intent);
		}
	}

	// return if locked as expected
	public static boolean lockScreen(boolean tryForceSystemLock) {
		// Reflects only the keyguard state. Starting LockSupportActivity does not set it, and
		// below Jelly Bean it is always false.
		boolean result = false;
		Context context = AppContext.getContext();

		if (ComponentProvider.getComponent(Clock.class).isSupported()) {
			Intent intent = new Intent(context, LockSupportActivity.class);
			intent.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					| Intent.FLAG_ACTIVITY_NO_ANIMATION
			);
			NavigationHelper.startActivitySafely(intent);
		}

		if (Clock.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
			result = NavigationHelper.lockWithKeyguard(tryForceSystemLock);
		}

		return result;
	}

	/**
	 * isKeyguardLocked needs API 16. lockNow is called only when the device is unlocked and the
	 * caller asked for it.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static boolean lockWithKeyguard(boolean tryForceSystemLock) {
		boolean result = false;
		KeyguardManager keyguardManager = (KeyguardManager) AppContext.getContext()
			.getSystemService(Context.KEYGUARD_SERVICE);

		// getSystemService may return null, and then the result stays false.
		if (keyguardManager != null) {
			if (!keyguardManager.isKeyguardLocked() && tryForceSystemLock) {
				AppContext.getService(DeviceAdminManager.class).lockNow();
			}

			// Read again after lockNow, so the return shows the state at this moment.
			result = keyguardManager.isKeyguardLocked();
		}

		return result;
	}

	public static void openWakeUpScreen() {
		Context context = AppContext.getContext();
		Intent intent = new Intent(context, WakeUpActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		NavigationHelper.startActivitySafely(intent);
	}

	/**
	 * The market: URI needs a store app. If starting it fails, the same details page is opened
	 * over http.
	 */
	public static void openPlayStore(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		boolean result = startActivitySafely(intent);
		if (!result) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivitySafely(intent);
		}
	}

	public static void notifyLicenseEvent() {
		CommandBus.registerHandler(ExtendedEventTypes.LICENSE_EVENT);
	}

}
