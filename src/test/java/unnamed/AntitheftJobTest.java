package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobSupport.type;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.quanorix.commoncore.core.broadcast.AdminReceiver;
import com.quanorix.ems.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Anti-Theft jobs on a GSM phone with a SIM, from the README's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class, shadows = AntitheftJobTest.SmsHost.class)
public class AntitheftJobTest {
    /** The phone's SMS service: Robolectric's SmsManager says "Sms is not supported" when a text is divided. */
    @Implements(SmsManager.class)
    public static class SmsHost extends ShadowSmsManager {
        @Implementation
        protected ArrayList<String> divideMessage(String text) {
            return new ArrayList<>(Collections.singletonList(text));
        }
    }

    private Application app;
    private TelephonyManager telephony;

    @Before
    public void phone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.SEND_SMS",
                "android.permission.RECEIVE_SMS", "android.permission.READ_CONTACTS");
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setSubscriberId("260011111111111");
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        ShadowSettings.setCanDrawOverlays(true);
        // the SMS service outlives a test in Robolectric: no text sent in an earlier one counts
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
    }

    /** Runs what the app posted, then follows the activities it started. */
    private static Activity idle(Activity shown) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        return JobSupport.follow(shown);
    }

    /** Types the password into the unlock card and taps Unlock. */
    private View unlock(Activity shown, String password) throws InterruptedException {
        View card = shadowOf(app).getLatestPopupWindow().getContentView();
        type(card, R.id.password_input, password);
        JobSupport.click(JobSupport.find(card, "Unlock", true));
        idle(shown);
        return card;
    }

    /** The lock screen the app lays over everything (the last overlay window). */
    private View lockScreen() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            if (views.get(i).findViewById(R.id.contentOverlay) != null) {
                return views.get(i);
            }
        }
        return null;
    }

    /** The count SMS the phone sends (awaited), "number: text", each reported sent as the system does. */
    private List<String> sentSms(int count) throws Exception {
        List<String> sent = new ArrayList<>();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        for (long end = System.currentTimeMillis() + 60000; sent.size() < count; Thread.sleep(20)) {
            assertTrue("sent only " + sent, System.currentTimeMillis() < end);
            ShadowSmsManager.TextMultipartParams last = sms.getLastSentMultipartTextMessageParams();
            if (last != null) {
                sms.clearLastSentMultipartTextMessageParams();
                sent.add(last.getDestinationAddress() + ": " + String.join("", last.getParts()));
                last.getSentIntents().get(0).send();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, sms.getLastSentMultipartTextMessageParams());
        return sent;
    }

    /** Awaits the lock state. */
    private void lockState(int state) throws InterruptedException {
        AvTestSupport.await(() -> Settings3.getValue(PrefKeys.LOCK_STATE) == state);
    }

    /** A text message arriving as the system delivers it (SMS_RECEIVED with a UCS-2 SMS-DELIVER PDU). */
    private void receiveSms(String from, String text) throws Exception {
        String digits = from.substring(1) + (from.length() % 2 == 0 ? "F" : "");
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[] {0, 4, (byte) (from.length() - 1), (byte) 0x91});
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        byte[] body = text.getBytes("UTF-16BE");
        pdu.write(new byte[] {0, 8, 0x62, 0x21, 0x71, 0x60, 0x30, 0, 0, (byte) body.length});
        pdu.write(body);
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /**
     * SIM guard switched on through its page and wizard (password, owner contact, device admin,
     * current SIM, a trusted friend), a second friend added from its page behind the password; an
     * unknown SIM then locks the phone, shows the lock screen and texts both friends; the friend's
     * remote reset clears the lock; a device-admin disable request warns and locks again.
     */
    @Test
    public void simGuardLocksOnAnUnknownSimAndTextsTheFriends() throws Exception {
        JobSupport.premium();
        Activity page = JobSupport.tap(JobSupport.start(), "Antitheft");
        page = JobSupport.tap(page, "SIM guard");
        page = idle(JobSupport.tap(page, R.id.menuItemSwitch));
        type(page.getWindow().getDecorView(), R.id.password, "Secret#123");
        type(page.getWindow().getDecorView(), R.id.password_confirm, "Secret#124");
        assertFalse(page.findViewById(R.id.button_right).isEnabled());
        assertTrue(JobSupport.texts(page).contains("Secret#124"));
        type(page.getWindow().getDecorView(), R.id.password_confirm, "Secret#123");
        page = JobSupport.tap(page, "Save");
        type(page.getWindow().getDecorView(), R.id.name, "Jan Owner");
        type(page.findViewById(R.id.phone_numbers), R.id.phone_number, "+15550100");
        page = JobSupport.tap(page, "Save");
        Activity wizard = JobSupport.tap(page, "Next");
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, JobSupport.external.get(0).getAction());
        // the user lets the app be a device administrator
        shadowOf(wizard).receiveResult(JobSupport.external.get(0), Activity.RESULT_OK, null);
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        // the admin page moves on by itself; the current SIM is kept as trusted
        page = JobSupport.tap(idle(page), "Next");
        type(page.getWindow().getDecorView(), R.id.person_name, "Eva Friend");
        type(page.getWindow().getDecorView(), R.id.phone_number, "+15550201");
        JobSupport.click(page.findViewById(R.id.activate_reset_command));
        page = JobSupport.tap(JobSupport.tap(page, "Save"), "Submit");
        assertTrue(JobSupport.texts(page).contains("Trusted SIM cards: 1"));
        JobSupport.click(page.findViewById(R.id.sim_guard_notify).findViewById(R.id.menuItemSwitch));

        page = idle(JobSupport.tap(page, R.id.sim_guard_trusted_friends));
        assertTrue(JobSupport.texts(unlock(page, "Wrong#123")).contains("Incorrect password"));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        unlock(page, "Secret#123");
        page = JobSupport.tap(page, "Add trusted friend");
        type(page.getWindow().getDecorView(), R.id.person_name, "Adam Friend");
        type(page.getWindow().getDecorView(), R.id.phone_number, "+15550202");
        page = JobSupport.tap(page, "Save");
        assertTrue(JobSupport.texts(page).containsAll(List.of("Eva Friend", "+15550201", "Adam Friend", "+15550202")));

        shadowOf(telephony).setSubscriberId("260019999999999");
        app.sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "READY"));
        idle(page);
        lockState(2);
        assertTrue(JobSupport.texts(lockScreen()).contains("SIM card changed"));
        List<String> sms = sentSms(2);
        assertEquals(2, sms.size());
        assertTrue(sms.get(0), sms.get(0).startsWith("+15550201: ") && sms.get(0).contains("Jan Owner"));
        assertTrue(sms.get(1), sms.get(1).startsWith("+15550202: "));

        // the friend who may reset resets the lock by SMS
        receiveSms("+15550201", "sec remote reset");
        lockState(0);
        assertTrue(sentSms(1).get(0).startsWith("+15550201: "));
        // unlocked with the unknown SIM still in: the app offers to add it as trusted
        assertTrue(JobSupport.texts(JobSupport.follow(page)).contains("New SIM card detected"));

        // turning device administration off: the system shows the app's warning
        Bundle warning = new Bundle();
        app.sendOrderedBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED), null,
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        warning.putAll(getResultExtras(true));
                    }
                }, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(warning.getCharSequence(DeviceAdminReceiver.EXTRA_DISABLE_WARNING)).contains("locked"));
        // and locks the phone
        lockState(3);
        assertTrue(lockScreen() != null);
    }

    /**
     * SMS commands switched on through their page and wizard; lock, find and siren with the right
     * password act and reply naming the owner, a wrong password is refused, wipe runs to its end
     * while premium and is refused after.
     */
    @Test
    public void smsCommandsActAndReply() throws Exception {
        smsCommandsOn();
        receiveSms("+15550077", "sec lock Wrong#1 call me");
        assertEquals(0, (int) Settings3.getValue(PrefKeys.LOCK_STATE));
        assertEquals(List.of(), sentSms(0));
        receiveSms("+15550077", "sec lock Sms#4567 call me");
        lockState(4);
        assertEquals("call me", Settings3.getValue(SettingKeys.LOCK_MESSAGE));
        List<String> replies = List.of();
        for (String command : new String[] {"lock", "find", "siren", "wipe"}) {
            if (!command.equals("lock")) {
                receiveSms("+15550077", "sec " + command + " Sms#4567");
            }
            replies = sentSms(command.equals("wipe") ? 3 : 1);
            assertTrue(replies.get(0), replies.get(0).startsWith("+15550077: ") && replies.get(0).contains("Owner: Jan Owner,"));
        }
        assertEquals(List.of("+15550077: " + app.getString(R.string.antitheft_sms_reply_wipe_started),
                "+15550077: " + app.getString(R.string.antitheft_sms_reply_wipe_finished)), replies.subList(1, 3));
        // once premium has ended, wipe is refused
        JobSupport.license(true, System.currentTimeMillis() - 60000);
        receiveSms("+15550077", "sec wipe Sms#4567");
        assertEquals(List.of(), sentSms(0));
    }

    /**
     * Locked by SMS with a message: the lock screen shows it and the owner's contact; on its
     * unlock page a wrong password shows the error and keeps the lock; a forgotten password: each
     * reset method offered opens its page and does its part (the trusted friends' remote reset is
     * in the SIM guard job); the right password unlocks.
     */
    @Test
    public void theLockScreenUnlocksWithThePasswordAndOffersTheResetMethods() throws Exception {
        smsCommandsOn();
        receiveSms("+15550077", "sec lock Sms#4567 call me");
        sentSms(1);
        assertTrue(JobSupport.texts(lockScreen()).containsAll(List.of("call me", "Contact owner")));
        press("Contact owner");
        assertTrue(JobSupport.texts(lockScreen()).containsAll(List.of("+15550100", "owner@example.com")));
        back();
        press("Unlock");
        lockScreen().findViewById(R.id.page_locked_password).requestFocus();
        type(lockScreen(), R.id.page_locked_password, "Wrong#123");
        press("Unlock");
        assertTrue(JobSupport.texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("Incorrect password"));
        assertEquals(4, (int) Settings3.getValue(PrefKeys.LOCK_STATE));

        press("Forgot password");
        press("Trusted friends");
        assertTrue(JobSupport.texts(lockScreen()).get(0).contains("remote reset command"));
        back();
        press("Call customer care");
        press("Call now");
        assertEquals(Intent.ACTION_CALL, JobSupport.external.get(JobSupport.external.size() - 1).getAction());
        // the call lifts the lock page until it ends
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        back();
        press("Reset by e-mail");
        JobSupport.click(lockScreen().findViewById(R.id.send_verification_code_btn));
        // customer care gets the request and the page says the code is on its way
        for (long end = System.currentTimeMillis() + 60000; !JobSupport.texts(lockScreen()).contains("Verification code sent. Check your e-mail."); ) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        assertTrue(JobSupport.servers().support().requests().get(0).contains("Security password reset request"));
        back();
        back();

        type(lockScreen(), R.id.page_locked_password, "Secret#123");
        press("Unlock");
        lockState(0);
        assertEquals(null, lockScreen());
    }

    /**
     * Signed in to the web portal and locked from it: the lock screen's web-portal reset method
     * says how, and the reset the owner asks for on the portal clears the password and the lock.
     */
    @Test
    public void theWebPortalResetsAForgottenPassword() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        JobSupport.premium();
        PortalJobTest.signIn();
        JobSupport.servers().portal().queueAction(PortalJobTest.OWNER, "lock", "", "");
        PortalJobTest.push();
        lockState(5);
        press("Unlock");
        press("Forgot password");
        press("Web portal");
        assertTrue(JobSupport.texts(lockScreen()).contains(app.getString(R.string.at_portal_reset_info)));
        JobSupport.servers().portal().queueAction(PortalJobTest.OWNER, "reset", "", "");
        PortalJobTest.push();
        lockState(0);
        assertEquals(null, lockScreen());
        assertTrue(!new PasswordManager().hasUserPassword());
    }

    /** Taps the lock screen's back button. */
    private void back() {
        JobSupport.click(lockScreen().findViewById(R.id.customization_toolbar_button));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Taps the view showing text on the lock screen, lets the app work and follows what it starts. */
    private void press(String text) throws InterruptedException {
        View view = JobSupport.find(lockScreen(), text);
        assertNotNull(text + " not in " + JobSupport.texts(lockScreen()), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        JobSupport.click(view);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        JobSupport.follow(null);
    }

    /** SMS commands switched on through their page and wizard: app password Secret#123, owner Jan Owner at +15550100 and owner@example.com, SMS password Sms#4567. */
    private void smsCommandsOn() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_SMS", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        JobSupport.premium();
        Activity page = JobSupport.tap(JobSupport.tap(JobSupport.start(), "Antitheft"), "SMS commands");
        page = idle(JobSupport.tap(page, R.id.menuItemSwitch));
        type(page.getWindow().getDecorView(), R.id.password, "Secret#123");
        type(page.getWindow().getDecorView(), R.id.password_confirm, "Secret#123");
        page = JobSupport.tap(page, "Save");
        type(page.getWindow().getDecorView(), R.id.name, "Jan Owner");
        type(page.findViewById(R.id.phone_numbers), R.id.phone_number, "+15550100");
        type(page.findViewById(R.id.emails), R.id.phone_number, "owner@example.com");
        Activity wizard = JobSupport.tap(JobSupport.tap(page, "Save"), "Next");
        shadowOf(wizard).receiveResult(JobSupport.external.get(0), Activity.RESULT_OK, null);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        page = JobSupport.tap(idle(page), "Next");
        type(page.getWindow().getDecorView(), R.id.password, "Sms#4567");
        type(page.getWindow().getDecorView(), R.id.password_confirm, "Sms#4567");
        page = idle(JobSupport.tap(JobSupport.tap(page, "Save"), "Submit"));
        // the page is drawn again on the next tap (until then Robolectric's main looper waits for the frame)
        idle(JobSupport.tap(page, "Commands"));
    }
}
