package unnamed;

import android.Manifest;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Picks the rule that decides whether a call or message is blocked. It keeps no state, so every
 * input comes in as a parameter.
 */
public class RuleEvaluator {

    public static enum EventType {
        IN_CALL, OUT_CALL, SMS, MMS
    };

    public static class EvaluationResult {
        public boolean isHiddenNumber;
        public ContactNumberCache.NumberInfo knownNumberInfo;
        public BlockRule matchedRule;
    }

    /**
     * Only blocking rules are considered for automatic call/sms blocking. If no suitable rule is found, null is returned.
     */
    public static EvaluationResult evaluate(String phoneNumber, EventType eventType, ContactNumberCache contactsCache,
            List<BlockRule> adminRules, List<BlockRule> userRules, Date currentDateTime) {
        /* get right list of rules */
        BlockRule matchedRule = null;
        EvaluationResult result = new EvaluationResult();
        // An empty number marks a hidden caller. Such a number skips the contact lookup and the
        // special-number check, so it still reaches the rules. phoneNumber must not be null.
        result.isHiddenNumber = phoneNumber.equals("");
        // Special numbers per CallHelper bypass every rule. matchedRule then stays null and the
        // method returns null, so they are never blocked.
        if (result.isHiddenNumber || !CallHelper.isSpecialNumber(phoneNumber)) {
            if (!result.isHiddenNumber) {
                result.knownNumberInfo = contactsCache.findByNumber(phoneNumber);
            }

            /* 1. try fixed (admin) rules */
            matchedRule = findMatchingRule(adminRules, eventType, false, result.isHiddenNumber, result.knownNumberInfo,
                    currentDateTime, phoneNumber);
            // The order is admin allowing, then admin blocking, then user allowing, then user
            // blocking. The first match stops the search, so an admin rule beats any user rule,
            // and within one owner an allowing rule beats a blocking one.
            if (matchedRule == null) {
                matchedRule = findMatchingRule(adminRules, eventType, true, result.isHiddenNumber, result.knownNumberInfo,
                        currentDateTime, phoneNumber);
            }

            /* 2. try user rules */
            if (matchedRule == null) {
                matchedRule = findMatchingRule(userRules, eventType, false, result.isHiddenNumber, result.knownNumberInfo,
                        currentDateTime, phoneNumber);
            }

            if (matchedRule == null) {
                matchedRule = findMatchingRule(userRules, eventType, true, result.isHiddenNumber, result.knownNumberInfo,
                        currentDateTime, phoneNumber);
            }
        }

        // An allowing match gives null exactly like no match, so callers read null as "let it
        // through". A non-null result always has matchedRule set.
        if (matchedRule != null && matchedRule.isBlockingRule()) {
            result.matchedRule = matchedRule;
        } else { // allowing/none matching rule
            result = null;
        }

        return result;
    }

    /** Get first rule of given number. Use this method to check whether rule with given number does not exist */
    public static BlockRule findRuleForNumber(String phoneNumber, List<BlockRule> allRules) {
        BlockRule result = null;
        // Only rules of type 3 (specific numbers) are considered, and the first one in list order
        // wins. Returns null for an empty list or when nothing matches.
        for (BlockRule blockRule : allRules) {
            // rule for specific numbers
            if (blockRule.getRuleType() == 3 &&
                    NumberMatcher.matches(blockRule.getPhoneNumbers(), phoneNumber)) {
                result = blockRule;
                break;
            }
        }

        return result;
    }

    /**
     * Returns the first rule in list order that is usable, is active now, matches the source and
     * the event, and has a blocking flag equal to isBlocking. Returns null otherwise.
     */
    private static BlockRule findMatchingRule(List<BlockRule> rules, RuleEvaluator.EventType eventType, boolean isBlocking,
            boolean isHiddenNumber, ContactNumberCache.NumberInfo numInfo, Date currentDateTime, String phoneNumber) {
        BlockRule result = null;
        boolean foundInContacts = (numInfo != null);

        for (BlockRule rule : rules) {
            /* check that can rule be used */
            if (!isRuleUsable(rule))
                continue;

            /* check date and time */
            /* check time starts */
            int startMin = rule.getStartMinute();
            int endMin = rule.getEndMinute();
            // endMin <= startMin means the window crosses midnight, e.g. start 1320 (22:00) and
            // end 420 (07:00). Equal values also count as crossing, which makes the window cover
            // the whole day.
            boolean hasFromToInterleaving = endMin <= startMin;

            boolean matchedDayFromWithInterleaving = false;
            if (hasFromToInterleaving) {
                // For a crossing window, the part after midnight belongs to the day the window
                // started, so yesterday's weekday bit is tested. Example: a Friday 22:00-07:00
                // rule matches on Saturday at 03:00.
                matchedDayFromWithInterleaving = (rule.getDays() & getWeekdayMask(currentDateTime, true)) != 0;
            }

            boolean matchedDayTo = (rule.getDays() & getWeekdayMask(currentDateTime, false)) != 0;

            // Minutes since local midnight, 0..1439. getHours and getMinutes use the default time
            // zone.
            int now = currentDateTime.getHours() * 60 + currentDateTime.getMinutes();
            // Without crossing, today's bit must be set and startMin <= now <= endMin, both ends
            // inclusive. With crossing, either yesterday's bit is set and now <= endMin, or
            // today's bit is set and now >= startMin.
            if (!rule.isIgnoreDateAndTime() && // compare datetime
                    !((!hasFromToInterleaving && // without interleaving
                            matchedDayTo && // matched today
                    startMin <= now && now <= endMin) || // within rule's timeframe
                            (hasFromToInterleaving && // with interleaving
                            matchedDayFromWithInterleaving && // currently within "yesterday part" of interleaving (from yesterday to
                                                              // endMin)
                            now <= endMin) ||
                    ((hasFromToInterleaving && // with interleaving
                    matchedDayTo && // today
                    startMin <= now // currently within "today part" (from startMin to midnight)
                            )))) {
                continue;
            }

            /* check rule type */
            boolean matchingBySource = false;
            // An unlisted type code leaves matchingBySource false, so such a rule never matches.
            switch (rule.getRuleType()) {
                case 4: // any number
                    matchingBySource = true;
                    break;

                case 2: // hidden number
                    matchingBySource = isHiddenNumber;
                    break;

                case 0: // number not in contacts
                    matchingBySource = !foundInContacts;
                    break;

                case 1: // number in contacts
                    matchingBySource = foundInContacts;
                    break;

                case 5: // contact group
                    matchingBySource = (numInfo != null) && numInfo.containsGroup(rule.getGroupId());
                    break;

                case 3: // specific numbers
                    matchingBySource = NumberMatcher.matches(rule.getPhoneNumbers(), phoneNumber);
                    break;
            }

            /* check rule's event */
            int logEvent = getEventMask(eventType);
            int supportedEvents = rule.getApplyToMask();

            if (rule.isBlockingRule() == isBlocking &&
                    matchingBySource &&
                    ((logEvent & supportedEvents) != 0)) {
                result = rule;
                break;
            }
        }
        return result;
    }

    /**
     * Check that rule can be used for blocking
     */
    private static boolean isRuleUsable(BlockRule rule) {
        boolean result = true;
        // Rules whose isBlockType is true are skipped while READ_CONTACTS is not granted.
        if (rule.isBlockType()) {
            result = PermissionUtils.hasPermissions(Manifest.permission.READ_CONTACTS);
        }
        return result;
    }

    /**
     * Convert event type to integer mask
     */
    private static int getEventMask(EventType eventType) {
        // Event bits are SMS 1, MMS 2, incoming call 4 and outgoing call 8. They are tested
        // against rule.getApplyToMask().
        int result = 0;
        switch (eventType) {
            case IN_CALL:
                result = 4;
                break;
            case OUT_CALL:
                result = 8;
                break;
            case MMS:
                result = 2;
                break;
            case SMS:
                result = 1;
                break;
        }

        return result;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the mask is 1 for Sunday up to
     * 64 for Saturday. rule.getDays() must use the same bit layout.
     */
    private static int getWeekdayMask(Date dateTime, boolean yesterday) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(dateTime);

        if (yesterday) {
            /* rewind one day back if needed (to check midnight-dawn interleaving) */
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        return 1 << (calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }
}
