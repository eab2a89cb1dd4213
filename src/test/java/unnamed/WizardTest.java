package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WizardTest {
    static final DataStore.DataKey SKIP_B = new DataStore.DataKey("skipB");

    private final Step a = new Step();
    private final Step b = new Step();
    private final Step c = new Step();
    private final List<Step> shown = new ArrayList<>();
    private final List<String> returned = new ArrayList<>();
    private WizardInterpreter wizard;
    private Step first;
    private final TransitionListener listener = new TransitionListener() {
        @Override public void onStepChanged(Step step) { shown.add(step); }
        @Override public void onEventSent(EventInfo evt) { returned.add(evt.getName()); }
        @Override public void onTransition(Event actualEvent) { }
    };

    @Before
    public void setUp() {
        b.setEnterCondition(Conditions.not(context -> Boolean.TRUE.equals(context.get(SKIP_B))));
        StepTreeBuilder builder = new StepTreeBuilder();
        builder.addStep(a).transitionFrom(StepTreeBuilder.EventSource.FROM_CURRENT).mark();
        builder.addStepDefault(b);
        builder.addStepDefault(c);
        builder.addStepDefault(WizardSteps.returnStep());
        first = builder.getFirstStep();
        wizard = new WizardInterpreter();
        wizard.setInitialTransition(Transitions.stepTransition(first));
        wizard.addListener(listener);
    }

    @Test
    public void savedWizardResumesAtItsStep() {
        wizard.start();
        wizard.postEvent(Event.NEXT);
        wizard.postEvent(Event.NEXT);
        BinaryWriter saved = new BinaryWriter();
        wizard.writeTo(saved);
        WizardInterpreter restored = new WizardInterpreter();
        restored.setInitialTransition(Transitions.stepTransition(first));
        restored.addListener(listener);
        restored.readFrom(new BinaryReader(saved.toByteArray()));
        shown.clear();
        restored.postEvent(Event.BACK);
        restored.postEvent(Event.NEXT);
        restored.postEvent(Event.NEXT);
        assertEquals(List.of(b, c), shown);
        assertEquals(List.of("next"), returned);
    }

    @Test
    public void nextAndBackMoveThroughTheStepsAndTheLastNextEndsTheWizard() {
        wizard.start();
        wizard.postEvent(Event.NEXT);
        wizard.postEvent(Event.BACK);
        assertEquals(List.of(a, b, a), shown);
        wizard.postEvent(Event.NEXT);
        wizard.postEvent(Event.NEXT);
        wizard.postEvent(Event.NEXT);
        assertSame(c, shown.get(shown.size() - 1));
        assertEquals(List.of("next"), returned);
    }

    @Test
    public void enterConditionSkipsAStepBothWays() {
        wizard.start();
        wizard.getDataStore().put(SKIP_B, true);
        wizard.postEvent(Event.NEXT);
        wizard.postEvent(Event.BACK);
        assertEquals(List.of(a, c, a), shown);
    }

    @Test
    public void eventWithoutTransitionOrRefusedByTheStepIsIgnored() {
        Step guarded = new Step() {
            @Override public boolean isEventAllowed(DataStore context, EventInfo event) { return false; }
        };
        guarded.setTransition(Event.NEXT, Transitions.stepTransition(a));
        wizard.setInitialTransition(Transitions.stepTransition(guarded));
        wizard.start();
        wizard.postEvent(new Event("unknown"));
        wizard.postEvent(Event.NEXT);
        assertEquals(List.of(guarded), shown);
    }
}
