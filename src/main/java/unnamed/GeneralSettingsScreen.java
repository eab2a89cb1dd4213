/*
 * Main settings page built on a MainMenuSettingsPage. On attach it sets the help link and shows or
 * hides the offers item by the Google Play config flag. It also shows the beta item when a stored
 * flag is true and fills the language selector. Menu clicks navigate to the beta or
 * uninstall-questionnaire pages or run the export command, and the offers switch writes its state
 * back through EventDispatcher.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class GeneralSettingsScreen extends SettingsMenuPage {
    public GeneralSettingsScreen() {
    }

    @Override
    public BaseContentFragment getController() {
        return this.getMainMenu();
    }

    @Override
    public BaseController getFragment() {
        return this.getMainMenu();
    }

    @Override
    public AbstractMenuFragment getMenu() {
        return this.getMainMenu();
    }

    @Override
    protected AbstractMenuFragment createMenu() {
        return this.consumeRestoreFlag();
    }

    /**
     * Each call builds a new MainMenuSettingsPage for createMenu; getMainMenu casts the base
     * class's menu back to this type.
     */
    protected MainMenuSettingsPage consumeRestoreFlag() {
        return new MainMenuSettingsPage();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        this.setHelpUrl(HelpUrls.settingsUrl);
        this.updateSecurityStatus();
        this.updateVersionStatus();
        this.getMainMenu().setLanguages(LanguageManager.getLanguages(),
                LanguageManager.findRule(Settings3.getValue(PrefKeys.LANGUAGE)), (id, language) -> {
                    // Picking a language sends its locale code to CHANGE_LANGUAGE and then reloads
                    // the page fragment.
                    CommandBus.executeWith(NotificationCommands.CHANGE_LANGUAGE, language.getLocaleCode());
                    this.getPageFragment().reload();
                });
    }

    private void updateSecurityStatus() {
        // With Google Play disabled, the offers item is hidden instead of receiving an overlay
        // state.
        Boolean isGooglePlayEnabled = EmsConfig.getCurrent().googlePlayEnabled;
        if (isGooglePlayEnabled) {
            this.getMainMenu().findExpandableItem(R.id.offers_enable).setOverlayVisible(EventDispatcher.get(NotificationCommands.anyToBooleanCommand).getValue());
        } else {
            this.getMainMenu().hideOffersItem();
        }

    }

    private void updateVersionStatus() {
        Boolean isJoinBetaEnabled = EventDispatcher.get(PairSettings.dealDeactivatedSetting).getValue();
        // A null or false value leaves the beta item untouched; only true calls showBetaItem.
        if (isJoinBetaEnabled != null && isJoinBetaEnabled) {
            this.getMainMenu().showBetaItem();
        }

    }

    public MainMenuSettingsPage getMainMenu() {
        return (MainMenuSettingsPage) super.getMenu();
    }

    @Override
    public void onToggled(SwitchMenuItem sender) {
        if (sender.getRootId() == R.id.offers_enable) {
            EventDispatcher.set(NotificationCommands.booleanToAnyCommand, sender.isChecked());
        } else {
            super.onToggled(sender);
        }

    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == R.id.join_beta) {
            this.navigateTo(BetaJoinScreen.class);
        } else if (senderId == R.id.change_language) {
            this.getMainMenu().openLanguageSelector();
        } else if (senderId == R.id.settings_export) {
            CommandBus.execute(LicenseProperties.PROPERTY_707);
        } else if (senderId == R.id.settings_uninstall) {
            this.navigateTo(UninstallQuestionnairePage.class);
        } else {
            super.onItemClick(senderId);
        }

    }
}
