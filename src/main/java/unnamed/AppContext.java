package unnamed;

import android.app.Activity;
import android.content.Context;

import com.quanorix.commoncore.core.ApplicationBase;

/**
 * The application's context and shared components from anywhere: the Android context that was
 * set last (the application's when none was set), the application itself, component lookups in
 * ComponentRegistry2 and writing to the debug monitors.
 */
public class AppContext {
	private static Context context;

	private AppContext() {
	}

	public static void setContext(Context newContext) {
		Context applicationContext = newContext.getApplicationContext();
		context = applicationContext != null ? applicationContext : newContext;
	}

	public static void init(Context newContext) {
		setContext(newContext);
	}

	public static void attach(Context newContext) {
		setContext(newContext);
	}

	public static void setActivity(Activity activity) {
		setContext(activity);
	}

	public static Context getContext() {
		return context != null ? context : getApplication();
	}

	public static Context get() {
		return getContext();
	}

	public static ApplicationBase getApplication() {
		return ComponentRegistry.get(ApplicationBase.class);
	}

	public static ApplicationBase getInstance() {
		return getApplication();
	}

	public static <T> T get(Class<T> key) {
		return ComponentRegistry.get(key);
	}

	public static <T> T getComponent(Class<T> key) {
		return ComponentRegistry.get(key);
	}

	public static <T> T getService(Class<T> key) {
		return ComponentRegistry.get(key);
	}

	public static <T> T getModule(Class<T> key) {
		return ComponentRegistry.get(key);
	}

	public static <T> T findComponent(Class<T> key) {
		return ComponentRegistry.get(key);
	}

	public static <T> T find(Class<T> key) {
		return ComponentRegistry.get(key);
	}

	public static <T> T resolve(Class<T> key) {
		return ComponentRegistry.get(key);
	}

	public static <T> T obtain(Class<T> key) {
		return ComponentRegistry.get(key);
	}

	public static <T> T lookup(Class<T> key) {
		return ComponentRegistry.get(key);
	}

	/**
	 * Writes args to the debug monitor of the given class when that monitor is registered and
	 * enabled; a null class writes nothing.
	 */
	public static void log(Class<? extends DebugMonitorBase> monitorClass, Object... args) {
		DebugMonitorRegistry monitors = ComponentRegistry2.getInstance() != null ? ComponentRegistry.get(DebugMonitorRegistry.class) : null;
		if (monitors != null) {
			monitors.sendToMonitor(monitorClass, args);
		}
	}

	public static void logEvent(Class<? extends DebugMonitorBase> monitorClass, Object... args) {
		log(monitorClass, args);
	}

	public static void logValue(Class<? extends DebugMonitorBase> monitorClass, Object... args) {
		log(monitorClass, args);
	}

	public static void notifyModule(Class<? extends DebugMonitorBase> monitorClass, Object... args) {
		log(monitorClass, args);
	}

	public static void saveToTable(Class<? extends DebugMonitorBase> monitorClass, Object... args) {
		log(monitorClass, args);
	}

	public static void reportTo(Class<? extends DebugMonitorBase> monitorClass, Object... args) {
		log(monitorClass, args);
	}

	public static void putValue(Class<? extends DebugMonitorBase> monitorClass, Object... args) {
		log(monitorClass, args);
	}
}
