/*
 * Connects log requests on the command bus to the log table. Reloads and deletions go through
 * LogManager with one shared callback. The other request handlers run a LogMerger task over the
 * manager's queue, each time with a new HistoryRequest that names its reply event. Results get
 * contact or rule names before they are posted. Reading the log updates the last display date, and
 * a contacts-list reply that holds a blocked item also zeroes the new-items counter. Phone-list
 * replies are cut down to the first unblocked entry, or to nothing when a blocking rule covers it.
 */
package unnamed;

import android.os.Build;

import com.quanorix.commontools.core.commands.Handler;

import java.util.LinkedList;
import java.util.List;

/**
 * Antispam log manager
 * 
 */
public class LogHandler extends AbstractHandlerOwner {
    private LogMerger antispamTask;
    private LogManager logTable = new LogManager(DatabaseProvider.getDatabase(LogDao.class));

    /**
     * Shared by reloadLogs and deleteLogs. LOG_GET_ALL stores the display time, fills in names on
     * the list itself and posts it under groupListKey. LOG_DELETE posts flagKey without a payload.
     */
    private LogManager.LogCallback resultListener = new LogManager.LogCallback() {
        @Override
        public void onResult(LogCommand.LogOperation command, Object result) {
            switch (command) {
                case LOG_GET_ALL:
                    Settings3.setValue(AntispamSettings.logLastDisplayDate, Long.valueOf(System.currentTimeMillis()));
                    @SuppressWarnings("unchecked")
                    List<HistoryItem2> logs = (List<HistoryItem2>) result;
                    resolveContactNames(logs);

                    CommandBus.post(OptionSettings.groupListKey, logs);
                    break;
                case LOG_DELETE:
                    CommandBus.post(OptionSettings.flagKey);
                    break;
            }
        }
    };

    @Handler(declaredIn = FilterSettings.class, key = "${898}")
    public void requestLogs() {
        // The reply comes under phoneListKey, which the task listener narrows through
        // markMatchingItems.
        sendOperation(1, OptionSettings.phoneListKey);
    }

    @Handler(declaredIn = FilterSettings.class, key = "${905}")
    public void requestLogDeletion() {
        // The reply comes under contactListKey, which the task listener scans for blocked items
        // and then fills with names.
        sendOperation(-1, OptionSettings.contactListKey);
    }

    @Handler(declaredIn = FilterSettings.class, key = "${906}")
    public void reloadLogs() {
        logTable.getAll(resultListener);
    }

    @Handler(declaredIn = FilterSettings.class, key = "${907}")
    public void deleteLogs(List<LogEntry> itemsToRemove) {
        // The raw cast lets the LogEntry list pass as the manager's element type.
        logTable.delete((List) itemsToRemove, resultListener);
    }

    @Handler(declaredIn = BlockSettings.class, key = "${911}")
    public void deleteLog(LogEntry item) {
        logTable.add(item, null);
    }

    private void sendOperation(final int mode, final EventKey<?> callback) {
        // The task and its listener are built once and reused. Each call runs the task with a new
        // HistoryRequest that carries the mode and the reply key.
        if (antispamTask == null) {
            antispamTask = new LogMerger(logTable.getQueue());
            antispamTask.setListener(new WorkerTask.ResultListener() {
                @Override
                public void onResult(int id, Object result) {
                    switch (id) {
                        case 0:
                        {
                            // A null result from id 0 throws IllegalStateException. Other ids are
                            // ignored.
                            if (result != null) {
                                HistoryRequest request = (HistoryRequest) result;
                                if (request != null) {
                                    // Reply keys are compared by identity with the OptionSettings
                                    // constants.
                                    if (request.getReplyEvent() == OptionSettings.contactListKey) {
                                        for (HistoryItem2 item : request.getResults()) {
                                            // One blocked item is enough to stamp the display date
                                            // and zero the counter, so the loop stops at the
                                            // first. Names are still filled in for every item.
                                            if (item.getState() == HistoryItem2.State.BLOCKED) {
                                                Settings3.setValue(AntispamSettings.logLastDisplayDate, Long.valueOf(System.currentTimeMillis()));
                                                Settings3.setValue(AntispamSettings.logNewItemsCount, Integer.valueOf(0));
                                                break;
                                            }
                                        }
                                        resolveContactNames(request.getResults());
                                    }

                                    if (request.getReplyEvent() == OptionSettings.phoneListKey) {
                                        markMatchingItems(request);
                                    }
                                    CommandBus.post(request.getReplyEvent(), request.getResults());
                                }
                            } else {
                                throw new IllegalStateException("Operation cannot be null");
                            }
                            break;
                        }
                    }
                }

                // keeps only the first not blocked communication, or none if a blocking rule matches it
                private void markMatchingItems(HistoryRequest item) {
                    // Below KitKat, SMS and MMS entries are examined too; otherwise only calls.
                    // Only the first unblocked, eligible entry is checked. A blank number is
                    // tested against blocking rules of type 2, and any other number against
                    // blocking rules whose numbers match it. A match sets the results to null;
                    // otherwise the results become a one-item list. If no entry is eligible, the
                    // results stay as they were.
                    List<BlockRule> rules = RuleLists.getAllRules();
                    boolean canMarkSms = (Clock.getSdkVersion() < Build.VERSION_CODES.KITKAT);
                    for (HistoryItem2 entry : item.getResults()) {
                        if ((entry.getState() != HistoryItem2.State.BLOCKED)
                                && (canMarkSms || (entry.getType() == HistoryItem2.Type.CALL))) {
                            for (BlockRule rule : rules) {
                                if (StringUtils.isBlank(entry.getNumber())) {
                                    if (rule.isBlockingRule() && rule.getRuleType() == 2) {
                                        item.setResults(null);
                                        break;
                                    }
                                } else {
                                    if (rule.isBlockingRule()
                                            && NumberMatcher.matches(rule.getPhoneNumbers(), entry.getNumber())) {
                                        item.setResults(null);
                                        break;
                                    }
                                }
                            }

                            // Results that are already null mean a rule matched, so the
                            // single-entry list is not built.
                            if (item.getResults() != null) {
                                LinkedList<HistoryItem2> resultList = new LinkedList<HistoryItem2>();
                                resultList.add(entry);
                                item.setResults(resultList);
                            }
                            return;
                        }
                    }
                }
            });
        }
        TaskScheduler.runTaskWithParams(antispamTask, new HistoryRequest(120, mode, callback));
    }

    private void resolveContactNames(List<HistoryItem2> items) {
        // The rules are fetched once per batch and shared by every item's rule-name lookup.
        List<BlockRule> rules = RuleLists.getAllRules();

        for (HistoryItem2 item : items) {
            // Only blank names are filled in. The contact name is tried first, and the name of a
            // blocking rule is used only when no contact name is found.
            if (StringUtils.isBlank(item.getName())) {
                String name = Components.getComponent(NumberMatcher.class).resolveName(item.getNumber());
                if (!StringUtils.isBlank(name)) {
                    item.setName(name);
                } else {
                    resolveRuleName(item, rules);
                }
            }
        }
    }

    private void resolveRuleName(HistoryItem2 item, List<BlockRule> rules) {
        BlockRule blockedByRule = null;
        // get rule, which was item blocked by
        if (!StringUtils.isBlank(item.getRuleUuid())) {
            for (BlockRule rule : rules) {
                if (rule.getUuid().equals(item.getRuleUuid())) {
                    blockedByRule = rule;
                    break;
                }
            }
        }

        // The rule behind the stored UUID names the item only when it has type 3. Otherwise the
        // first type-3 rule matching the number is used, and if there is none the name stays
        // blank.
        if (blockedByRule == null || blockedByRule.getRuleType() != 3) {
            // item was not blocked by a specific number rule, or the rule does not exist anymore
            // -> search rule for blocked number
            blockedByRule = RuleEvaluator.findRuleForNumber(item.getNumber(), rules);
        }

        if (blockedByRule != null) {
            item.setName(blockedByRule.getName());
        }
    }
}
