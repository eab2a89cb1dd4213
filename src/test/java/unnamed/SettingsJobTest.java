package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.quanorix.commongui.gui.ExternalActionsActivity;
import com.quanorix.ems.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The general settings, customer care, Help, About, the rating prompt and the uninstall questionnaire, run from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class SettingsJobTest {
    private Activity main;

    @Before
    public void start() throws Exception {
        JobSupport.premium();
        main = JobSupport.start();
    }

    /** Runs the main thread, its delayed work included, until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Intent lastExternal() {
        return JobSupport.external.get(JobSupport.external.size() - 1);
    }

    @Test
    public void settingsListItsItemsAndOpenTheBetaProgramme() throws Exception {
        Settings3.setValue(BetaSettingsCategory.isBetaJoinEnabled, true);
        Activity settings = JobSupport.menu(main, "Settings");
        List<String> texts = JobSupport.texts(settings);
        for (String item : new String[] {"Language", "Special offers", "Join the beta program", "Export settings", "Uninstall"}) {
            assertTrue(item + " in " + texts, texts.contains(item));
        }

        Activity beta = JobSupport.tap(settings, "Join the beta program");
        JobSupport.tap(beta, "Leave the beta program");
        assertEquals("https://play.google.com/apps/testing/com.quanorix.ems", lastExternal().getData().toString());
    }

    /** The app's text of id in the language of locale. */
    private static String text(Locale locale, int id) {
        Configuration configuration = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        configuration.setLocale(locale);
        return RuntimeEnvironment.getApplication().createConfigurationContext(configuration).getString(id);
    }

    /** Chooses the language labelled label in the settings page shown and returns that page. */
    private static Activity language(Activity settings, int label) throws InterruptedException {
        JobSupport.tap(settings, settings.getString(R.string.common_language));
        return JobSupport.choose(settings, settings.getString(label));
    }

    /**
     * Goes back from the page shown to the one beneath it, which Android paused when the page was
     * opened over it and now resumes, and returns the activity shown then.
     */
    private static Activity back(Activity shown, Activity beneath) throws InterruptedException {
        shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shown.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(beneath);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(beneath);
        return JobSupport.follow(beneath);
    }

    @Test
    public void languageChosenInSettingsShowsTheSettingsAndTheDashboardInItAtOnceAndAfterARestart() throws Exception {
        String german = text(Locale.GERMAN, R.string.common_language);
        String english = text(Locale.ENGLISH, R.string.common_language);
        String germanTile = text(Locale.GERMAN, R.string.tile_more);
        String englishTile = text(Locale.ENGLISH, R.string.tile_more);
        assertNotEquals(english, german);
        assertNotEquals(englishTile, germanTile);

        Activity settings = language(JobSupport.menu(main, "Settings"), R.string.languageDe);
        assertTrue(JobSupport.texts(settings).contains(german));
        JobSupport.tap(settings, settings.getString(R.string.actionButton8Label));
        String help = lastExternal().getData().toString();
        assertEquals("http://localhost/help/de-DE/index.html?settings.htm", help);
        List<String> dashboard = JobSupport.texts(back(settings, main));
        assertTrue(dashboard.toString(), dashboard.contains(germanTile) && !dashboard.contains(englishTile));

        // A new start, in a new process whose resources are in the device's language.
        RuntimeEnvironment.getApplication().onTerminate();
        RuntimeEnvironment.setQualifiers(RuntimeEnvironment.getQualifiers());
        RuntimeEnvironment.getApplication().onCreate();
        main = JobSupport.start();
        assertTrue(JobSupport.texts(main).contains(germanTile));
        settings = JobSupport.menu(main, main.getString(R.string.actionButton17Label));
        assertTrue(JobSupport.texts(settings).contains(german));

        assertTrue(JobSupport.texts(language(settings, R.string.languageEn)).contains(english));
        assertTrue(JobSupport.texts(language(settings, R.string.languageDe)).contains(german));
        assertTrue(JobSupport.texts(language(settings, R.string.languageDefault)).contains(english));
        dashboard = JobSupport.texts(back(settings, main));
        assertTrue(dashboard.toString(), dashboard.contains(englishTile) && !dashboard.contains(germanTile));
    }

    @Test
    public void exportedSettingsFileRestoresAChangedSettingAndABrokenFileIsNotImported() throws Exception {
        JobSupport.tap(JobSupport.menu(main, "Settings"), "Export settings");
        File dir = Environment.getExternalStorageDirectory();
        await(() -> dir.listFiles((d, name) -> name.endsWith(".ems")).length == 1);
        File exported = dir.listFiles((d, name) -> name.endsWith(".ems"))[0];

        Settings3.setValue(AntivirusSettings.LIVE_GRID_ACTIVE, true);
        Robolectric.buildActivity(ExternalActionsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(exported))).setup();
        await(() -> "Settings imported".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Settings3.getValue(AntivirusSettings.LIVE_GRID_ACTIVE));

        File broken = new File(dir, "broken.ems");
        Files.write(broken.toPath(), "{\"configuration\":".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(ExternalActionsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(broken))).setup();
        await(() -> "Settings could not be imported".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void customerCareRefusesAnEmptyRequiredFieldAndSendsTheFilledForm() throws Exception {
        Activity form = JobSupport.tap(JobSupport.menu(main, "Customer care"), "Contact customer care");
        ((TextView) form.findViewById(R.id.first_name_input)).setText("Ann");
        ((TextView) form.findViewById(R.id.contact_email_input)).setText("ann@example.com");
        JobSupport.tap(form, R.id.case_type_selector);
        JobSupport.choose(form, "Antiphishing");
        JobSupport.tap(form, R.id.issue_type_selector);
        JobSupport.choose(form, "Problem with a website");
        ((TextView) form.findViewById(R.id.description_input)).setText("The scan stops.");
        View submit = JobSupport.find(form.getWindow().getDecorView(), "Submit", true);
        assertFalse("submitted without a last name", submit.isEnabled());

        ((TextView) form.findViewById(R.id.last_name_input)).setText("Lee");
        assertTrue(submit.isEnabled());
        JobSupport.click(submit);
        await(() -> !JobSupport.servers().support().requests().isEmpty());
        String request = JobSupport.servers().support().requests().get(0);
        assertTrue(request, request.contains("ann@example.com") && request.contains("APWebsite") && request.contains("The scan stops."));
        await(() -> "Your request was sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheEulaAndTheModuleVersions() throws Exception {
        Activity about = JobSupport.menu(main, "About");
        assertTrue(JobSupport.texts(about).contains("Version \u200e1.0.0-0"));
        Activity eula = JobSupport.tap(about, "EULA");
        String shown = shadowOf((WebView) eula.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("End User License Agreement"));
        about = JobSupport.tap(eula, R.id.okButton);
        Activity versions = JobSupport.tap(about, "Application version");
        assertTrue(JobSupport.texts(versions).contains("Version \u200e1.0.0-0"));
        assertNotNull(versions.findViewById(R.id.customization_module_list));
    }

    @Test
    public void ratingPromptAfterItsTimeAndFiveStarsOpenTheStore() throws Exception {
        assertFalse(JobSupport.texts(main).contains("Please rate the application"));
        Settings3.setValue(PrefKeys.RATING_TIME, System.currentTimeMillis() - 1);
        Activity prompt = JobSupport.start();
        assertTrue(JobSupport.texts(prompt).contains("Please rate the application"));
        ((RatingBar) prompt.findViewById(R.id.rating_bar)).setRating(5);
        JobSupport.tap(prompt, "Submit");
        assertEquals("market://details?id=com.quanorix.ems", lastExternal().getData().toString());
    }

    @Test
    public void uninstallQuestionnaireSendsTheChosenReason() throws Exception {
        Activity questionnaire = JobSupport.tap(JobSupport.menu(main, "Settings"), "Uninstall");
        JobSupport.tap(questionnaire, "It costs too much");
        ((TextView) questionnaire.findViewById(R.id.comment)).setText("Too dear");
        JobSupport.tap(questionnaire, "Submit");
        await(() -> JobSupport.servers().received().stream().anyMatch(r -> r.startsWith("/unregister") && r.contains("EMS_PRICE")));
    }
}
