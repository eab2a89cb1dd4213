/*
 * Holds one help page per activation variant as constants. As interface fields they are implicitly
 * public, static and final, so each HelpPage is built once when the interface is first used and is
 * then shared by the pages that set it.
 */
package unnamed;

public interface ActivationHelpPages {
    HelpPage firstPartnerHelp = new HelpPage("allo_activation.htm");
    HelpPage secondPartnerHelp = new HelpPage("orange_activation.htm");
    HelpPage thirdPartnerHelp = new HelpPage("telekom_activation.htm");
    HelpPage fourthPartnerHelp = new HelpPage("web_japan_activation.htm");
    HelpPage fifthPartnerHelp = new HelpPage("beeline_activation.htm");
    HelpPage sixthPartnerHelp = new HelpPage("beeline_kz_activation.htm");
    HelpPage seventhPartnerHelp = new HelpPage("tele2_activation.htm");
    HelpPage eighthPartnerHelp = new HelpPage("comfy_activation.htm");
    HelpPage ninthPartnerHelp = new HelpPage("o2_activation.htm");
}
