/*
 * Shows the bundled EULA page in a help web view, announces on the command bus that it was shown,
 * and closes when the toolbar button or the page's OK button is pressed. The same HelpWebView
 * instance serves as both controller and fragment. Wizard events and the wizard controller are not
 * used by this page.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;


/**
 * Displays the EULA
 */
@AnalyticsName("Eula - Detail")
public class EulaPage extends BasePage implements WizardPage {

    private HelpWebView helpView = new HelpWebView(R.layout.eulaPage);

    private String eulaUrl = "file:///android_asset/eula.htm";


    @Override
    public BaseContentFragment getController() {
        // Both accessors return the single HelpWebView created with the page, so each call yields
        // the same view object.
        return consumeRestoreFlag();
    }

    @Override
    public BaseController getFragment() {
        return consumeRestoreFlag();
    }

    public HelpWebView consumeRestoreFlag() {
        return helpView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.eulaTitle);

        CommandBus.dispatch(EventTypes.eulaShown);
        // The URL goes through UrlOverrideClient first, so the asset is read via ResourceText.
        // bindViews must already have run, since it creates that client.
        helpView.loadUrl(eulaUrl);
        addCloseButton();

        // The page itself receives the web view's clicks, and onItemClick routes them.
        helpView.setClickListener(this);
    }

    protected void addCloseButton() {
        setButtons(ToolbarButtons.toolbarButton1, null);
    }


    @Override
    public void onItemClick(int senderId) {
        // Either toolbarButton1 or the layout's okButton closes the page, while any other id is
        // passed to the base page.
        if (senderId == ToolbarButtons.toolbarButton1.getId()
                || senderId == R.id.okButton) {
            goBack();
        } else {
            super.onItemClick(senderId);
        }
    }

    @Override
    public boolean handleEvent(EventInfo event) {
        // Reports every event as handled, so no wizard event is processed further by this page.
        return true;
    }

    @Override
    public void setWizardController(WizardController wizardController) {
    }

}
