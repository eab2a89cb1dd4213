package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AvTestSupport.await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/** Call filter: a rule added as the rule editor adds it blocks its number's calls, others pass; the blocked call is logged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AvTestSupport.App.class)
public class CallFilterJobTest {

    private static BlockRule addBlacklistRule(String name, String number) {
        BlockRule rule = new BlockRule();
        rule.generateUuid();
        rule.setName(name);
        rule.setRuleType(3);
        rule.setPhoneNumbers(Collections.singletonList(number));
        rule.setBlockingRule(true);
        rule.setApplyToMask(4 | 8);
        rule.setIgnoreDateAndTime(true);
        CommandBus.execute(FilterSettings.ruleAddKey, rule);
        return rule;
    }

    private static HistoryItem2 blocked(String number) {
        Command<List, ?> loaded = CommandBus.getHandler(OptionSettings.groupListKey);
        for (Object item : loaded == null ? Collections.emptyList() : loaded.getData()) {
            if (number.equals(((HistoryItem2) item).getNumber())) {
                return (HistoryItem2) item;
            }
        }
        return null;
    }

    @Test
    public void blacklistedNumberIsBlockedAndLogged() throws Exception {
        CommandBus.execute(FilterSettings.enabledKey, true);
        BlockRule rule = addBlacklistRule("Telemarketer", "+15550001");

        assertTrue(CommandBus.execute(FilterSettings.outgoingBlockKey, "+15550001").getResult());
        assertFalse(CommandBus.execute(FilterSettings.outgoingBlockKey, "+15550002").getResult());

        await(() -> {
            CommandBus.dispatch(FilterSettings.messageEventKey);
            return blocked("+15550001") != null;
        });
        HistoryItem2 entry = blocked("+15550001");
        assertNull(blocked("+15550002"));
        assertEquals(HistoryItem2.Direction.OUT, entry.getDirection());
        assertEquals(rule.getUuid(), entry.getRuleUuid());
        assertEquals("Telemarketer", entry.getName());
    }

    @Test
    public void deletingARuleByItsCopyFreesOnlyItsNumber() {
        CommandBus.execute(FilterSettings.enabledKey, true);
        BlockRule first = addBlacklistRule("first", "+15550003");
        addBlacklistRule("second", "+15550004");
        CommandBus.execute(FilterSettings.ruleDeleteKey, first.copy());
        assertFalse(CommandBus.execute(FilterSettings.outgoingBlockKey, "+15550003").getResult());
        assertTrue(CommandBus.execute(FilterSettings.outgoingBlockKey, "+15550004").getResult());
    }
}
