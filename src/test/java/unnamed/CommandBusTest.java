package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.commands.HandlerCondition;
import com.quanorix.commontools.core.commands.InactiveHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandBusTest {
    public static final CommandCode<String, Integer> LENGTH = new CommandCode<>("length", String.class, Integer.class, false);
    public static final CommandCode<String, String> ECHO = new CommandCode<>("echo", String.class, String.class, false);
    public static final EventKey<String> CHANGED = new EventKey<>("changed", String.class, null);
    public static final DefaultKey<String> LEVEL = new DefaultKey<>("level", String.class, "none");
    public static final CommandCode<NoData, String> SLEEPY = new CommandCode<>("sleepy", NoData.class, String.class, false);

    public static final CommandCode<NoData, String> EXTRA = new CommandCode<>("extra", NoData.class, String.class, false);

    private CommandDispatcher dispatcher;

    public static class PremiumModule implements CommandHandler {
        @HandlerCondition.Simple(type = LicenseType.class, key = LicenseType.LicenseTypeTexts.thirdText)
        @Handler(declaredIn = CommandBusTest.class, key = "extra")
        public String extra() { return "premium"; }
    }

    private static void licence(LicenseType status) {
        ComponentRegistry2.getInstance().register(LicenseProvider.class, (LicenseProvider) Proxy.newProxyInstance(
                LicenseProvider.class.getClassLoader(), new Class<?>[]{LicenseProvider.class},
                (proxy, method, args) -> method.getName().equals("getStatus") ? status : null));
    }

    public static class Module implements CommandHandler {
        @Handler(declaredIn = CommandBusTest.class, key = "length")
        private int length(String text) { calls++; return text.length(); }

        int calls;

        @Handler(declaredIn = CommandBusTest.class, key = "echo")
        public String echo(Command<String, String> command, String text) { return command.getCode().getName() + ":" + text; }

        @InactiveHandler
        @Handler(declaredIn = CommandBusTest.class, key = "sleepy")
        public String sleepy() { return "awake"; }
    }

    public static class Listener implements ClickReceiver {
        final List<String> seen = new ArrayList<>();

        @Handler(declaredIn = CommandBusTest.class, key = "changed")
        public void onChanged(String value) { seen.add(value); }

        @Handler(declaredIn = CommandBusTest.class, key = "level")
        public void onLevel(String value) { seen.add("level " + value); }
    }

    public static class Starter extends AbstractHandlerOwner {
        int started;

        @Override
        public void onStart() { started++; }
    }

    public static class Idle extends AbstractHandlerOwner {
    }

    @After
    public void releaseRegistry() {
        ComponentRegistry2.setInstance(null);
    }

    @Before
    public void setUp() {
        ComponentRegistry2.setInstance(new ComponentRegistry2());
        ComponentRegistry2.getInstance().register(Clock.class, new Clock());
        dispatcher = new CommandDispatcher();
        dispatcher.setReady();
        CommandBus.setDispatcher(dispatcher);
    }

    @Test
    public void commandReachesTheModuleHandlerWithItsDataAndResult() {
        dispatcher.addModule(new Module());
        Command<String, Integer> command = CommandBus.runCommand(LENGTH, "hello");
        assertTrue(command.isSuccess());
        assertEquals(Integer.valueOf(5), command.getResult());
        assertEquals("echo:hi", CommandBus.dispatch(ECHO, "hi").getResult());
    }

    @Test
    public void eventReachesEveryListenerUntilUnregistered() {
        Listener first = new Listener();
        Listener second = new Listener();
        CommandBus.registerHandler(first);
        CommandBus.registerHandler(second);
        CommandBus.dispatch(CHANGED, "x");
        CommandBus.unregisterHandler(second);
        CommandBus.dispatch(CHANGED, "y");
        assertEquals(List.of("x", "y"), first.seen);
        assertEquals(List.of("x"), second.seen);
    }

    @Test
    public void postedEventsArriveLaterInOrderAndTheLastValueIsKept() {
        ComponentRegistry2.getInstance().register(MainThreadScheduler.class, new MainThreadScheduler());
        Listener listener = new Listener();
        CommandBus.registerHandler(listener);
        assertEquals("none", CommandBus.get(LEVEL));
        CommandBus.post(LEVEL, "low");
        CommandBus.post(LEVEL, "high");
        assertTrue(listener.seen.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("level low", "level high"), listener.seen);
        assertEquals("high", CommandBus.get(LEVEL));
    }

    @Test
    public void premiumOnlyHandlerRunsOnlyUnderAPremiumLicence() {
        dispatcher.addModule(new PremiumModule());
        licence(LicenseType.FREE);
        assertFalse(CommandBus.runCommand(EXTRA).isSuccess());
        licence(LicenseType.PREMIUM);
        assertEquals("premium", CommandBus.runCommand(EXTRA).getResult());
    }

    @Test
    public void inactiveHandlerRunsOnlyOnceActivated() {
        Module module = new Module();
        dispatcher.addModule(module);
        assertFalse(CommandBus.runCommand(SLEEPY).isSuccess());
        CommandBus.activateCode(module, SLEEPY, true);
        assertEquals("awake", CommandBus.runCommand(SLEEPY).getResult());
    }

    @Test
    public void abstractHandlerIsCalledOnlyThroughAnOverride() {
        Starter starter = new Starter();
        dispatcher.addModule(starter);
        dispatcher.addModule(new Idle());
        CommandBus.dispatch(new Command<>(ExtendedEventTypes.emptyEvent2));
        assertEquals(1, starter.started);
    }

    @Test
    public void secondUnconditionalHandlerOfACommandIsRefused() {
        Module first = new Module();
        Module second = new Module();
        dispatcher.addModule(first);
        dispatcher.addModule(second);
        assertEquals(Integer.valueOf(2), CommandBus.runCommand(LENGTH, "ab").getResult());
        assertEquals(1, first.calls);
        assertEquals(0, second.calls);
    }
}
