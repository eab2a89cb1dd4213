package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs commands and tasks at a later time. Due entries run on the main thread; an alarm from
 * {@link AlarmScheduler} (routed back through {@link SchedulerWakeHandler}) covers the time while
 * the device sleeps. Flags: {@link #FLAG_NETWORK} holds a due entry until a network connection is
 * available, {@link #FLAG_WAKE_UP} wakes the device for the entry.
 */
public class LocationProviderCommand {
    public static final int FLAG_NETWORK = 2;
    public static final int FLAG_WAKE_UP = 16;

    private static final class Entry {
        final Command command;
        final Task task;
        final long runAt;
        final int flags;

        Entry(Command command, Task task, long runAt, int flags) {
            this.command = command;
            this.task = task;
            this.runAt = runAt;
            this.flags = flags;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private Handler handler;
    private final Runnable processor = new Runnable() {
        @Override
        public void run() {
            runDue();
        }
    };

    private static long now() {
        return ComponentRegistry.getComponent(Clock.class).getCurrentTime();
    }

    /**
     * Runs the command after delay milliseconds.
     */
    public void schedule(Command command, long delay, int flags) {
        add(new Entry(command, null, now() + Math.max(0, delay), flags));
    }

    public void schedule(Task task, long delay, int flags) {
        scheduleTask(task, delay, flags);
    }

    public void send(Command command, long delay, int flags) {
        schedule(command, delay, flags);
    }

    /**
     * Replaces the entries of the same command code with this one.
     */
    public void reschedule(Command command, long delay, int flags) {
        cancel(command.getCode());
        schedule(command, delay, flags);
    }

    /**
     * Runs the command at the given time (milliseconds since the epoch), in place of the entries
     * of the same command code.
     */
    public void scheduleCommand(Command command, long runAt, int flags) {
        cancel(command.getCode());
        add(new Entry(command, null, runAt, flags));
    }

    public void scheduleTask(Task task, long delay, int flags) {
        add(new Entry(null, task, now() + Math.max(0, delay), flags));
    }

    public void cancel(CommandCode code) {
        synchronized (entries) {
            for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
                Entry entry = it.next();
                if (entry.command != null && entry.command.getCode() == code) {
                    it.remove();
                }
            }
        }
        rearm();
    }

    public void cancelCommand(CommandCode code) {
        cancel(code);
    }

    public void cancelTask(Task task) {
        synchronized (entries) {
            for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
                if (it.next().task == task) {
                    it.remove();
                }
            }
        }
        rearm();
    }

    public void onSchedulerWakeUp() {
        runDue();
    }

    public void onNetworkAvailable() {
        runDue();
    }

    private void add(Entry entry) {
        synchronized (entries) {
            entries.add(entry);
        }
        rearm();
    }

    private static boolean isNetworkConnected() {
        ConnectivityHelper connectivity = ComponentRegistry.getComponent(ConnectivityHelper.class);
        return connectivity == null || connectivity.isNetworkConnected();
    }

    private void runDue() {
        List<Entry> due = new ArrayList<>();
        long time = now();
        boolean network = isNetworkConnected();
        synchronized (entries) {
            for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
                Entry entry = it.next();
                if (entry.runAt <= time && (network || !Flags.hasFlag(entry.flags, FLAG_NETWORK))) {
                    due.add(entry);
                    it.remove();
                }
            }
        }
        for (Entry entry : due) {
            try {
                if (entry.task != null) {
                    entry.task.run();
                } else {
                    CommandBus.dispatch(entry.command);
                }
            } catch (RuntimeException e) {
                Logger.log(LogZones.FLAG_ERROR, LocationProviderCommand.class, e);
            }
        }
        rearm();
    }

    /**
     * Sets the in-process timer and the alarm to the next entry that can run.
     */
    private void rearm() {
        long next = Long.MAX_VALUE;
        boolean wakeUp = false;
        boolean network = isNetworkConnected();
        synchronized (entries) {
            for (Entry entry : entries) {
                if ((network || !Flags.hasFlag(entry.flags, FLAG_NETWORK)) && entry.runAt < next) {
                    next = entry.runAt;
                    wakeUp = Flags.hasFlag(entry.flags, FLAG_WAKE_UP);
                }
            }
        }
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.removeCallbacks(processor);
        if (next == Long.MAX_VALUE) {
            return;
        }
        handler.postDelayed(processor, Math.max(0, next - now()));
        AlarmScheduler alarms = ComponentRegistry.getComponent(AlarmScheduler.class);
        if (alarms != null) {
            if (wakeUp) {
                alarms.scheduleWakeUp(next);
            } else {
                alarms.scheduleAlarm(next);
            }
        }
    }
}
