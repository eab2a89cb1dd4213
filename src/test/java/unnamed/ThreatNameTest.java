package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ThreatName.ThreatCategory;
import unnamed.ThreatName.ThreatSeverity;

/** Detection names: category and severity from the marker and name, the actionable prefix, the shown name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreatNameTest {

    private static void check(String detection, ThreatCategory category, ThreatSeverity severity) {
        ThreatName name = ThreatName.parseThreatName(detection);
        assertEquals(detection, category, name.getCategory());
        assertEquals(detection, severity, name.getSeverity());
    }

    @Test
    public void markerAndNameGiveCategoryAndSeverity() {
        check("Teststring: Eicar test file", ThreatCategory.EICAR, ThreatSeverity.SCAN_WARNING);
        check("Trojan: Android/TrojanSMS.Agent.A", ThreatCategory.TROJAN_SMS, ThreatSeverity.SCAN_CRITICAL);
        check("Trojan: Android/TrojanDownloader.Agent", ThreatCategory.TROJAN_DOWNLOADER, ThreatSeverity.SCAN_CRITICAL);
        check("Trojan.Android/Boxer.B", ThreatCategory.TROJAN, ThreatSeverity.SCAN_CRITICAL);
        check("@Application: Android/Adware.Plankton", ThreatCategory.ADWARE, ThreatSeverity.SCAN_CRITICAL);
        check("~Application: Android/Spy.Tool", ThreatCategory.RISKWARE, ThreatSeverity.SCAN_CRITICAL);
        check("ApplicUnwnt: Android/Toolbar", ThreatCategory.APP_UNWNT, ThreatSeverity.SCAN_WARNING);
        check("ApplicUnsaf: Android/Root.A", ThreatCategory.APP_UNSAFE, ThreatSeverity.SCAN_WARNING);
        check("Backdoor: Linux/Tsunami", ThreatCategory.BACKDOOR, ThreatSeverity.SCAN_CRITICAL);
        check("@Worm: Win32/Agent", ThreatCategory.UNKNOWN, ThreatSeverity.SCAN_CRITICAL);
        check("Android/Agent.A", ThreatCategory.NONE, ThreatSeverity.SCAN_OK);
    }

    @Test
    public void onlyPrefixesOneAndTwoAreActionable() {
        assertTrue(ThreatName.parseThreatName("1#Trojan: Android/Agent").isActionable());
        assertTrue(ThreatName.parseThreatName("2#Trojan: Android/Agent").isActionable());
        assertFalse(ThreatName.parseThreatName("0#Trojan: Android/Agent").isActionable());
        assertFalse(ThreatName.parseThreatName("99999999999#Trojan: Android/Agent").isActionable());
        assertEquals(ThreatCategory.TROJAN, ThreatName.parseThreatName("99999999999#Trojan: Android/Agent").getCategory());
    }

    @Test
    public void shownNameDropsMarkerAndSuffix() {
        assertEquals("Android/Agent.A", ThreatName.parseThreatName("2#Trojan: Android/Agent.A<variant").getFullName());
        assertEquals("Agent.A", ThreatName.parseThreatName("Trojan: Agent.A.").getFullName());
        ThreatName unparsed = ThreatName.parseThreatName("<x");
        assertEquals("<x", unparsed.getFullName());
        assertEquals(ThreatSeverity.SCAN_OK, unparsed.getSeverity());
    }
}
