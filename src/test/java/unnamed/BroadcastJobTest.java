package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;

/** Broadcasts sent as Android sends them reach the manifest's (or the running app's) receiver once, and its handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class BroadcastJobTest {

    @Test
    public void smsReceivedAndPackageAddedReachTheirHandlersOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobSupport.start();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);
        // SMS-DELIVER from +15550001, UCS-2 "hi"
        byte[] pdu = new BigInteger("010004089151550010000862217160300000040068" + "0069", 16).toByteArray();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {java.util.Arrays.copyOfRange(pdu, 1, pdu.length)}).putExtra("format", "3gpp");
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game.packageName));

        assertEquals(1, shadowOf(app).getReceiversForIntent(sms).size());
        assertEquals(1, shadowOf(app).getReceiversForIntent(added).size());
        app.sendOrderedBroadcast(sms, null);
        app.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();

        SmsMessage2 filtered = CommandBus.getHandler(FilterSettings.smsBlockedKey).getData();
        assertEquals("+15550001 hi", filtered.getSender() + " " + filtered.getBody());
        assertEquals(game.packageName, CommandBus.getHandler(ExtendedEventTypes.APPLICATION_INSTALLED).getData().getPackageName());
    }
}
