package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Merges SMS, MMS, calls and log records into one list, newest first, for a HistoryRequest.
 */
public class LogMerger extends CommandTask {

    private LogCommandHandler logHandler;

    @Override
    protected boolean processItem(Object input) {
        return runOperation((HistoryRequest) input);
    }

    public LogMerger(LogCommandHandler logTask) {
        this.logHandler = logTask;
    }

    /**
     * Each source is read with the same age and maxCount. The merged list is not trimmed to
     * maxCount here.
     */
    private LinkedList<HistoryItem2> buildMergedHistory(int age, int maxCount) throws PermissionException {
        LinkedList<HistoryItem2> smsList = SmsMessageReader.readSms(age, maxCount, maxCount == 1);
        LinkedList<HistoryItem2> mmsList = SmsMessageReader.readMms(age, maxCount, maxCount == 1);
        LinkedList<HistoryItem2> callList = CallHelper.readCalls(age, maxCount, maxCount == 1);
        LinkedList<HistoryItem2> logList = null;
        if (logHandler != null) {
            List<LogRecord> logResult = logHandler.getAllItems();
            // This raw cast needs getAllItems to return a LinkedList at runtime; otherwise it
            // throws, and runOperation reports false.
            logList = (LinkedList) logResult;
        }

        LinkedList<HistoryItem2> result = new LinkedList<HistoryItem2>();
        LinkedList<HistoryItem2> maxList = smsList;

        // Merge newest first; on equal dates a non-call item replaces the previously added one
        while (!smsList.isEmpty() || !mmsList.isEmpty() || !callList.isEmpty() || !logList.isEmpty()) {
            // Falls back to the first non-empty source in a fixed order, so peek() below always
            // has an element.
            if (maxList.isEmpty()) maxList = smsList;
            if (maxList.isEmpty()) maxList = mmsList;
            if (maxList.isEmpty()) maxList = callList;
            if (maxList.isEmpty()) maxList = logList;

            // The comparisons use a strict less-than, so on equal dates the earlier source in the
            // order sms, mms, call, log wins.
            if (!smsList.isEmpty() && maxList.peek().getDate() < smsList.peek().getDate()) {
                maxList = smsList;
            }
            if (!mmsList.isEmpty() && maxList.peek().getDate() < mmsList.peek().getDate()) {
                maxList = mmsList;
            }
            if (!callList.isEmpty() && maxList.peek().getDate() < callList.peek().getDate()) {
                maxList = callList;
            }
            if (!logList.isEmpty() && maxList.peek().getDate() < logList.peek().getDate()) {
                maxList = logList;
            }

            // An item whose date equals the last added one is always consumed. A call is dropped;
            // any other type replaces the last item. Example: an SMS and a call both at 1000 give
            // only the SMS.
            if (!result.isEmpty() && result.getLast().getDate() == maxList.peek().getDate()) {
                HistoryItem2 item = maxList.remove();
                if (!item.getType().equals(HistoryItem2.Type.CALL)) {
                    result.removeLast();
                    result.add(item);
                }
            } else {
                result.add(maxList.remove());
            }
        }

        return result;
    }

    /**
     * Any exception, including PermissionException, yields false and leaves the request's results
     * unset.
     */
    protected boolean runOperation(HistoryRequest operation) {
        boolean result = true;

        try {
            operation.setResults(buildMergedHistory(operation.getAge(), operation.getMaxItems()));
        }
        catch (Exception e) {
            result = false;
        }
        return result;
    }
}
