/*
 * Tracks debug monitor classes and the single live instance held for each. It routes log messages,
 * archive requests and snapshot saves to those instances by class. register() records a class once
 * and keeps its instance only if isEnabled() is true. createMissingMonitors() instantiates every
 * registered class still without an instance, and removeDisabledMonitors() drops instances whose
 * isEnabled() is now false. Lookups for a class with no instance return null, and send or archive
 * calls for it do nothing.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

public class DebugMonitorRegistry implements ReloadListener {

    /**
     * Every class ever passed to register, including classes whose instance was disabled or failed
     * to construct.
     */
    private Set<Class<? extends DebugMonitorBase>> registeredClasses = new HashSet<Class<? extends DebugMonitorBase>>();

    /**
     * Holds at most one instance per class, stored under the class it was created from. A missing
     * key means the monitor is disabled or was never created.
     */
    private Hashtable<Class<? extends DebugMonitorBase>, DebugMonitorBase> monitors = new Hashtable<Class<? extends DebugMonitorBase>, DebugMonitorBase>();

    public Collection<DebugMonitorBase> getMonitors() {
        return monitors.values();
    }

    public DebugMonitorRegistry register(Class<? extends DebugMonitorBase> clazz) {
        try {
            // The class is recorded before construction. If its no-argument constructor throws,
            // the class stays registered without an instance, and a second register call will not
            // retry it; createMissingMonitors will.
            if (!registeredClasses.contains(clazz)) {
                registeredClasses.add(clazz);

                DebugMonitorBase debugMonitorBase = clazz.newInstance();
                if (debugMonitorBase.isEnabled()) {
                    monitors.put(clazz, debugMonitorBase);
                }
            }
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, DebugMonitorRegistry.class, "${816}", e);
        }
        // Returns this so that registrations can be chained.
        return this;
    }

    /**
     * Unlike register, this skips the isEnabled check, so disabled monitors get instances here
     * too.
     */
    public void createMissingMonitors() {
        for (Class<? extends DebugMonitorBase> clazz : registeredClasses) {
            if (!monitors.containsKey(clazz)) {
                try {
                    monitors.put(clazz, clazz.newInstance());
                } catch (Exception e) {
                    Logger.log(LogZones.FLAG_ERROR, DebugMonitorRegistry.class, "${817}", e);
                }
            }
        }
    }

    /**
     * Iterates the registered classes rather than the map, so the map is never modified while it
     * is being iterated.
     */
    public void removeDisabledMonitors() {
        for (Class<? extends DebugMonitorBase> clazz : registeredClasses) {
            DebugMonitorBase debugMonitorBase = monitors.get(clazz);

            if (debugMonitorBase != null && !debugMonitorBase.isEnabled()) {
                monitors.remove(clazz);
            }
        }
    }

    /**
     * Comparing sizes works because every key in monitors is added only by register or
     * createMissingMonitors, and both take it from registeredClasses.
     */
    public boolean allMonitorsActive() {
        return registeredClasses.size() == monitors.size();
    }

    /**
     * The unchecked cast holds when T is the key class, since each value's runtime class equals
     * its key.
     */
    public <T> T getMonitor(Class<T> clazz) {
        DebugMonitorBase module = monitors.get(clazz);
        if (module == null) {
            module = null;
        }
        return (T) module;
    }

    public void sendToMonitor(Class<? extends DebugMonitorBase> clazz, Object... args) {
        if (clazz == null) {
            return;
        }
        DebugMonitorBase debugMonitor = monitors.get(clazz);
        if (debugMonitor != null) {
            debugMonitor.log(args);
        }
    }

    public void archiveMonitor(Class<? extends ArchivableLogMonitor> clazz) {
        if (clazz == null) {
            return;
        }
        // The cast holds because each instance's class equals its key, and the parameter limits
        // the key to ArchivableLogMonitor subclasses.
        ArchivableLogMonitor debugMonitor = (ArchivableLogMonitor) monitors.get(clazz);
        if (debugMonitor != null) {
            debugMonitor.archiveCurrentLog();
        }
    }

    /**
     * directory is passed unchanged to every saveSnapshot, and monitors join file names onto it
     * directly, so it should end with a separator. The result arrives through the returned subject
     * once TaskScheduler has run the operation.
     */
    public ResultSubject<Boolean> saveSnapshots(final String directory) {
        AsyncTask2 task = new AsyncTask2();
        final ResultSubject<Boolean> asyncResult = new ResultSubject<Boolean>();
        AsyncTask2.Operation<Boolean> operation = new AsyncTask2.Operation<Boolean>() {
            @Override
            public Boolean execute() {
                return saveAll();
            }

            public Boolean saveAll() {
                boolean result = true;
                // An exception from one monitor is logged and the loop continues with the next
                // monitor.
                for (DebugMonitorBase debugMonitor : getMonitors()) {
                    try {
                        debugMonitor.saveSnapshot(directory);
                    } catch (Exception e) {
                        Logger.log(LogZones.FLAG_ERROR, getClass(), "${818}", e);
                    }
                }
                return result;
            }
        };

        operation.setListener(new AsyncTask2.OperationCallback<Boolean>() {
            @Override
            public void onCompleted(Boolean result) {
                super.onCompleted(result);
                // Forwards the operation's result to the subject the caller holds.
                asyncResult.publishResult(result);
            }
        });

        TaskScheduler.runTaskWithParams(task, operation);
        return asyncResult;
    }

    @Override
    public void onApplicationReload() {
    }
}
