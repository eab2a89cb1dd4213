/*
 * Routes command handlers to a log manager backed by the scan log table, and turns each
 * asynchronous result into a command bus post. Every request passes the one shared observer, which
 * switches on the completed operation to choose the key and payload to post.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Scan logs controller
 */
public class ScanLogController extends AbstractHandlerOwner {
    private final LogResultObserver logObserver = new LogResultObserver();
    private LogManager logModel;

    public ScanLogController() {
        logModel = new LogManager(DatabaseProvider.getDatabase(ScanLogTable.class));
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1022}")
    public void loadAll(Command in) {
        // Requests only the log count; the result arrives as LOG_GET_COUNT and is posted under
        // totalKey.
        logModel.getCount(logObserver);
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1019}")
    public void deleteAll(Command in) {
        // Requests all logs; the observer sorts them newest first before posting them.
        logModel.getAll(logObserver);
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1020}")
    public void loadLogsFrom(Integer recorId) {
        logModel.getById(logObserver, recorId);
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1021}")
    public void deleteLogs(LinkedList<LogRecord> logsToDelete) {
        logModel.delete(logsToDelete, logObserver);
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1042}")
    public void addLog(ScanLog newLogItem) {
        logModel.add(newLogItem, logObserver);
    }

    // Log command result observer
    class LogResultObserver implements LogManager.LogCallback {

        private LogResultObserver() {
        }

        @Override
        public void onResult(LogCommand.LogOperation command, Object result) {
            // Operations without a case here post nothing.
            switch (command) {
                case LOG_GET_ALL:
                    //noinspection ConstantConditions
                    List logs = (List) result;
                    // Sorts the result list in place before posting it.
                    Collections.sort(logs, new Comparator() {
                        @Override
                        public int compare(Object o, Object o1) {
                            return compareByDateDesc((ScanLog) o, (ScanLog) o1);
                        }

                        public int compareByDateDesc(ScanLog log1, ScanLog log2) {
                            // Negating compareTo reverses the order: dates 100 and 200 give -1,
                            // which is negated to 1, so the log dated 200 comes first.
                            return -Long.valueOf(log1.getDate()).compareTo(log2.getDate());
                        }
                    });
                    CommandBus.post(ScanSettingKeys.targetsKey, logs);
                    break;
                case LOG_GET_COUNT:
                    CommandBus.post(ScanSettingKeys.totalKey, (Integer) result);
                    break;
                case LOG_DELETE:
                    // A completed delete posts only the key, with no payload.
                    CommandBus.post(ScanSettingKeys.categoryKey);
                    break;
                case LOG_ADD:
                    CommandBus.post(ProtectionSettingKeys.threatKey, (ScanLog) result);
                    break;
                case LOG_GET_FROM_ID:
                    CommandBus.post(ProtectionSettingKeys.listKey, (List) result);
                    break;
            }
        }
    }

}
