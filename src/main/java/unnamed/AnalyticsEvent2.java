/*
 * Lists the analytics events the app can report. Each constant carries a category label, a
 * description and an EventCategory. Constants built with two arguments keep the UI_EVENT default
 * from the eventType field initializer. Constants built with three arguments replace that default
 * with SALES_EVENT or EXCEPTION_EVENT. The three getters expose these values to the code that
 * sends the event.
 */
package unnamed;

public enum AnalyticsEvent2 {
    // category: Installation
    INSTALLED_FROM_CAMPAIGN("Installation", "Installed from campaign", EventCategory.SALES_EVENT),
    /**
     * Built with two arguments, so its type stays UI_EVENT even though the constant above in the
     * same group is a SALES_EVENT.
     */
    STARTUP_WIZARD_TRIAL_ACTIVATION("Installation", "Startup wizard TRIAL activated"),
    STARTUP_WIZARD_FINISHED("Installation", "Startup wizard completed"),
    SPECIAL_OFFERS_ENABLED("Installation", "Special offers enabled"),

    // category: Activation
    PURCHASE_NEW("Activation", "New License purchased", EventCategory.SALES_EVENT),
    PURCHASE_RENEW("Activation", "renew License purchased", EventCategory.SALES_EVENT),
    /**
     * Every constant in the Activation group passes SALES_EVENT explicitly.
     */
    GP_PURCHASE_BUTTON("Activation", "Buy Button", EventCategory.SALES_EVENT),

    // category: Internal promotion
    NEW_SPECIAL_OFFER_AVAILABLE("Internal Promotion", "New special offer available", EventCategory.SALES_EVENT),
    /**
     * Both promotion constants are SALES_EVENT, like the purchase ones.
     */
    NEW_SPECIAL_OFFER_NOTIFICATION_ACTION("Internal Promotion", "Special offer notification - action", EventCategory.SALES_EVENT),

    //category: Antivirus
    ANTIVIRUS_MANUAL_UPDATE("Antivirus", "Manual update database"),
    /**
     * The Antivirus, Antispam, Settings, Antitheft and Reviews groups all use the two-argument
     * constructor, so each of them reports as UI_EVENT.
     */
    ANTIVIRUS_VIRUS_NAME("Antivirus", "Virus Name"),
    ANTIVIRUS_WHITE_LIST_FILES_INFO("Antivirus", "White List Files Info"),

    //category: Antispam
    ANTISPAM_ADD_RULE("Antispam", "Add Antispam Rule"),
    ANTISPAM_BLOCK_LAST_COMMUNICATION("Antispam", "Block last communication"),

    //category: Settings
    HELP_PAGE("Settings", "Help Page"),
    SEND_CUSTOMER_CARE_REQUEST("Settings", "Send Customer care request"),
    UNINSTALL_REASON("Settings", "Uninstall reason"),
    UNINSTALL_COMMENT("Settings", "Uninstall comment"),

    //category: Antitheft
    EVENT_SMS_COMMAND_FIND("Antitheft", "Find"),
    /**
     * The descriptions in this group name only the command; the category string supplies the
     * Antitheft context.
     */
    EVENT_SMS_COMMAND_REMOTE_RESET("Antitheft", "Remote Reset"),
    EVENT_SMS_COMMAND_RESET("Antitheft", "Reset"),
    EVENT_SMS_COMMAND_LOCK("Antitheft", "Lock"),
    EVENT_SMS_COMMAND_UNLOCK("Antitheft", "Unlock"),
    EVENT_SMS_COMMAND_WIPE("Antitheft", "Wipe"),
    EVENT_SMS_COMMAND_FACTORY_RESET("Antitheft", "Factory Reset"),
    EVENT_SMS_COMMAND_SIREN("Antitheft", "Siren"),

    //category: Reviews
    REVIEW_ONE_STAR("Reviews", "One star review"),
    REVIEW_TWO_STARS("Reviews", "Two stars review"),
    REVIEW_THREE_STARS("Reviews", "Three stars review"),
    REVIEW_FOUR_STARS("Reviews", "Four stars review"),
    REVIEW_FIVE_STARS("Reviews", "Five stars review"),


    // category: Error codes
    ECP_PORTAL_ERROR("Error codes", "ECP", EventCategory.EXCEPTION_EVENT),
    /**
     * Every constant from here to the end of the list passes EXCEPTION_EVENT.
     */
    RESET_APPLICATION_SETTINGS("Error codes", "Reset application settings", EventCategory.EXCEPTION_EVENT),
    NETWORK_INVALID_CERTIFICATE_DETAIL("Error codes", "Invalid certificate detail", EventCategory.EXCEPTION_EVENT),
    CLEANUP_MODULES_PROCEEDED("Error codes", "Cleanup modules proceeded", EventCategory.EXCEPTION_EVENT),
    VPN_ON_RESTRICTED_PROFILE("Error codes", "VPN on Restricted profile", EventCategory.EXCEPTION_EVENT),
    LOAD_SCANNER_FAILED("Error codes", "Load scanner failed", EventCategory.EXCEPTION_EVENT),
    UPDATE_FAILED_UNKNOWN_ERROR("Error codes", "Update failed - error", EventCategory.EXCEPTION_EVENT),
    UPDATE_FAILED_CLEANUP_UPDATER_FILES("Error codes", "Update failed - cleanup updater files", EventCategory.EXCEPTION_EVENT),
    ACTIVATION_MISSING_EMAIL("Error codes", "Activation - missing email account", EventCategory.EXCEPTION_EVENT),
    UPDATE_FAILED_UNAUTHORIZED("Error codes", "Update failed - unauthorized", EventCategory.EXCEPTION_EVENT),
    MARKET_ACTIVATION_FISHY_RESULT("Error codes", "Activation - fishy result", EventCategory.EXCEPTION_EVENT),
    MARKET_ACTIVATION_FAILED("Error codes", "Activation - get purchased license failed", EventCategory.EXCEPTION_EVENT),
    MARKET_CONSUME_TICKET_FAILED("Error codes", "Market - consuming ticket failed", EventCategory.EXCEPTION_EVENT),
    UNCONSUMED_TRANSACTION_FOUND("Error codes", "Activation - found unconsumed transaction", EventCategory.EXCEPTION_EVENT);

    /**
     * Not final because only one constructor assigns it. The initializer runs before either
     * constructor body, so the three-argument constructor's assignment replaces UI_EVENT, while
     * the two-argument constructor leaves it in place.
     */
    private EventCategory eventType = EventCategory.UI_EVENT;
    private final String description;
    /**
     * The group label is the first constructor argument in both constructors.
     */
    private final String category;

    /**
     * Leaves eventType at the UI_EVENT set by the field initializer.
     */
    AnalyticsEvent2(final String category, final String description) {
        this.category = category;
        this.description = description;
    }

    /**
     * The second argument is named action here but is stored as the description, so getDescription
     * returns it. A null eventType would be stored as given and replace the default.
     */
    AnalyticsEvent2(final String category, final String action, final EventCategory eventType) {
        this.category = category;
        this.description = action;
        this.eventType = eventType;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns UI_EVENT for every constant created with two arguments.
     */
    public EventCategory getEventType() {
        return eventType;
    }
}
