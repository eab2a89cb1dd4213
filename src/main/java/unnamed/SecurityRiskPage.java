/*
 * Shows the security-risk screen for an unprotected browser, with the browser's application name
 * as header and SECURITY_RISK as page status. The name reaches the page through saved state built
 * by createParams and survives saveState and restoreState.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class SecurityRiskPage extends BasePage {

    private String browserPackage;

    private final SecurityRiskScreen screen = new SecurityRiskScreen();

    @Override
    public BaseContentFragment getController() {
        return getRiskScreen();
    }

    @Override
    public BaseController getFragment() {
        return getRiskScreen();
    }

    public SecurityRiskScreen getRiskScreen() {
        return screen;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        // A page opened without parameters keeps the default header.
        if (browserPackage != null) {
            setHeaderText(browserPackage);
        }
        setPageStatus(Severity.SECURITY_RISK);
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        super.restoreState(stateToRestore);
        // PARAM_1 holds the application name, not the package name.
        browserPackage = stateToRestore.getString(StateKey.PARAM_1);
    }

    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        super.saveState(stateToSave);
        stateToSave.putString(StateKey.PARAM_1, browserPackage);
    }

    /**
     * Vrati stavovy objekt daneho prehliadaca.
     *
     * @param browser Objekt prehliadaca.
     * @return Stavovy objekt.
     */
    public static StateWriter<StateKey> createParams(BrowserWrapper browser) {
        StateWriter<StateKey> params = new StateWriter<>();
        params.putString(StateKey.PARAM_1, browser.getApplicationName());
        return params;
    }
}
