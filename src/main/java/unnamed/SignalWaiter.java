/*
 * Lets one thread pause until another calls signalAll or the timeout passes; a signal sent while
 * no thread waits is lost, and an interrupt or spurious wakeup simply ends the wait, with
 * interrupts only logged.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SignalWaiter {
    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();

    public void waitFor(long milliseconds) {
        lock.lock();
        try {
            condition.await(milliseconds, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger.log(LogZones.FLAG_ERROR, SignalWaiter.class, "${455}");
        } finally {
            lock.unlock();
        }
    }

    public void signalAll() {
        lock.lock();
        condition.signalAll();
        lock.unlock();
    }
}
