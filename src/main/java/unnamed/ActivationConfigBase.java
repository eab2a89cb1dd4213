/*
 * Base for carrier activation setups: subclasses register handler modules through the inherited
 * scopes and fill the activation item repository with menu items, pages and a summary. Each menu
 * method returns a new, unbuilt ActivationItemBuilder preset for one route (web buy or renew,
 * license key, trial, inline trial, store purchase, app market, resync). A subclass can change
 * that builder before addMenuItem or removeMenuItem builds it, as with
 * setCategory(ActivationGroup.RENEW) on the renew item.
 */
package unnamed;

import com.quanorix.ems.R;

public class ActivationConfigBase extends BaseModule {

    /**
     * Nothing to configure by default; subclasses override this.
     */
    public boolean configure() {
        return true;
    }

    /**
     * The activation setup that the configuration fills: menu items, pages and summary.
     */
    protected ActivationItemRepository activationUi() {
        // Nothing is cached here, so every helper below works on whatever repository the registry
        // returns at the time of the call.
        return ComponentRegistry.get(ActivationItemRepository.class);
    }

    protected ActivationItemRepository getPages() {
        return activationUi();
    }

    /**
     * The handlers of the main scope.
     */
    protected ModuleBuilder getHandlers() {
        return defaultScope();
    }

    protected ModuleBuilder forScope(ModuleScope scope) {
        return scope(scope);
    }

    /**
     * The item is built at this point, so builder changes made after the call do not reach the
     * repository.
     */
    protected void addMenuItem(ActivationItem.ActivationItemBuilder itemBuilder) {
        activationUi().addItem(itemBuilder.build());
    }

    protected void removeMenuItem(ActivationItem.ActivationItemBuilder itemBuilder) {
        // Removal also goes through a fresh build, so the item passed is a new object with the
        // builder's settings; for resyncMenu it is the one keyed LICENSE_RESYNC_KEY.
        activationUi().removeItem(itemBuilder.build());
    }

    /**
     * Hidden (INVISIBLE), inline and external; it shares the activate command and icon with
     * renewLicenseMenu and differs only in module, caption and description.
     */
    protected ActivationItem.ActivationItemBuilder buyLicenseMenu() {
        return new ActivationItem.ActivationItemBuilder()
                .setInline()
                .setModule(ProductModule.WEB_ACTIVATION)
                .setCommand(AntitheftSettingKeys.activate)
                .setExternal()
                .setAppearance(R.string.activation_web_buy_license_menu_caption, R.string.activation_web_buy_license_menu_description, R.drawable.menu_icon_purchase)
                .setCategory(ActivationGroup.INVISIBLE);
    }

    protected ActivationItem.ActivationItemBuilder renewLicenseMenu() {
        return new ActivationItem.ActivationItemBuilder()
                .setInline()
                .setModule(ProductModule.WEB_RENEW)
                .setCommand(AntitheftSettingKeys.activate)
                .setExternal()
                .setAppearance(R.string.activation_web_renew_license_menu_caption, R.string.activation_web_renew_license_menu_description, R.drawable.menu_icon_purchase)
                .setCategory(ActivationGroup.INVISIBLE);
    }

    /**
     * Opens KeyActivationPage under EXISTING_LICENSE; 0 is passed where the web items give a
     * description resource.
     */
    protected ActivationItem.ActivationItemBuilder enterKeyMenu() {
        return new ActivationItem.ActivationItemBuilder()
                .setPage(KeyActivationPage.class)
                .setModule(ProductModule.LICENSE_KEY_ACTIVATION)
                .setCommand(AntitheftSettingKeys.activateKey)
                .setAppearance(R.string.activation_enter_license_key, 0, R.drawable.menu_icon_license_key)
                .setCategory(ActivationGroup.EXISTING_LICENSE);
    }

    /**
     * Immediate item opening WebActivationPage, listed under NEW_LICENSE.
     */
    protected ActivationItem.ActivationItemBuilder trialMenu() {
        return new ActivationItem.ActivationItemBuilder()
                .setPage(WebActivationPage.class)
                .setModule(ProductModule.TRIAL_ACTIVATION)
                .setCommand(AntitheftSettingKeys.activateTrial)
                .setImmediate()
                .setAppearance(R.string.activation_trial_menu, 0, R.drawable.ic_action_trial)
                .setCategory(ActivationGroup.NEW_LICENSE);
    }

    /**
     * Reuses every trialMenu setting, then overrides the category to INVISIBLE, marks it inline
     * and adds a fixed key that the plain trial item lacks; the later setter wins, so the order of
     * calls matters.
     */
    protected ActivationItem.ActivationItemBuilder inlineTrialMenu() {
        return trialMenu().setCategory(ActivationGroup.INVISIBLE)
                .setInline()
                .setKey("INLINE_TRIAL_ACTIVATION");
    }

    protected ActivationItem.ActivationItemBuilder googlePlayBuyMenu() {
        return new ActivationItem.ActivationItemBuilder()
                .setPage(ExternalActivationPage.class)
                .setModule(ProductModule.GOOGLE_PLAY_BUY_NEW_ACTIVATION)
                .setCommand(AntitheftSettingKeys.activateGooglePlay)
                .setAppearance(R.string.activation_google_play_buy_caption, R.string.activation_google_play_buy_description, R.drawable.menu_icon_purchase)
                .setCategory(ActivationGroup.INVISIBLE);
    }

    /**
     * Unlike the other menu items, no module or appearance is set: only page, command, key, inline
     * and the hidden category.
     */
    protected ActivationItem.ActivationItemBuilder appMarketMenu() {
        return new ActivationItem.ActivationItemBuilder()
                .setPage(ExternalActivationPage.class)
                .setCommand(SettingProperties.appMarketActivationProp)
                .setKey("INLINE_APP_MARKET_ACTIVATION")
                .setInline()
                .setCategory(ActivationGroup.INVISIBLE);
    }

    /**
     * Disabled item keyed LICENSE_RESYNC_KEY on the licenseResync event; the renew and info-page
     * setups pass it to removeMenuItem.
     */
    protected ActivationItem.ActivationItemBuilder resyncMenu() {
        return new ActivationItem.ActivationItemBuilder()
                .setCommand(ExtendedEventTypes.licenseResync)
                .setKey("LICENSE_RESYNC_KEY")
                .setEnabled(false);
    }

    /**
     * Shares the licenseResync command with resyncMenu but has its own key, does not call
     * setEnabled(false), and sits in the hidden category.
     */
    protected ActivationItem.ActivationItemBuilder resyncErrorsMenu() {
        return new ActivationItem.ActivationItemBuilder()
                .setCommand(ExtendedEventTypes.licenseResync)
                .setKey("LICENSE_RESYNC_PROPAGATE_ERRORS_KEY")
                .setCategory(ActivationGroup.INVISIBLE);
    }

    protected ActivationSummary.SummaryBuilder newInfoBuilder() {
        return new ActivationSummary.SummaryBuilder();
    }

    /**
     * Unlike newInfoBuilder, starts with the standard top and bottom texts, icon 0 and hidden, so
     * setVisible(true) is needed to show it.
     */
    protected ActivationSummary.SummaryBuilder defaultInfoBuilder() {
        return new ActivationSummary.SummaryBuilder()
                .setTopInfo(R.string.activation_top_info)
                .setBottomInfo(R.string.activation_bottom_info)
                .setIcon(0)
                .setVisible(false);
    }

}
