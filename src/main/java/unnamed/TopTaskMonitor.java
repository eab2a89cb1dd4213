package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.HashSet;
import java.util.Set;

/**
 * Answers the requests to report started applications (BlockedAppNotifier asks with its own lock):
 * while at least one requester is registered, TopTaskMonitorTask polls the foreground application
 * and reports each one that comes to the front.
 */
public class TopTaskMonitor extends BaseCommandHandler {
    private final Set<Object> requesters = new HashSet<>();
    private TopTaskMonitorTask task;

    @Handler(declaredIn = EventTypes.class, key = "BLOCKING_ENABLE_REQUEST")
    public boolean onBlockingEnableRequest(Object requester) {
        if (requesters.add(requester) && task == null) {
            task = new TopTaskMonitorTask();
            TaskScheduler.runTask(task);
        }
        return true;
    }

    @Handler(declaredIn = EventTypes.class, key = "BLOCKING_DISABLE_REQUEST")
    public boolean onBlockingDisableRequest(Object requester) {
        if (requesters.remove(requester) && requesters.isEmpty() && task != null) {
            task.cancel();
            task = null;
        }
        return true;
    }
}
