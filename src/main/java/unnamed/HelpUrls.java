/*
 * Holds shared HelpPage constants, each built from a help file name, one of them empty.
 */
package unnamed;

public interface HelpUrls {

	HelpPage emptyUrl = new HelpPage("");
	HelpPage settingsUrl = new HelpPage("settings.htm");
	HelpPage customerCareUrl = new HelpPage("customer_care.htm");

}
