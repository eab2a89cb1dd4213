/*
 * Help page constants, each a HelpPage built from an .htm file name; as interface fields they are
 * implicitly public static final.
 */
package unnamed;

public interface HelpPages2 {
	HelpPage callFilterHelpUrl  = new HelpPage ("sms_call_filter.htm");
	HelpPage rulesHelpUrl      = new HelpPage ("sms_call_filter_rules.htm");
	HelpPage addRuleHelpUrl    = new HelpPage ("sms_call_filter_rules_add.htm");
	HelpPage historyHelpUrl    = new HelpPage ("sms_call_filter_history.htm");
}
