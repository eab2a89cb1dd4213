/*
 * Evaluates incoming and outgoing calls, and on releases below KitKat also incoming SMS and MMS,
 * against admin and user block rules, then ends or reports the events that a blocking rule
 * matches. activate resets the number matcher, registers the MMS observer, starts call monitoring
 * and the contacts sync, and subscribes to rule and settings change events; deactivate stops the
 * monitoring and the subscription. Each bus handler for an event goes through filterMessage, which
 * runs RuleEvaluator with the cached contact numbers, logs a match and raises the unread log
 * counter. Two lazily created worker tasks report back through listeners: the contacts sync
 * refreshes knownNumberCache and the account groups, and the MMS scan asks for a filter verdict on
 * each message.
 */
package unnamed;

import android.Manifest;
import android.os.Build;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.commands.InactiveHandler;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Module which evaluates calls or received messages for blocking
 * 
 */
public class AntispamCore extends AbstractActivatableModule {
    /**
     * Delay handed to the command scheduler in scheduleMms, in that scheduler's units, before a
     * scanned MMS record is posted again under BlockSettings.modeKey.
     */
    private static final int MESSAGE_SCHEDULE_DELAY = 10000;
    private ContactsSyncTask callTask;
    private NewMessageScanTask mmsTask;
    /**
     * Clock time of the last update signal. onIdleCheck restarts the contacts sync only when more
     * than 10000 clock units have passed since then, and nothing else changes this value.
     */
    private long lastUpdateTime;
    /**
     * Stays 0 until an idle check finds the sync already running. The sync listener passes it to
     * the task as its since-time when the task reports id 1.
     */
    private long pendingTime;
    private final int pollDelay = 2000;
    /**
     * Contact numbers that every rule evaluation uses. Replaced only by a sync result whose
     * contact data is non-null and differs from the current data.
     */
    private ContactNumberCache knownNumberCache = new ContactNumberCache();
    /**
     * The same list is passed to CommandBus.activateCode with true on activation and with false on
     * deactivation.
     */
    private List<EventKey<? extends Object>> subscribedEvents;
    /**
     * Account groups served by getGroups and findGroup. Loaded from settings at construction and
     * replaced when a sync result holds a different set.
     */
    private List<AccountGroup> groups;

    public AntispamCore() {
        super(AntispamSettings.antispamActive, BlockSettings.autoStartKey, FilterSettings.enabledKey);
        subscribedEvents = Arrays.asList(new EventKey<?>[] {
                BlockSettings.rulesChangedKey,
                BlockSettings.settingsChangedKey
        });
        // Starting from the persisted list lets findGroup answer before the first contacts sync
        // has finished.
        groups = Settings3.getList(AntispamSettings.accountGroupsKey);
    }

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.ANTISPAM_CORE;
    }

    @Override
    public void activate() {
        Components.getComponent(NumberMatcher.class).reset();
        SmsMessageReader.registerMmsObserver();
        CallStateMonitor.startMonitoring();
        startContactsTask();
        CommandBus.activateCode(this, subscribedEvents, true);
    }

    private void startContactsTask() {
        // Without READ_CONTACTS the sync is skipped and nothing is reported. onPermissionChanged
        // calls this again when that permission is announced.
        if (PermissionUtils.hasPermissions(Manifest.permission.READ_CONTACTS)) {
            TaskScheduler.runTask(getCallTask());
        }
    }

    @Override
    public void deactivate() {
        CallStateMonitor.stopMonitoring();
        CommandBus.activateCode(this, subscribedEvents, false);
    }

    @InactiveHandler
    @Handler(declaredIn = BlockSettings.class, key = "${376}")
    public void onPermissionChanged(String permission) {
        // Other permissions are ignored. Only READ_CONTACTS matters, because the contacts sync
        // depends on it.
        if (permission.equals(Manifest.permission.READ_CONTACTS)) {
            startContactsTask();
        }
    }

    @Handler(declaredIn = BlockSettings.class, key = "${910}")
    public void updateLastCheck() {
        lastUpdateTime = ComponentRegistry.getComponent(Clock.class).getCurrentTime();
    }

    @InactiveHandler
    @Handler(declaredIn = BlockSettings.class, key = "${331}")
    public void onIdleCheck() {
        // Runs only while the module is active. Example: last update at 5000 and now at 16000
        // gives 11000, which is over 10000, so the sync starts if it is idle. If it is running,
        // the current time goes into pendingTime instead. lastUpdateTime is not touched here, so
        // every later idle check repeats the test until updateLastCheck runs again.
        if (isActive()) {
            if (ComponentRegistry.getComponent(Clock.class).getCurrentTime() - lastUpdateTime > 10000L) {
                if (getCallTask().getState() != TaskState.RUNNING) {
                    startContactsTask();
                } else { // postpone the check
                    pendingTime = ComponentRegistry.getComponent(Clock.class).getCurrentTime();
                }
            }
        }
    }

    @Handler(declaredIn = FilterSettings.class, key = "${894}")
    public Boolean onSmsReceived(SmsMessage2 msg) {
        // Returns true only when a blocking rule matched the SMS. On KitKat and later filterSms
        // returns false without evaluating.
        return filterSms(msg);
    }

    @Handler(declaredIn = BlockSettings.class, key = "${909}")
    public void checkMmsTask() {
        if (isActive()) {
            NewMessageScanTask task = getMmsTask();
            // A scan that is already running is not started a second time. Starting the task leads
            // to filterMms calls through the listener set up in getMmsTask.
            if (task.getState() != TaskState.RUNNING)
                TaskScheduler.runTask(task);
        }
    }

    @Handler(declaredIn = BlockSettings.class, key = "${916}")
    private void deleteReceivedMessage(SmsMessageReader.MessageRecord message) {
        SmsMessageReader.deleteMessage(message);
    }

    @Handler(declaredIn = BlockSettings.class, key = "${915}")
    private void scheduleMmsResult(SmsMessageReader.MessageRecord message) {
        // Posts the record again after MESSAGE_SCHEDULE_DELAY through the command scheduler.
        scheduleMms(message);
    }

    @Handler(declaredIn = FilterSettings.class, key = "${895}")
    public void onIncomingCall(String number) {
        // Statistic 301 is recorded for every incoming call, blocked or not.
        StatisticsRecorder.recordStatistic(301);
        if (filterIncomingNumber(number)) {
            // The clock time and the audio device settings are captured before endCallSession
            // runs. The task therefore holds the values from before the call was ended and runs
            // after a delay of 1000. The number is then posted under OptionSettings.nameKey.
            ReapplySettingsTask clearLogTask = new ReapplySettingsTask(number,
                    ComponentRegistry.getComponent(Clock.class).getCurrentTime(),
                    Components.getComponent(AudioSettingsManager.class).captureDeviceSettings());
            CallHelper.endCallSession();
            TaskScheduler.runTaskAfter(clearLogTask, 1000);
            CommandBus.post(OptionSettings.nameKey, number);
        }
    }

    @Handler(declaredIn = FilterSettings.class, key = "${896}")
    public Boolean onOutgoingCall(String number) {
        // Statistic 300 is recorded for every outgoing call. The filter verdict is returned to the
        // bus caller right away, while ending the session is put off by 2000 on the main thread
        // scheduler.
        StatisticsRecorder.recordStatistic(300);

        boolean result = filterOutgoingNumber(number);
        if (result) {
            MainThreadScheduler.getInstance().postDelayed(new Task() {
                @Override
                public void run() {
                    CallHelper.endCallSession();
                }
            }, 2000);

            CommandBus.post(OptionSettings.nameKey, number);
        }
        return result;
    }

    @Handler(declaredIn = FilterSettings.class, key = "${899}")
    public List<BlockRule> loadRules(BlockRule.Owner owner) {
        // Each loaded rule is stamped with the requested owner. The owner type is what the add and
        // delete handlers in AntispamUiCore use to pick the user or admin rule setting.
        List<BlockRule> result = RuleLists.getRulesByOwner(owner);
        setRuleOwner(result, owner);
        return result;
    }

    @Handler(declaredIn = FilterSettings.class, key = "${901}")
    public List<AccountGroup> getGroups() {
        return groups;
    }

    @Handler(declaredIn = FilterSettings.class, key = "${902}")
    public AccountGroup findGroup(int boundToGroupId) {
        AccountGroup result = null;
        // -1 means no group and returns null without a scan. Null is also returned when no group
        // has the id, and the first group with the id wins if there are duplicates.
        if (boundToGroupId != -1) {
            for (AccountGroup group : getGroups()) {
                if (group.getGroupId() == boundToGroupId) {
                    result = group;
                    break;
                }
            }
        }
        return result;
    }

    private void setRuleOwner(List<BlockRule> allRules, BlockRule.Owner owner) {
        for (BlockRule rule : allRules) {
            rule.setOwnerType(owner);
        }
    }

    private NewMessageScanTask getMmsTask() {
        // Created and wired on first use only. The listener handles id 1, where the result is a
        // scanned message record: it filters that record and sets the verdict back on the task.
        // Other ids are ignored.
        if (mmsTask == null) {
            mmsTask = ModuleRegistry2.getModule(NewMessageScanTask.class);
            mmsTask.setListener(new WorkerTask.ResultListener() {
                @Override
                public void onResult(int id, Object result) {
                    if (id == 1) {
                        SmsMessageReader.MessageRecord message = (SmsMessageReader.MessageRecord) result;
                        mmsTask.setResult(filterMms(message));
                    }
                }
            });
        }
        return mmsTask;
    }

    private ContactsSyncTask getCallTask() {
        // Created on first use. In the listener, id 1 gives the task pendingTime as its
        // since-time, and id -3 with a non-null result applies the sync result. Other ids, and a
        // null -3 result, change nothing.
        if (callTask == null) {
            callTask = ModuleRegistry2.getModule(ContactsSyncTask.class);
            callTask.setListener(new WorkerTask.ResultListener() {
                @Override
                public void onResult(int id, Object result) {
                    switch (id) {
                        case 1:
                            callTask.setSinceTime(Long.valueOf(pendingTime));
                            break;
                        case -3:
                            if (result != null) {
                                ContactsSyncTask.SyncResult syncResult = (ContactsSyncTask.SyncResult) result;
                                applyCallResult(syncResult);
                            }
                            break;
                    }
                }
            });
        }
        return callTask;
    }

    private void applyCallResult(ContactsSyncTask.SyncResult result) {
        // When the contact data changes, CallBlockModule is told the new count of known numbers.
        if ((result.getContactData() != null) && !knownNumberCache.equals(result.getContactData())) {
            knownNumberCache = result.getContactData();
            AppContext.notifyModule(CallBlockModule.class, CallBlockModule.loadLogPrefix,
                    Integer.valueOf(knownNumberCache.count()));
        }
        // The groups are compared as sets, so only membership counts: [A, B] against [B, A] is
        // equal and nothing is written. On a change the setting is reset before the new list is
        // stored, and then BlockSettings.logKey listeners are notified.
        if (!new HashSet<AccountGroup>(groups).equals(new HashSet<AccountGroup>(result.getContacts()))) {
            groups = result.getContacts();
            Settings3.resetValue(AntispamSettings.accountGroupsKey);
            Settings3.setList(AntispamSettings.accountGroupsKey, groups);
            CommandBus.notifyChanged(BlockSettings.logKey);
        }
    }

    /** Checks incoming/outgoing message */
    private boolean filterMessage(HistoryItem2.Type msgType, HistoryItem2.Direction direction, RuleEvaluator.EventType eventType,
            String number, String smsText) {
        boolean isProcessed = false;
        // An inactive module returns false without evaluating.
        if (isActive()) {
            // Both rule lists are fetched again for every event rather than held here. Admin rules
            // are checked before user rules inside evaluate.
            List<BlockRule> userRules = RuleLists.getRulesByOwner(BlockRule.Owner.USER);
            List<BlockRule> adminRules = RuleLists.getRulesByOwner(BlockRule.Owner.ADMIN);
            // The current local date and time are passed in, so the weekday and minute windows of
            // each rule are judged at the moment of the event.
            RuleEvaluator.EvaluationResult result = RuleEvaluator.evaluate(number, eventType, knownNumberCache, adminRules, userRules, new Date());

            // Logging runs before the null check, because logFilterResult ignores results that are
            // null or have no matched rule.
            logFilterResult(result, msgType, direction, smsText, number);

            // evaluate returns null when no rule matched or when the matched rule allows the
            // event, so non-null means blocked.
            isProcessed = (result != null);

            if (isProcessed) {
                StatisticsRecorder.recordStatistic(302);
                // The contact number and groups are sent as the text "(null)" when the number is
                // not in the contacts cache.
                AppContext.notifyModule(CallBlockModule.class, CallBlockModule.blockLogPrefix, knownNumberCache.count(), msgType.ordinal(), direction.ordinal(), eventType.ordinal(), number,
                                result.matchedRule.getUuid(), result.isHiddenNumber,
                                ((result.knownNumberInfo != null) ? result.knownNumberInfo.getNumber() : "(null)"),
                                ((result.knownNumberInfo != null) ? result.knownNumberInfo.getGroups().toString() : "(null)"));
            }
        }
        return isProcessed;
    }

    private boolean filterMms(SmsMessageReader.MessageRecord message) {
        boolean result = false;
        // MMS is evaluated only below KitKat. On later releases the result is false and no rule is
        // consulted.
        if (!Clock.isApiLevelAtLeast(Build.VERSION_CODES.KITKAT)) {
            result = filterMessage(HistoryItem2.Type.MMS,
                    HistoryItem2.Direction.IN, RuleEvaluator.EventType.MMS,
                    message.getSender(), null);
        }
        return result;
    }

    private boolean filterSms(SmsMessage2 msg) {
        boolean result = false;
        // As with MMS, SMS is evaluated only below KitKat. Here the message body is passed along
        // so it ends up as the log entry's content.
        if (!Clock.isApiLevelAtLeast(Build.VERSION_CODES.KITKAT))
            result = filterMessage(HistoryItem2.Type.SMS,
                    HistoryItem2.Direction.IN, RuleEvaluator.EventType.SMS,
                    msg.getSender(), msg.getBody());
        return result;
    }

    private boolean filterOutgoingNumber(String number) {
        return filterMessage(HistoryItem2.Type.CALL,
                HistoryItem2.Direction.OUT, RuleEvaluator.EventType.OUT_CALL,
                number, null);
    }

    private boolean filterIncomingNumber(String number) {
        return filterMessage(HistoryItem2.Type.CALL,
                HistoryItem2.Direction.IN, RuleEvaluator.EventType.IN_CALL,
                number, null);
    }

    private void logFilterResult(RuleEvaluator.EvaluationResult filterResult, HistoryItem2.Type msgType,
            HistoryItem2.Direction msgDirection, String smsText, String number) {
        // Only results with a matched rule are logged. The entry is posted under
        // BlockSettings.ruleKey, and then the new-items counter goes up by one, for example from 3
        // to 4. AntispamUiCore listens for that counter change.
        if ((filterResult != null) && (filterResult.matchedRule != null)) {

            LogEntry entry = new LogEntry();
            entry.setDate(ComponentRegistry.getComponent(Clock.class).getCurrentTime());
            entry.setType(msgType);
            entry.setDirection(msgDirection);
            entry.setContent(smsText);
            entry.setRuleUuid(filterResult.matchedRule.getUuid());
            entry.setNumber(number);

            CommandBus.post(BlockSettings.ruleKey, entry);

            Settings3.setValue(AntispamSettings.logNewItemsCount, Integer.valueOf(Settings3.getValue(AntispamSettings.logNewItemsCount).intValue() + 1));
        }
    }

    private static void scheduleMms(SmsMessageReader.MessageRecord message) {
        // The command carries the message under BlockSettings.modeKey and is scheduled after
        // MESSAGE_SCHEDULE_DELAY.
        ComponentRegistry.getComponent(LocationProviderCommand.class).
                schedule(new Command(BlockSettings.modeKey, message), MESSAGE_SCHEDULE_DELAY, 0);
    }
}
