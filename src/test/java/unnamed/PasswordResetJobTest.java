package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobSupport.type;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.quanorix.ems.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A forgotten Anti-Theft password reset by code, from the unlock card of Antitheft Settings, run
 * from the start: customer care gives the key for the code the app shows or sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class PasswordResetJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * By e-mail: the request customer care gets holds a computed code; a wrong key is refused and
     * the page stays; customer care's key for the code, with a new password, replaces the
     * password that the unlock card asks for.
     */
    @Test
    public void theEmailMethodResetsThePasswordWithCustomerCaresKey() throws Exception {
        Activity page = JobSupport.tap(forgotPassword(), "Reset by e-mail");
        page = JobSupport.tap(page, "Send verification code");
        page = JobSupport.settle(page, texts -> texts.contains("Verification code sent. Check your e-mail."));
        Matcher request = Pattern.compile("code:([^\"]*)\"").matcher(JobSupport.servers().support().requests().get(0));
        assertTrue(request.find());
        assertTrue(request.group(1), !request.group(1).isEmpty() && !request.group(1).equals("null"));
        List<String> replies = JobSupport.servers().support().replies();

        page = resetWith(page, "0123456789");
        assertTrue(JobSupport.texts(page).contains("Verification code sent. Check your e-mail."));
        page = resetWith(page, replies.get(replies.size() - 1));
        assertTrue(JobSupport.texts(page).contains("Reset by e-mail"));
        unlocksWithTheNewPasswordOnly();
    }

    /** While the e-mail code is on its way the request-again link is hidden; once it is sent the link shows. */
    @Test
    public void theRequestAgainLinkWaitsForTheCodeRequest() throws Exception {
        Activity page = JobSupport.tap(JobSupport.tap(forgotPassword(), "Reset by e-mail"), "Send verification code");
        assertFalse(page.findViewById(R.id.request_again).isShown());
        page = JobSupport.settle(page, texts -> texts.contains("Verification code sent. Check your e-mail."));
        assertTrue(page.findViewById(R.id.request_again).isShown());
    }

    /**
     * By a call: the page shows a computed code and dials customer care; the key the agent gives
     * for it, typed on the e-mail reset page, replaces the password.
     */
    @Test
    public void theCallMethodResetsThePasswordWithCustomerCaresKey() throws Exception {
        Activity page = JobSupport.tap(forgotPassword(), "Call customer care");
        Matcher shown = Pattern.compile("give them this code: (\\S+)").matcher(String.join("\n", JobSupport.texts(page)));
        assertTrue(JobSupport.texts(page).toString(), shown.find() && !shown.group(1).equals("null"));
        page = JobSupport.tap(page, "Call now");
        assertEquals(Intent.ACTION_CALL, JobSupport.external.get(JobSupport.external.size() - 1).getAction());
        String key = JobSupport.servers().support().call(shown.group(1));

        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page = resetWith(JobSupport.tap(page, "Reset by e-mail"), key);
        assertTrue(JobSupport.texts(page).contains("Call customer care"));
        unlocksWithTheNewPasswordOnly();
    }

    /**
     * Sets the password Secret#123 from Antitheft Settings, turns the screen off (which ends the
     * unlocked session), opens Antitheft Settings again and taps Forgot password on the unlock card;
     * returns the page shown, the reset chooser.
     */
    private Activity forgotPassword() throws Exception {
        JobSupport.premium();
        Activity page = JobSupport.tap(JobSupport.tap(JobSupport.tap(JobSupport.start(), "Antitheft"), "Settings"), "Security password");
        type(page, R.id.password, "Secret#123");
        type(page, R.id.password_confirm, "Secret#123");
        JobSupport.tap(page, "Save");
        page = settingsBehindTheCard();
        page = tapOnCard(page, "Forgot password");
        assertTrue(JobSupport.texts(page).containsAll(List.of("Reset by e-mail", "Call customer care")));
        return page;
    }

    /** Types the key and the new password Newer#456 on the e-mail reset page and taps Save. */
    private Activity resetWith(Activity page, String key) throws Exception {
        type(page, R.id.verification_code_input, key);
        type(page, R.id.password, "Newer#456");
        type(page, R.id.password_confirm, "Newer#456");
        page = JobSupport.tap(page, "Save");
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The unlock card of Antitheft Settings then refuses Secret#123 and opens Settings for Newer#456. */
    private void unlocksWithTheNewPasswordOnly() throws Exception {
        Activity page = settingsBehindTheCard();
        type(card(), R.id.password_input, "Secret#123");
        page = tapOnCard(page, "Unlock");
        assertTrue(JobSupport.texts(card()).contains("Incorrect password"));
        type(card(), R.id.password_input, "Newer#456");
        page = tapOnCard(page, "Unlock");
        assertTrue(JobSupport.texts(page).toString(), JobSupport.texts(page).contains("Change your security password"));
    }

    /** Turns the screen off, starts the app again and taps Antitheft, then Settings, which asks for the password. */
    private Activity settingsBehindTheCard() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Activity page = JobSupport.tap(JobSupport.tap(JobSupport.start(), "Antitheft"), "Settings");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        return page;
    }

    /** The unlock card shown last. */
    private View card() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Taps the view showing text on the unlock card and follows what it opens. */
    private Activity tapOnCard(Activity page, String text) throws Exception {
        View view = JobSupport.find(card(), text);
        assertNotNull(text + " not in " + JobSupport.texts(card()), view);
        JobSupport.click(view);
        shadowOf(Looper.getMainLooper()).idle();
        return JobSupport.follow(page);
    }
}
