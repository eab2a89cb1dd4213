package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.RuleEvaluator.EventType;

/** Call filter rules: which rule decides for a number, by owner, kind, source, event and time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class RuleEvaluatorTest {
    private static final Date SAT_0300 = new Date(126, 0, 3, 3, 0);
    private final ContactNumberCache contacts = new ContactNumberCache();

    private static BlockRule rule(int type, boolean blocking, int events, String... numbers) {
        BlockRule rule = new BlockRule();
        rule.generateUuid();
        rule.setRuleType(type);
        rule.setBlockingRule(blocking);
        rule.setApplyToMask(events);
        rule.setIgnoreDateAndTime(true);
        rule.setPhoneNumbers(Arrays.asList(numbers));
        return rule;
    }

    private BlockRule decide(String number, EventType event, List<BlockRule> admin, List<BlockRule> user, Date when) {
        RuleEvaluator.EvaluationResult result = RuleEvaluator.evaluate(number, event, contacts, admin, user, when);
        return result == null ? null : result.matchedRule;
    }

    @Test
    public void adminRulesComeFirstAndAllowingBeatsBlocking() {
        BlockRule blockAll = rule(4, true, 4);
        BlockRule allowOne = rule(3, false, 4, "+15550001");
        List<BlockRule> none = Collections.emptyList();
        assertNull(decide("+15550001", EventType.IN_CALL, none, Arrays.asList(blockAll, allowOne), SAT_0300));
        assertSame(blockAll, decide("+15550002", EventType.IN_CALL, none, Arrays.asList(blockAll, allowOne), SAT_0300));
        BlockRule adminBlock = rule(3, true, 4, "+15550001");
        assertSame(adminBlock, decide("+15550001", EventType.IN_CALL, Collections.singletonList(adminBlock),
                Collections.singletonList(allowOne), SAT_0300));
    }

    @Test
    public void hiddenRuleBlocksOnlyHiddenNumbersAndOnlyItsEvents() {
        List<BlockRule> hidden = Collections.singletonList(rule(2, true, 4));
        List<BlockRule> none = Collections.emptyList();
        assertSame(hidden.get(0), decide("", EventType.IN_CALL, none, hidden, SAT_0300));
        assertNull(decide("+15550001", EventType.IN_CALL, none, hidden, SAT_0300));
        assertNull(decide("", EventType.SMS, none, hidden, SAT_0300));
    }

    @Test
    public void unknownNumbersRuleNeedsContactsPermissionAndSparesContacts() {
        List<BlockRule> unknown = Collections.singletonList(rule(0, true, 4));
        List<BlockRule> none = Collections.emptyList();
        assertNull(decide("+15550009", EventType.IN_CALL, none, unknown, SAT_0300));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Map<Integer, Set<String>> numbers = new HashMap<>();
        numbers.put(1, new HashSet<>(Collections.singletonList("+15550001")));
        contacts.load(numbers, new HashMap<Integer, Set<Integer>>());
        assertNull(decide("+15550001", EventType.IN_CALL, none, unknown, SAT_0300));
        assertSame(unknown.get(0), decide("+15550009", EventType.IN_CALL, none, unknown, SAT_0300));
    }

    @Test
    public void nightWindowCoversTheMorningAfterItsDay() {
        BlockRule night = rule(4, true, 4);
        night.setIgnoreDateAndTime(false);
        night.setDays(1 << 5); // Friday
        night.setStartMinute(22 * 60);
        night.setEndMinute(7 * 60);
        List<BlockRule> rules = Collections.singletonList(night);
        List<BlockRule> none = Collections.emptyList();
        assertSame(night, decide("+15550001", EventType.IN_CALL, none, rules, SAT_0300));
        assertNull(decide("+15550001", EventType.IN_CALL, none, rules, new Date(126, 0, 3, 8, 0)));
        assertSame(night, decide("+15550001", EventType.IN_CALL, none, rules, new Date(126, 0, 2, 23, 0)));
        assertNull(decide("+15550001", EventType.IN_CALL, none, rules, new Date(126, 0, 1, 23, 0)));
    }
}
