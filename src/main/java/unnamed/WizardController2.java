/*
 * Hosts a wizard as one page. A WizardInterpreter runs the step graph built by a
 * TransitionFactory, and showStep swaps a step's page into a WizardLayoutFragment. The controller
 * is available to steps through the interpreter's parameters under
 * OpenPageStep.WIZARD_CONTROLLER_KEY. Every shown step gets a fresh WizardNavigationContext, and
 * closing the old one stops a replaced page or header from still sending events to the
 * interpreter. Button and back clicks become NEXT, SKIP or BACK events. Saved state holds the
 * factory class and the interpreter's serialized stack, and restoreState must run before
 * attachPage for the flow to resume rather than restart.
 */
package unnamed;

import unnamed.DataStore.DataKey;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Controller that handles new instance of wizard.
 *
 */
public abstract class WizardController2 extends BasePage implements TransitionListener, WizardPage {
    /**
     * Kept only so saveState can record the factory class. A factory handed in through
     * setTreeBuilder is not saved.
     */
    private Class<? extends TransitionFactory> treeBuilderClass;
    private TransitionFactory treeBuilder;
    private WizardNavigationContext navigationContext;
    /**
     * Page of the step on screen; set by showStep and cleared in cleanUp.
     */
    private WizardPage currentPage;
    /**
     * Header controller class of the last shown step. updateHeader compares it by identity to
     * reuse the header across steps.
     */
    private Class<? extends WizardPageController> headerControllerClass;
    private WizardPageController headerController;


    /**
     * Set by applyStepFlags for each step and matched against click codes in onItemClick. Null
     * when the step shows no such button.
     */
    private PageButton nextButton;
    private PageButton backButton;

    private final WizardInterpreter interpreter = new WizardInterpreter();
    /**
     * When true, applyStepFlags locks the header of every step page.
     */
    private boolean ownsPage = false;
    private boolean trackingEnabled = true;
    /**
     * Set once the interpreter holds a flow, either restored from saved bytes or started by
     * attachPage. After that, attachPage resumes the current step instead of starting over.
     */
    private boolean stateRestored = false;

    /**
     * Wizard layout.
     */
    private final WizardLayoutFragment layout;

    /**
     * Fires the back event on the wizard when the page navigates back.
     */
    private final WizardBackListener pageListener;

    @Override
    public BaseContentFragment getController() {
        return getLayout();
    }

    @Override
    public BaseController getFragment() {
        return getLayout();
    }

    public WizardController2() {
        // createLayout runs here, before any subclass field initializers, so overrides cannot rely
        // on subclass fields.
        layout = createLayout();
        pageListener = new WizardBackListener(this);
        // Registering as a listener routes the interpreter's start and return notifications to
        // onTransition and onEventSent.
        interpreter.putParameter(OpenPageStep.WIZARD_CONTROLLER_KEY, this);
        interpreter.addListener(this);
    }

    protected WizardLayoutFragment createLayout() {
        return new WizardLayoutFragment();
    }

    public WizardLayoutFragment getLayout() {
        return layout;
    }

    public void setTreeBuilder(TransitionFactory treeBuilder) {
        this.treeBuilder = treeBuilder;
    }

    public void setTreeBuilderClass(Class<? extends TransitionFactory> treeBuilderClass) {
        this.treeBuilderClass = treeBuilderClass;
        // The instance is built right away and replaces any factory set earlier.
        treeBuilder = ObjectFactory.createInstance(TransitionFactory.class, this.treeBuilderClass);
    }

    /**
     * Falls back to createTransitionFactory while no factory is held. When that also yields null,
     * each call logs an error and returns null, and initInterpreter and tracking then skip their
     * work.
     */
    protected TransitionFactory getTreeBuilder() {
        TransitionFactory result = null;
        if (treeBuilder == null) {
            treeBuilder = createTransitionFactory();
        }
        if (treeBuilder != null) {
            result = treeBuilder;
        } else {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${634}"});
        }
        return result;
    }


    /**
     * Wizards that build their flow themselves return its factory here. It is asked for only
     * when no builder was set.
     */
    protected TransitionFactory createTransitionFactory() {
        return null;
    }

    /**
     * Whether the wizard's pages are reported to analytics; on by default.
     */
    public void setTrackingEnabled(boolean enabled) {
        this.trackingEnabled = enabled;
    }

    public void setOwnsPage(boolean owns) {
        this.ownsPage = owns;
    }


    @Override
    public void checkAutoRefresh() {
        BasePage currentPage = getCurrentPage();
        if (currentPage != null) {
            currentPage.checkAutoRefresh();
        }
    }

    /**
     * Produces state that restoreState turns back into setTreeBuilderClass, so a wizard can be
     * opened from state naming only its factory class. With no interpreter bytes present,
     * attachPage then starts the flow fresh.
     */
    public static StateWriter<StateKey> createSavedTreeBuilderState(
            Class<? extends TransitionFactory> wizardTreeBuilderClass) {
        StateWriter result = new StateWriter();
        result.putString(StateKey.WIZARD_TREE_BUILDER_CLASS, wizardTreeBuilderClass.getName());
        return result;
    }

    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        if (treeBuilderClass != null) {
            stateToSave.putString(StateKey.WIZARD_TREE_BUILDER_CLASS, treeBuilderClass.getName());
        }
        // The interpreter's whole stack of state machines is stored as one byte array under its
        // own key.
        BinaryWriter innerWizardswriter = new BinaryWriter();
        interpreter.writeTo(innerWizardswriter);
        stateToSave.putBytes(StateKey.WIZARD_INTERPRETER_STATE, innerWizardswriter.toByteArray());
    }

    /**
     * State API for saving controller and views.
     */
    public void saveStates(StateWriter<StateKey> controllerState, StateWriter<ArgumentKey> fragmentState) {
        // Expects a shown step: the current page is used without a null check.
        getCurrentPage().saveState(controllerState);
        getCurrentPage().getController().saveState(fragmentState);
    }

    public void saveState(StateWriter<StateKey> controllerState, StateWriter<ArgumentKey> fragmentState) {
        saveStates(controllerState, fragmentState);
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        if (stateToRestore.contains(StateKey.WIZARD_TREE_BUILDER_CLASS)) {
            try {
                // A class that can no longer be loaded is logged and skipped, leaving any factory
                // already set in place.
                Class cls = Class.forName(stateToRestore.getString(StateKey.WIZARD_TREE_BUILDER_CLASS));
                setTreeBuilderClass(cls);
            } catch (ClassNotFoundException e) {
                Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${635}", e});
            }
        }
        byte[] binaryData = stateToRestore.getBytes(StateKey.WIZARD_INTERPRETER_STATE);
        if (binaryData != null) {
            // The factory must be installed first: readFrom rebuilds the root state machine from
            // the initial transition and parameters that initInterpreter supplies.
            initInterpreter();
            BinaryReader reader = new BinaryReader(binaryData);
            interpreter.readFrom(reader);
            stateRestored = true;
        }
    }

    @Override
    public void attachPage(final PageFragment pageFrame) {
        super.attachPage(pageFrame);

        layout.setWizardListener(this);

        if (!stateRestored) {

            initInterpreter();

            // Marked before start so a later attachPage on this controller resumes the current
            // step instead of starting the flow again.
            stateRestored = true;

            interpreter.start();
        } else {
            // Resuming re-enters the current step of the innermost state machine.
            interpreter.completeCurrent();
        }
    }

    /**
     * Installs a new initial transition from the factory. The factory may add entries to the map
     * while building the transition. Those entries are copied into the interpreter's parameters
     * afterwards, next to the controller entry added in the constructor. Nothing is installed when
     * no factory is available.
     */
    protected final void initInterpreter() {
        TransitionFactory treeBuilder = getTreeBuilder();
        if (treeBuilder != null) {
            Map<DataKey, Object> wizardParameters = new HashMap<DataKey, Object>();
            interpreter.setDebugTag(treeBuilder.getClass().getSimpleName());
            interpreter.setInitialTransition(treeBuilder.createTransition(wizardParameters));
            for (Map.Entry<DataKey, Object> parameter : wizardParameters.entrySet()) {
                interpreter.putParameter(parameter.getKey(), parameter.getValue());
            }
        }
    }

    private void fireStartEvent() {
        interpreter.postEvent(Event.BACK);
    }

    @Override
    public void onItemClick(int senderId) {
        // Only the buttons applyStepFlags set for the current step can match. The back-side button
        // fires SKIP, and any other code goes to the current page's header bar.
        if (nextButton != null && senderId == nextButton.getCode()) {
            navigationContext.handleEvent(Event.NEXT);
        } else if (backButton != null && senderId == backButton.getCode()) {
            navigationContext.handleEvent(Event.SKIP);
        } else {
            BaseController.ClickListener currentPageClickListener = null;

            if (getCurrentPage() != null) {
                currentPageClickListener = getCurrentPage().getHeaderBar();
            }

            if (currentPageClickListener != null) {
                currentPageClickListener.onItemClick(senderId);
            }
        }
    }

    @Override
    public void onEventSent(EventInfo returnEvent) {
        // These listeners only receive returns from the outermost wizard, so this runs when the
        // whole wizard finishes. A wizard that runs as a step of another one passes the event on.
        if (parentWizard != null) {
            parentWizard.handleEvent(returnEvent);
            return;
        }
        goBack();
    }

    /**
     * The wizard this one runs in as a step, or null for a wizard of its own.
     */
    private WizardController parentWizard;

    @Override
    public void setWizardController(WizardController wizardController) {
        parentWizard = wizardController;
    }

    @Override
    public void onTransition(Event startEvent) {
    }

    @Override
    public void onStepChanged(Step step) {
    }

    /**
     * Requires a shown step, since currentPage is used directly.
     */
    public boolean handleEvent(EventInfo event) {
        return currentPage.handleEvent(event);
    }

    public <T extends BasePage> void showStep(Class<T> pageClass, OpenPageStep<T> step, DataStore context,
                                              StateReader<StateKey> controllerState,
                                              StateReader<ArgumentKey> fragmentState) {
        // The old context is closed first, so the previous page and header can no longer send
        // events. The new context is the one updateHeader and attachPage hand out.
        releaseListener();

        updateHeader(step);

        // A new page instance is created for every shown step, even when the class repeats.
        BasePage currentPageController = ObjectFactory.createInstance(BasePage.class, pageClass);

        getPageFragment().setButtonsEnabled(true);

        currentPage = (WizardPage) currentPageController;

        attachPage(step, controllerState, fragmentState);

        // Debug builds add a toolbar button that onAction maps to the debug-mode command.
        if (BuildInfo.isDebugBuild()) {
            ToolbarScreen actionBar = getPageFragment().getActionBar();
            actionBar.setActionListener(this);
            actionBar.addFixedButtons(PageButtons.listOf(new PageButton[]{ActionButtons.actionButton23}), false);
        }

        onStepShown();

        // Sent last, after the page is attached and onStepShown has run.
        handleEvent(Event.PAGE_OPENED);
    }

    private void attachPage(OpenPageStep<?> step, StateReader<StateKey> controllerState,
                            StateReader<ArgumentKey> fragmentState) {
        BasePage currentPageAsPageController = (BasePage) currentPage;
        // Back navigation on the page posts Event.BACK to the interpreter through pageListener and
        // fireStartEvent.
        currentPageAsPageController.setPageNavigation(pageListener);

        // Needs currentPage already set, since it may lock the page's header and bottom buttons.
        applyStepFlags(step);

        currentPage.setWizardController(navigationContext);

        // Saved controller state takes precedence. The step's initial state is used only on a
        // fresh open, and is copied through its bytes into a reader.
        if (controllerState != null) {
            currentPageAsPageController.restoreState(controllerState);
        } else {
            // if initial state is provided, initialize page with it
            if (step.getInitialState() != null) {
                StateWriter<StateKey> writer = step.getInitialState();
                StateReader reader = new StateReader(writer.toBytes());
                currentPageAsPageController.restoreState(reader);
            }
        }

        BaseContentFragment currentPageFragment = currentPageAsPageController.getController();

        // The screen's view is created here, before the page attaches and before fragment state is
        // restored at the end of this method.
        layout.showScreen(currentPageAsPageController, currentPageFragment);

        // The navigation control is enabled only if the step defines a BACK transition.
        getPageFragment().getActionBar().setNavEnabled(step.getTransition(Event.BACK) != null);

        currentPageAsPageController.attachPage(getPageFragment());


        // With no factory, getTreeBuilder logs an error and the page is not tracked.
        if (trackingEnabled && getTreeBuilder() != null) {
            Analytics.trackWizardPage(currentPageAsPageController.getPageFragment().getActivity(), getTreeBuilder().getClass(), currentPageAsPageController.getClass());
        }

        if (fragmentState != null) {
            currentPageAsPageController.getController().restoreState(fragmentState);
        }
    }

    protected void onStepShown() {

    }

    /**
     * Reuses the header while consecutive steps name the same controller class, or both name none;
     * the existing controller is only reattached, silently, to the new context. A different class
     * replaces the header, and null removes it.
     */
    private <T extends BasePage> void updateHeader(OpenPageStep<T> step) {
        Class<? extends WizardPageController> controllerClass = step.getControllerClass();
        if (controllerClass != headerControllerClass) {
            if (controllerClass != null) {
                headerController = ObjectFactory.createInstance(WizardPageController.class, controllerClass);
                layout.showHeader(headerController);
                headerController.attach(navigationContext);
            } else {
                layout.clearHeader();
                headerController = null;
            }
            headerControllerClass = controllerClass;
        } else {
            if (headerController != null) {
                headerController.attachSilently(navigationContext);
            }
        }
    }

    private void releaseListener() {
        if (navigationContext != null) {
            navigationContext.close();
        }
        this.navigationContext = new WizardNavigationContext();
    }

    @Override
    public AuthorizationMode getSessionScope() {
        // Falls back to the wizard's own value while no step page is shown; getActionKind below
        // works the same way.
        AuthorizationMode result = super.getSessionScope();
        if (currentPage instanceof BasePage) {
            result = ((BasePage) currentPage).getSessionScope();
        }

        return result;
    }

    @Override
    public AccessRight getActionKind() {
        AccessRight result = super.getActionKind();
        if (currentPage instanceof BasePage) {
            result = ((BasePage) currentPage).getActionKind();
        }
        return result;
    }

    @Override
    public void refreshHelpPage() {
        super.refreshHelpPage();
        if (currentPage instanceof BasePage) {
            ((BasePage) currentPage).refreshHelpPage();
        }
    }

    @Override
    public void onAction(int action) {
        // The debug button is checked first; other actions go to the step page.
        if (action == ActionButtons.actionButton23.getCode()) {
            CommandBus.dispatch(Settings2.DEBUG_MODE, DebugMode.APPLICATION_DEBUG);
        } else if (currentPage instanceof BasePage) {
            ((BasePage) currentPage).onAction(action);
        }
    }

    /**
     * Unchecked cast: the caller chooses T, and the result is null while no step is shown.
     */
    public <T extends BasePage & WizardPage> T getCurrentPage() {
        return (T) currentPage;
    }

    /**
     * Buttons are cleared first so codes from the previous step never match. Bottom buttons are
     * shown only with FLAG_SKIP_VALIDATION: a back-side button if the step has a SKIP transition,
     * and a next button if it has NEXT. Each defaults to a toolbar button unless the step supplies
     * its own through getEnterAnimation or getExitAnimation. For example, a flagged step with only
     * a NEXT transition shows just the next button. Without FLAG_RETAIN, the progress indicator is
     * hidden.
     */
    private void applyStepFlags(OpenPageStep<?> step) {
        int flags = step.getFlags();
        if (ownsPage) {
            ((BasePage) currentPage).setHeaderLocked(true);
        }
        backButton = null;
        nextButton = null;

        if ((OpenPageStep.FLAG_SKIP_VALIDATION & flags) != 0) {
            ((BasePage) currentPage).setBottomButtonsLocked(true);
            if (step.getTransition(Event.SKIP) != null) {
                backButton = ToolbarButtons.toolbarButton6;
                if (step.getEnterAnimation() != null) {
                    backButton = step.getEnterAnimation();
                }
            }
            if (step.getTransition(Event.NEXT) != null) {
                nextButton = ToolbarButtons.toolbarButton8;
                if (step.getExitAnimation() != null) {
                    nextButton = step.getExitAnimation();
                }
            }
            setButtons(backButton, nextButton);
        } else {
            hideBottomButtons();
        }

        if ((OpenPageStep.FLAG_RETAIN & flags) == 0) {
            layout.resetProgress();
        } else {
            updateProgress();
        }
    }

    public void updateProgress() {
        // WizardInterpreter's getCurrentWeight returns the total weight and getTotalWeight the progress.
        int totalProgressWeight = interpreter.getCurrentWeight();
        int currentProgressWeight = interpreter.getTotalWeight();
        layout.updateProgress(currentProgressWeight, totalProgressWeight);
    }

    @Override
    protected void cleanUp() {
        if (layout != null) {
            layout.onRelease();
        }
        if (currentPage != null) {
            if (currentPage instanceof BasePage) {
                ((BasePage) currentPage).destroy();
            }
            currentPage = null;
        }
        navigationContext = null;
        super.cleanUp();
    }

    /**
     * Per-step view of the wizard, given to the page and header. After close, events, onShow and
     * progress changes are ignored, so a page that outlives its step cannot move the flow.
     * getCurrentPage returns the wizard controller itself, not the step page.
     */
    class WizardNavigationContext implements WizardController {
        private boolean finished = false;

        @Override
        public BasePage getCurrentPage() {
            return WizardController2.this;
        }

        @Override
        public DataStore getDataStore() {
            return interpreter.getDataStore();
        }

        @Override
        public ValidityListener getSettings() {
            // Returns a new callback object on each call.
            return new ValidityCallback();
        }

        @Override
        public void handleEvent(EventInfo event) {
            if (!finished) {
                interpreter.handleEvent(event);
            }
        }

        @Override
        public EventInfo getPendingEvent() {
            return interpreter.getPendingEvent();
        }

        @Override
        public void onShow() {
            if (!finished) {
                interpreter.onShow();
            }
        }

        private void close() {
            finished = true;
        }

        @Override
        public WizardPageController getState() {
            // Reads the outer field at call time, so it reflects the header shown now, even for a
            // closed context.
            return headerController;
        }

        @Override
        public void setProgressState(ProgressState state) {
            // Only the loading state hides the indicator; other states are ignored here.
            if (!finished && state == ProgressState.ProgressLoading) {
                layout.resetProgress();
            }
        }
    }

    /**
     * Page navigation that fires the back event on the wizard.
     */
    public class WizardBackListener extends PageNavigation {
        private WizardController2 wizardController;

        public WizardBackListener(WizardController2 wizardController) {
            this.wizardController = wizardController;
        }

        @Override
        public void onBack() {
            fireStartEvent();
        }
    }

}
