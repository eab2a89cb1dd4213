package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionServiceTest {
    @Test
    public void versionsCompareByNumericPartsThenByLength() {
        assertEquals(VersionStatus.NEW_VERSION_AVAILABLE, VersionService.compareVersions("1.9", "1.10"));
        assertEquals(VersionStatus.OLD_VERSION, VersionService.compareVersions("2.1.0", "2.0.9"));
        assertEquals(VersionStatus.EQUAL_VERSION_WITH_CURRENT, VersionService.compareVersions("3.0.12", "3.0.12"));
        assertEquals(VersionStatus.NEW_VERSION_AVAILABLE, VersionService.compareVersions("2.0", "2.0.1"));
        assertEquals(VersionStatus.OLD_VERSION, VersionService.compareVersions("2.0.1", "2.0"));
        assertEquals(VersionStatus.UNDEFINED_VERSION, VersionService.compareVersions("2.0", ""));
    }

    @Test
    public void replyWithoutVersionOrLinkGivesNoUpdate() {
        String head = "<VERSIONSERVICE><SECTION ID=\"1000103\"><VERSIONRESPONSE>";
        String tail = "</VERSIONRESPONSE></SECTION></VERSIONSERVICE>";
        String version = "<NODE NAME=\"Version\" VALUE=\"5.1\" TYPE=\"STRING\" />";
        String link = "<NODE NAME=\"DwnlLink\" VALUE=\"http://127.0.0.1/x.apk\" TYPE=\"STRING\" />";
        assertNull(VersionService.parseUpdateInfo(XmlTreeParser.parseString(head + version + tail)));
        assertNull(VersionService.parseUpdateInfo(XmlTreeParser.parseString(head + link + tail)));
        UpdatePackage update = VersionService.parseUpdateInfo(XmlTreeParser.parseString(head + version + link + tail));
        assertEquals("5.1", update.getVersion());
        assertEquals("http://127.0.0.1/x.apk", update.getDownloadLink());
    }
}
