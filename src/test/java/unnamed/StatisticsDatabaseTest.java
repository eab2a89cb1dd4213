package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsDatabaseTest {
    private StatisticsService service;

    @After
    public void releaseRegistry() {
        ComponentRegistry2.setInstance(null);
    }

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        ComponentRegistry2.setInstance(new ComponentRegistry2());
        ComponentRegistry2.getInstance().register(TaskManager.class, new TaskManager());
        service = new StatisticsService();
    }

    private Map<Integer, StatisticsItem> load(long start, long finish) throws InterruptedException {
        AtomicReference<Map<Integer, StatisticsItem>> loaded = new AtomicReference<>();
        service.loadItems(loaded::set, start, finish);
        for (int i = 0; i < 500 && loaded.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no rows loaded", loaded.get());
        return loaded.get();
    }

    @Test
    public void recordedValuesOfADayAreSummedInOneRowAndQueriedByDate() throws Exception {
        long today = DateUtils2.startOfDay(System.currentTimeMillis());
        service.recordValue(7, 2);
        service.recordValue(7, 3);
        service.recordItem(new StatisticsItem(7, 40, today - 10 * 86400000L));
        Map<Integer, StatisticsItem> items = load(today, today);
        assertEquals(1, items.size());
        assertEquals(5, items.get(7).getValue());
        assertEquals(45, load(0, today).get(7).getValue());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(service.exportItems(out));
        assertEquals(2, out.toString().split("\n").length);
        assertTrue(out.toString().startsWith("007 : Date: "));
    }
}
