package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.quanorix.commoncore.core.broadcast.AdminReceiver;
import com.quanorix.commoncore.core.broadcast.CoreReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Anti-theft SMS commands: "sec lock PASSWORD [message]", checked against the SMS-commands password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AvTestSupport.App.class)
public class AntitheftSmsCommandTest {

    private static boolean receive(String body) {
        return CommandBus.execute(AntiTheftSettingKeys.phoneNumberValid, new SmsMessage2(body, "+15550001")).getResult();
    }

    private static void enableSmsCommands(String password) {
        // the app's context (AppContext holds the first application of this test process)
        Context app = AppContext.getContext();
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        Settings3.setValue(AntitheftSettings.smsCommandsModuleSetting, true);
        CommandBus.send(AntiTheftSettingKeys.stringReverseKey, password);
    }

    /** Job: an SMS lock command with the right password locks the device with its message; a wrong password is refused. */
    @Test
    public void lockCommandWithTheRightPasswordLocks() {
        enableSmsCommands("Pass1234");
        assertFalse(receive("sec lock wrong1"));
        assertTrue(receive("sec lock Pass1234 call me"));
        assertEquals(4, (int) Settings3.getValue(PrefKeys.LOCK_STATE));
        assertEquals("call me", Settings3.getValue(SettingKeys.LOCK_MESSAGE));
    }

    /** Job: a received SMS (the system's SMS_RECEIVED broadcast) is handed to the SMS commands. */
    @Test
    public void receivedLockSmsLocks() throws Exception {
        enableSmsCommands("Pass1234");
        byte[] text = "sec lock Pass1234".getBytes("UTF-16BE");
        // SMS-DELIVER PDU from +15550077, UCS-2 text
        byte[] head = { 0, 4, 8, (byte) 0x91, 0x51, 0x55, 0, 0x77, 0, 8, 0x62, 0x21, 0x71, 0x60, 0x30, 0, 0, (byte) text.length };
        byte[] pdu = Arrays.copyOf(head, head.length + text.length);
        System.arraycopy(text, 0, pdu, head.length, text.length);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu });
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        // the manifest's receiver for SMS_RECEIVED, registered as Android does it
        app.registerReceiver(new CoreReceiver(), new IntentFilter(sms.getAction()));
        app.sendOrderedBroadcast(sms, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, (int) Settings3.getValue(PrefKeys.LOCK_STATE));
    }

    @Test
    public void commandsAreRefusedWhileSwitchedOff() {
        enableSmsCommands("Pass1234");
        Settings3.setValue(AntitheftSettings.smsCommandsModuleSetting, false);
        assertFalse(receive("sec lock Pass1234"));
    }

    @Test
    public void masterPasswordOptionChecksTheAppPassword() {
        enableSmsCommands("Pass1234");
        CommandBus.send(EventTypes.setPassword, new PasswordHash("Master77", HashType.NO_HASH));
        Settings3.setValue(AntitheftSettings.smsCommandsMasterPasswordSetting, true);
        assertFalse(receive("sec lock Pass1234"));
        assertTrue(receive("sec lock Master77"));
    }

    @Test
    public void wipeNeedsPremium() {
        enableSmsCommands("Pass1234");
        assertFalse(LicenseUtils2.isPremium());
        assertFalse(receive("sec wipe Pass1234"));
    }

    @Test
    public void parserTakesThePasswordAndTheMessage() {
        SmsCommand lock = SmsCommandParser.parse(new SmsMessage2("  SEC Lock pw9  give it back ", "+1"));
        assertEquals(SmsCommandType.LOCK, lock.getType());
        assertEquals("pw9", lock.getPassword());
        assertEquals("give it back", lock.getCustomMessage());
        assertEquals(SmsCommandType.REMOTE_RESET, SmsCommandParser.parse(new SmsMessage2("sec remote reset", "+1")).getType());
        assertNull(SmsCommandParser.parse(new SmsMessage2("sec find", "+1")));
    }
}
