package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

/**
 * A page of the activation wizard. It is opened with the purchase source the wizard runs for; its
 * right button sends NEXT with the page's activation argument ({@link #createArgs()}), its left
 * button goes back. In the startup wizard the pages show the alternate buttons.
 */
public abstract class ActivationBasePage extends AbstractWizardPage {
    protected final PageButton defaultLeftButton = ToolbarButtons.cancelButton;
    protected final PageButton alternateLeftButton = ToolbarButtons.closeButton;
    /** Labelled Next, under a code of its own: in the startup wizard the wizard's Next (the same label) would take the click. */
    protected final PageButton rightButton = PageButtons.create(R.id.activation_next, 0, R.string.toolbarButton8Label);
    protected final PageButton alternateRightButton = ToolbarButtons.SUBMIT;

    private PurchaseSource source;
    private boolean formValid = true;
    private BaseContentFragment pageContent;

    public static StateWriter<StateKey> forSource(PurchaseSource source) {
        StateWriter<StateKey> args = new StateWriter<>();
        args.putEnum(StateKey.PARAM_1, source);
        return args;
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        super.restoreState(stateToRestore);
        if (stateToRestore.contains(StateKey.PARAM_1)) {
            source = stateToRestore.getEnum(StateKey.PARAM_1, PurchaseSource.class);
        }
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        // The buttons follow the validity the page's form reports.
        getController().setValidationListener(new ValidityCallback() {
            @Override
            public void onValidityChanged(boolean isValid) {
                formValid = isValid;
                super.onValidityChanged(isValid);
            }
        });
    }

    /**
     * The content of the page, made once by {@link #createPageContent()}.
     */
    @Override
    public BaseContentFragment getController() {
        if (pageContent == null) {
            pageContent = (BaseContentFragment) createPageContent();
        }
        return pageContent;
    }

    /**
     * Builds the content of the page; pages that give their content otherwise build none.
     */
    protected Object createPageContent() {
        return new BaseContentFragment();
    }

    protected boolean isFormValid() {
        return formValid;
    }

    protected boolean useAlternateLeft() {
        return source == PurchaseSource.STARTUP;
    }

    protected boolean useAlternateRight() {
        return source == PurchaseSource.STARTUP;
    }

    /**
     * The argument the activation is started with; none by default.
     */
    protected Object createArgs() {
        return null;
    }

    @Override
    public void onItemClick(int senderId) {
        handleClick(senderId);
    }

    public void handleClick(int id) {
        if (id == rightButton.getCode() || id == alternateRightButton.getCode()) {
            sendEvent(new ParameterizedEvent<Object>(Event.NEXT, createArgs()));
        } else if (id == defaultLeftButton.getCode() || id == alternateLeftButton.getCode()) {
            sendEvent(Event.BACK);
        } else {
            super.onItemClick(id);
        }
    }
}
