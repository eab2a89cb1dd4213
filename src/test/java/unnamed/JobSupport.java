package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorix.commoncore.core.CoreService;
import com.quanorix.ems.core.EmsApplication;
import com.quanorix.ems.gui.MainActivity;
import com.quanorix.ems.standin.StandInServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The README's start for job tests: the application (with the stand-in servers up on loopback and
 * SERVER_ADDRESS pointed at them before it starts), then MainActivity and each activity it starts,
 * driven through the views a user sees. The licence is set here, in test code only.
 */
public final class JobSupport {
    private static StandInServers servers;
    /** The intents for other apps (browser, store, settings) that the app started, in order. */
    static final List<Intent> external = new ArrayList<>();

    /**
     * The manifest's EmsApplication, started as in a new process with the stand-in servers up and
     * SERVER_ADDRESS pointed at them: the app keeps its registry, its context (AppContext) and its
     * licence directory for the process, which Robolectric reuses between tests, so they are
     * renewed first. The engine library is put where the app looks for its extracted copy (a JVM
     * loads one library file into one class loader only, and Robolectric runs tests in several).
     * Robolectric's bindService hands out no binder unless given one, so it gets CoreService's as
     * Android would.
     */
    public static class App extends EmsApplication {
        @Override
        public void onCreate() {
            external.clear();
            File lib = new File(getFilesDir(), "lib/" + System.mapLibraryName("ess"));
            try {
                servers = StandInServers.start();
                lib.getParentFile().mkdirs();
                Files.copy(new File(System.getProperty("java.library.path").split(File.pathSeparator)[0],
                        lib.getName()).toPath(), lib.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(SettingKeys.SERVER_ADDRESS.getKey(), servers.getAddress()).commit();
            ComponentRegistry2.setInstance(null);
            AppContext.setContext(this);
            ReflectionHelpers.setStaticField(LicenseManager3.class, "licenseDirectory", null);
            ServiceController<CoreService> service = Robolectric.buildService(CoreService.class);
            shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, CoreService.class), service.get().onBind(null));
            super.onCreate();
        }

        @Override
        public void onTerminate() {
            servers.close();
            super.onTerminate();
        }
    }

    /** The stand-in servers of the running app. */
    static StandInServers servers() {
        return servers;
    }

    /**
     * Installs a licence file as an activation would and has the licence manager reload it:
     * premium (the configuration's premium product code) or another product's, expiring at expiry.
     */
    static void license(boolean premium, long expiry) throws IOException {
        long productCode = premium ? ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM) : 1;
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US) {{
            setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        }}.format(new java.util.Date(expiry));
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<file><product_license_file id=\"TEST-LICENSE\" version=\"1.0\">"
                + "<license public_id=\"TEST-PUBLIC\" type=\"FULL_PAID\" username=\"EAV-0000000001\" password=\"testpassword\">"
                + "<active_product product_name=\"Security\" product_code=\"" + productCode + "\" expiration_date=\"" + date
                + "\" license_status=\"ACTIVE\"/></license></product_license_file></file>";
        LicenseManager3 manager = (LicenseManager3) LicenseUtils2.getLicenseState();
        File file = new File(manager.getLicensePath(LicenseCategory.PREMIUM));
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        manager.refreshState();
    }

    /** A premium licence valid for a year; the start-up wizard counted as done. */
    static void premium() throws IOException {
        Settings3.setValue(SettingKeys.INITIAL_WIZARD_FINISHED, true);
        license(true, System.currentTimeMillis() + 365L * 86400000L);
    }

    /** Opens MainActivity as the launcher does and returns the activity shown last. */
    static Activity start() throws InterruptedException {
        return follow(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /**
     * Starts each activity that the app has started since, as Android would, and returns the one
     * shown last (shown when none was started).
     */
    static Activity follow(Activity shown) throws InterruptedException {
        AvTestSupport.await(() -> true);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                external.add(next);
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            AvTestSupport.await(() -> true);
        }
        return shown;
    }

    /**
     * Lets the app's work and the main looper's clock run (pages wait on the clock) until the texts
     * shown pass done, and returns the page shown then.
     */
    static Activity settle(Activity page, Predicate<List<String>> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            page = follow(page);
            if (done.test(texts(page))) {
                return page;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("not shown: " + texts(page));
    }

    /**
     * Runs the app's clock on to until, AlarmManager firing each alarm of shown's app as its time
     * comes, and returns the time of the last alarm fired (0 when none was due).
     */
    static long runClockTo(Activity shown, long until) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) shown.getSystemService(Context.ALARM_SERVICE));
        Clock clock = ComponentRegistry.getComponent(Clock.class);
        long[] now = {0};
        ComponentRegistry.register(Clock.class, new Clock() {
            @Override
            public long getCurrentTime() {
                return now[0];
            }
        });
        ShadowAlarmManager.ScheduledAlarm alarm;
        while ((alarm = alarms.peekNextScheduledAlarm()) != null && alarm.triggerAtTime <= until) {
            now[0] = alarm.triggerAtTime;
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ComponentRegistry.register(Clock.class, clock);
        return now[0];
    }

    /** Taps the visible view showing text (or its nearest clickable parent) and follows what it starts. */
    static Activity tap(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no visible \"" + text + "\" in " + texts(activity), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
        return follow(activity);
    }

    /** Opens the toolbar menu of shown and taps its item showing label. */
    static Activity menu(Activity shown, String label) throws InterruptedException {
        click(shown.getWindow().getDecorView().findViewWithTag(ActionButtons.OVERFLOW_MENU));
        return choose(shown, label);
    }

    /** Taps the item showing label in the popup shown last (a toolbar's menu, a selector) and follows what it starts. */
    static Activity choose(Activity shown, String label) throws InterruptedException {
        tapInPopup(label);
        return follow(shown);
    }

    /** Taps the item showing label in the popup shown last. */
    static void tapInPopup(String label) {
        shadowOf(Looper.getMainLooper()).idle();
        View item = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), label, true);
        assertNotNull("no " + label + " in the popup", item);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        click(item);
    }

    /** Taps the view with the id and follows what it starts. */
    static Activity tap(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id + " in " + texts(activity), view);
        click(view);
        return follow(activity);
    }

    /** Clicks view as a user taps it: only while it is shown and enabled. */
    static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("not enabled: " + view, view.isEnabled());
        view.performClick();
    }

    /** Types text into the field id of the page shown, as a user types it. */
    static void type(Activity page, int id, String text) {
        type(page.getWindow().getDecorView(), id, text);
    }

    /** Types text into the field id under root (a card or dialog), as a user types it. */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The texts of the visible views, in layout order. */
    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The visible view under view showing text, or null. */
    static View find(View view, String text) {
        return find(view, text, false);
    }

    /**
     * The view under view showing the text or carrying tagOrText as its tag, or null; hidden also
     * looks inside views not shown (a popup's content, a card not laid out yet).
     */
    static View find(View view, Object tagOrText, boolean hidden) {
        if (!hidden && view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getTag() == tagOrText || view instanceof TextView && ((TextView) view).getText().toString().equals(tagOrText)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), tagOrText, hidden);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
