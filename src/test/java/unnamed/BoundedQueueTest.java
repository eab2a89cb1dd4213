package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoundedQueueTest {
    @Test
    public void evictsFromTheEndOppositeTheInsert() {
        BoundedQueue<String> queue = new BoundedQueue<>(2);
        queue.pushBack("a");
        queue.pushBack("b");
        queue.pushBack("c");
        assertEquals(2, queue.size());
        assertEquals("b", queue.getItem(0));
        queue.pushFront("z");
        assertEquals("z", queue.getItem(0));
        assertEquals("b", queue.getItem(1));
    }
}
