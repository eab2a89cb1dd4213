/*
 * Controls the anti-phishing accessibility page. attachPage routes the AccessibilityEnablePage
 * clicks back here, loads the stored ignore flag into its checkbox and sets the page status. A
 * checkbox click stores the flag and recomputes the status, and the allow button opens the system
 * accessibility settings with a tips page over them. When the service becomes enabled, the
 * anti-phishing module is reopened.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

/**
 * Antiphishing page asking the user to enable the accessibility service.
 *
 */
public class AntiphishingPageController extends BasePage {
    private AccessibilityEnablePage accessibilityPage = new AccessibilityEnablePage();

    public AccessibilityEnablePage consumeRestoreFlag()
    {
        return this.accessibilityPage;
    }

    @Override
    public void attachPage(final PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.tile_antiphishing);

        // The page's views must already be bound, because setIgnored and isIgnored use the
        // checkbox found in bindViews.
        consumeRestoreFlag().setController(this);

        boolean isIssueIgnored = CommandBus.getValue(SettingCommands.accessibilityIssueIgnored).getResult().booleanValue();
        consumeRestoreFlag().setIgnored(isIssueIgnored);

        updateStatus();
    }

    @Override
    public void onItemClick(int senderID) {
        if (senderID == R.id.ignore_issue) {
            // The setting is written from the checkbox's new state, and the status is then
            // recomputed from that same state.
            CommandBus.setValue(SettingCommands.setAccessibilityIssueIgnored, Boolean.valueOf(consumeRestoreFlag().isIgnored()));
            updateStatus();
        } else if (senderID == R.id.allow_button) {
            openAccessibilitySettings();
        }
        // The base handling runs for every click, after the page's own handling.
        super.onItemClick(senderID);
    }

    @Handler(declaredIn=AppCommands.class, key="${375}")
    public void onAccessibilityStateChanged(boolean isEnabled) {
        if (isEnabled)
            navigateToAntiphishing();
    }

    private void openAccessibilitySettings()
    {
        SettingsNavigator.openAccessibilitySettings();
        MainThreadScheduler.getInstance().postDelayed(new Task() {
            @Override
            public void run() {
                WarningDialogLauncher.showPage(AccessibilityTipsProvider.class);
            }
        }, 300L);
    }

    private void navigateToAntiphishing() {
        // Any dialogs still open are dismissed before the module path is opened.
        MainThreadScheduler.getInstance().postDelayed(new Task() {
            @Override
            public void run() {
                WarningDialogLauncher.dismissAll();
                WarningDialogLauncher.openPath(GuiModuleNavigationPath.create(PageModules.ModuleId.ANTIPHISHING));
            }
        }, 500L);
    }

    private void updateStatus() {
        boolean isAccessibilityEnabled = CommandBus.getValue(AppCommands.accessibilityServiceEnabled).booleanValue();
        Severity status = Severity.NORMAL;
        // Example: with accessibility off and the checkbox clear, the result is
        // ATTENTION_REQUIRED. Checking the box gives NORMAL even though the service is still off.
        if ((!isAccessibilityEnabled) && (!consumeRestoreFlag().isIgnored())) {
            status = Severity.ATTENTION_REQUIRED;
        }
        setPageStatus(status);
    }

    /**
     * Both accessors return the same AccessibilityEnablePage instance.
     */
    @Override
    public BaseContentFragment getController()
    {
        return consumeRestoreFlag();
    }

    @Override
    public BaseController getFragment()
    {
        return consumeRestoreFlag();
    }
}
