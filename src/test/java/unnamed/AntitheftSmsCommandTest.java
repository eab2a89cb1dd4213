package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.quanorix.commoncore.core.broadcast.AdminReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** Anti-theft SMS commands: "sec lock PASSWORD [message]", checked against the SMS-commands password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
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
    public void parserTakesThePasswordAndTheMessage() {
        SmsCommand lock = SmsCommandParser.parse(new SmsMessage2("  SEC Lock pw9  give it back ", "+1"));
        assertEquals(SmsCommandType.LOCK, lock.getType());
        assertEquals("pw9", lock.getPassword());
        assertEquals("give it back", lock.getCustomMessage());
        assertEquals(SmsCommandType.REMOTE_RESET, SmsCommandParser.parse(new SmsMessage2("sec remote reset", "+1")).getType());
        assertNull(SmsCommandParser.parse(new SmsMessage2("sec find", "+1")));
    }
}
