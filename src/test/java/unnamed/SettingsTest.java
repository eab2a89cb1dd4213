package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quanorix.commoncore.core.settings.SettingsCategories;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {
    static final SettingKey<String> NAME = new SettingKey<>("test_name", String.class, "none");
    static final SettingKey<Boolean> FLAG = new SettingKey<>("test_flag", Boolean.class, false);
    static final SettingKey<PackageTimestamp> STAMPS = new SettingKey<>("test_stamps", PackageTimestamp.class, null);

    @After
    public void releaseRegistry() {
        ComponentRegistry2.setInstance(null);
    }

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        ComponentRegistry2.setInstance(new ComponentRegistry2());
        restart();
    }

    /** A new manager reads only what was stored, like the app after a restart. */
    private static void restart() {
        ComponentRegistry2.getInstance().register(SettingsManager.class, new SettingsManager());
    }

    private static PackageTimestamp stamp(String name, long time) {
        PackageTimestamp item = new PackageTimestamp();
        item.setPackageName(name);
        item.setTime(time);
        return item;
    }

    @Test
    public void valueIsStoredAndReadBackAfterRestartDefaultBefore() {
        assertEquals("none", Settings3.getValue(NAME));
        assertFalse(Settings3.isSet(NAME));
        Settings3.setValue(NAME, "alice");
        restart();
        assertEquals("alice", Settings3.getValue(NAME));
        Settings3.removeValue(NAME);
        assertEquals("none", Settings3.getValue(NAME));
    }

    @Test
    public void listItemsAreStoredAndAFreedSlotIsReused() {
        List<PackageTimestamp> items = new ArrayList<>();
        items.add(stamp("a", 1));
        items.add(stamp("b", 2));
        Settings3.setList(STAMPS, items);
        restart();
        List<PackageTimestamp> read = Settings3.getList(STAMPS);
        assertEquals(2, read.size());
        assertEquals("b", read.get(1).getPackageName());
        assertEquals(2, read.get(1).getTime());
        Settings3.removeItem(STAMPS, read.get(0));
        Settings3.setValue(STAMPS, stamp("c", 3));
        restart();
        read = Settings3.getList(STAMPS);
        assertEquals(2, read.size());
        assertEquals("c", read.get(0).getPackageName());
        assertTrue(Settings3.isCustomized(STAMPS));
    }

    @Test
    public void itemsAddedAfterAFreedSlotKeepTheStoredOnes() {
        Settings3.setList(STAMPS, List.of(stamp("a", 1), stamp("b", 2), stamp("c", 3)));
        Settings3.removeItem(STAMPS, Settings3.getList(STAMPS).get(0));
        Settings3.setList(STAMPS, List.of(stamp("d", 4), stamp("e", 5)));
        restart();
        List<String> names = new ArrayList<>();
        for (PackageTimestamp item : Settings3.getList(STAMPS)) {
            names.add(item.getPackageName());
        }
        assertEquals(List.of("d", "b", "c", "e"), names);
    }

    @Test
    public void exportedSettingsImportBackIntoTheStore() {
        Map<String, SettingKey<?>> keys = new HashMap<>();
        for (SettingKey<?> key : List.of(NAME, FLAG, STAMPS)) {
            keys.put(key.getKey(), key);
        }
        String json = SettingsFileIo.exportSettings(List.of(new SettingsExportGroup(SettingsCategories.SETTINGS, List.of(
                new ExportItem(NAME, "carol"), new ExportItem(FLAG, true), new ExportItem(STAMPS, List.of(stamp("p", 9), stamp("q", 8)))))));
        Settings3.setAll(SettingsFileIo.importSettings(Map.of(SettingsCategories.SETTINGS, keys), json));
        restart();
        assertEquals("carol", Settings3.getValue(NAME));
        assertEquals(Boolean.TRUE, Settings3.getValue(FLAG));
        List<PackageTimestamp> read = Settings3.getList(STAMPS);
        assertEquals(2, read.size());
        assertEquals("q", read.get(1).getPackageName());
        assertEquals(8, read.get(1).getTime());
    }

    @Test
    public void batchConvertsFlagsResetsToDefaultAndNotifiesListeners() {
        Settings3.setValue(NAME, "bob");
        List<Object> heard = new ArrayList<>();
        Settings3.addListener(NAME, (key, data, type) -> heard.add(data));
        Settings3.addListener(FLAG, (key, data, type) -> heard.add(data));
        Map<SettingKey<?>, Object> batch = new HashMap<>();
        batch.put(NAME, new SettingsManager.ResetMarker());
        batch.put(FLAG, RecordCodec.TRUE_FLAG);
        Settings3.setAll(batch);
        assertEquals("none", Settings3.getValue(NAME));
        assertEquals(Boolean.TRUE, Settings3.getValue(FLAG));
        assertTrue(heard.contains("none") && heard.contains(Boolean.TRUE));
    }
}
