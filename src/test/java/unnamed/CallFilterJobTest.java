package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.quanorix.ems.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

/** Call filter: the user turns it on, makes rules in its editor; a ringing call from a blocked number is ended and listed, an SMS is listed, the security report counts the calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class, shadows = CallFilterJobTest.CallEnding.class)
public class CallFilterJobTest {

    /** Robolectric's telecom service, counting the calls ended through it. */
    @Implements(TelecomManager.class)
    public static class CallEnding extends ShadowTelecomManager {
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    /** Taps the toolbar or bottom-bar button of the page button, as shown. */
    private static Activity tapButton(Activity page, PageButton button) throws InterruptedException {
        View view = JobSupport.find(page.getWindow().getDecorView(), button, false);
        JobSupport.click(view);
        return JobSupport.follow(page);
    }

    /** In the editor: the action picker's "block", a name and a number, then Save when it is on. */
    private static Activity saveRule(Activity editor, String name, String number) throws InterruptedException {
        editor = JobSupport.tap(editor, R.id.rule_action);
        ShadowLooper.idleMainLooper();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View choice = JobSupport.find(picker.getContentView(), "Block", false);
        JobSupport.click((View) choice.getParent());
        ((EditText) editor.findViewById(R.id.rule_name)).setText(name);
        ((EditText) editor.findViewById(R.id.phone_number)).setText(number);
        View save = editor.findViewById(R.id.bottom_buttons_bar).findViewById(R.id.button_right);
        if (!save.isEnabled()) {
            return null;
        }
        JobSupport.click(save);
        return JobSupport.follow(editor);
    }

    private static void select(Activity rules, String rule) {
        ((View) JobSupport.find(rules.getWindow().getDecorView(), rule).getParent().getParent()).performLongClick();
        ShadowLooper.idleMainLooper();
    }

    private static void ring(Application app, String number) throws InterruptedException {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        AvTestSupport.await(() -> true);
    }

    @Test
    public void rulesMadeInTheEditorBlockTheirCallsAndHistoryListsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // the permissions the filter asks for, granted as the user grants them
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        JobSupport.premium();
        Activity main = JobSupport.start();
        Activity page = JobSupport.tap(JobSupport.tap(main, R.id.tile_antispam), R.id.menuItemSwitch);
        assertTrue(((CheckBox) page.findViewById(R.id.menuItemSwitch)).isChecked());
        // the filter goes on once its permission request is answered
        AvTestSupport.await(() -> CommandBus.dispatch(BlockSettings.autoStartKey));

        Activity rules = JobSupport.tap(page, R.id.rulesMenu);
        Activity editor = tapButton(rules, ActionButtons.addUserRuleButton);
        assertNull("an empty number is refused", saveRule(editor, "Nobody", ""));
        rules = saveRule(editor, "Telemarketer", "+15550001");
        rules = saveRule(tapButton(rules, ActionButtons.addUserRuleButton), "Pollster", "+15550009");
        rules = saveRule(tapButton(rules, ActionButtons.addUserRuleButton), "Survey", "+15550005");
        assertEquals(Arrays.asList("Telemarketer", "+15550001", "Pollster", "+15550009", "Survey", "+15550005"), JobSupport.texts(rules).subList(0, 6));
        select(rules, "Telemarketer");
        rules = saveRule(tapButton(rules, ActionButtons.editUserRuleButton), "Telemarketer Inc", "+15550001");
        select(rules, "Survey");
        rules = tapButton(rules, ActionButtons.deleteUserRuleButton);
        assertEquals(Arrays.asList("Telemarketer Inc", "+15550001", "Pollster", "+15550009", "Help"), JobSupport.texts(rules).subList(0, 5));
        // a rule for hidden numbers is listed as one, then deleted again
        editor = JobSupport.tap(tapButton(rules, ActionButtons.addUserRuleButton), R.id.rule_type);
        ShadowLooper.idleMainLooper();
        JobSupport.click((View) JobSupport.find(shadowOf(app).getLatestPopupWindow().getContentView(), "Hidden numbers", false).getParent());
        rules = saveRule(editor, "Hidden", "");
        assertEquals(Arrays.asList("Telemarketer Inc", "+15550001", "Pollster", "+15550009", "Block hidden numbers"), JobSupport.texts(rules).subList(0, 5));
        select(rules, "Block hidden numbers");
        rules = tapButton(rules, ActionButtons.deleteUserRuleButton);

        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        ring(app, "+15550005");
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, CallEnding.ended);
        ring(app, "+15550001");
        AvTestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(Arrays.asList("Call blocked from +15550001"), JobSupport.texts(ShadowToast.getLatestToast().getView()));
        assertEquals(1, CallEnding.ended);
        AvTestSupport.await(() -> audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE);

        rules.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // the call filter page counts the blocked call and shows it as the last blocked
        page = JobSupport.settle(JobSupport.follow(rules),
                texts -> Collections.indexOfSubList(texts, Arrays.asList("2 rules", "Blocked calls and SMS", "1 newly blocked", "Call", "+15550001")) >= 0);
        Activity history = JobSupport.tap(page, R.id.blockedMenu);
        AvTestSupport.await(() -> JobSupport.texts(history).contains("+15550001"));
        assertTrue(JobSupport.texts(history).contains("Telemarketer Inc"));
        assertFalse(JobSupport.texts(history).contains("+15550005"));

        // an SMS from +15550009 as Android delivers it (SMS-DELIVER, UCS-2 "hi") and keeps it in its message store
        byte[] pdu = new BigInteger("010004089151550090000862217160300000040068" + "0069", 16).toByteArray();
        app.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp")
                .putExtra("pdus", new Object[] {Arrays.copyOfRange(pdu, 1, pdu.length)}), null);
        RoboCursor store = new RoboCursor();
        store.setColumnNames(Arrays.asList(Telephony.Sms.ADDRESS, Telephony.Sms.TYPE, Telephony.Sms.BODY, Telephony.Sms.DATE));
        store.setResults(new Object[][] {{"+15550009", Telephony.Sms.MESSAGE_TYPE_INBOX, "hi", System.currentTimeMillis()}});
        shadowOf(app.getContentResolver()).setCursor(Telephony.Sms.CONTENT_URI, store);
        // on this Android version the filter blocks no SMS (only the default SMS app could): All lists it, Blocked does not
        assertFalse(JobSupport.texts(history).contains("+15550009"));
        JobSupport.settle(JobSupport.tap(history, "All"), texts -> texts.containsAll(Arrays.asList("+15550009", "+15550001")));

        // this month's security report counts both received calls and the blocked one
        JobSupport.settle(JobSupport.tap(main, "Security report"), texts -> Collections.indexOfSubList(texts,
                Arrays.asList("Incoming calls", "2", "Calls and messages blocked", "1")) >= 0);
    }
}
