package unnamed;

/**
 * The help pages of the Anti-Theft screens, by topic.
 */
public interface HelpTopics {
    HelpPage TRUSTED_FRIENDS = HelpPages.TRUSTED_FRIENDS;
    HelpPage SMS_COMMANDS = HelpPages.SMS_COMMANDS;
    HelpPage TRUSTED_SIM_CARDS = HelpPages.TRUSTED_SIM;
    HelpPage CONTACT_DETAILS = HelpPages.CONTACT_DETAILS;
    HelpPage SIM_GUARD = HelpPages.SIM_GUARD;
    HelpPage ANTITHEFT_SETTINGS = HelpPages.SETTINGS;
}
