/*
 * Registers eleven customer care case types, with ids 1 to 11, as static constants. Registration
 * happens as a side effect of initialising these fields when the class is initialised. Each
 * registerType call takes a numeric id, a localised category string resource, a fixed label and
 * the category's issue types. Every issue list starts with IssueType.createDefault() and is
 * followed by specific issues. Each specific issue pairs a localised string resource with a short
 * code.
 */
package unnamed;

import com.quanorix.ems.R;

/**
 * Customer care issue categories used by {@link CustomerCareForm}.
 */
public class CustomerCareIssues extends CaseTypes {
	/**
	 * The arguments are, in order: the case id, the localised category title, a fixed English
	 * label, and the issue entries.
	 */
	private static final CaseType activationIssue = registerType(
		1, R.string.customer_care_issue_activation, "Activation",
		IssueType.createDefault(),
		new IssueType(R.string.customer_care_issue_activation_0, "Actfail"),
		new IssueType(R.string.customer_care_issue_activation_1, "Actnotres"),
		new IssueType(R.string.customer_care_issue_activation_2, "Otheractivate")
	);

	private static final CaseType antispamIssue = registerType(
		2, R.string.customer_care_issue_antispam, "Antispam",
		IssueType.createDefault(),
		new IssueType(R.string.customer_care_issue_antispam_0, "Asblocking"),
		new IssueType(R.string.customer_care_issue_antispam_1, "Otherantispam")
	);

	private static final CaseType antitheftIssue = registerType(
		3, R.string.customer_care_issue_antitheft, "Anti-Theft",
		IssueType.createDefault(),
		new IssueType(R.string.customer_care_issue_antitheft_0, "ATSIM"),
		new IssueType(R.string.customer_care_issue_antitheft_1, "ATSMS"),
		new IssueType(R.string.customer_care_issue_antitheft_2, "Otherantitheft")
	);

	private static final CaseType passwordIssue = registerType(
		4, R.string.customer_care_issue_pasword, "Security password",
		IssueType.createDefault(),
		new IssueType(R.string.customer_care_issue_username_0, "SPunlock"),
		new IssueType(R.string.customer_care_issue_username_1, "SPPwrst"),
		new IssueType(R.string.customer_care_issue_username_2, "Othersecpassword")
	);

	private static final CaseType auditIssue = registerType(
		5, R.string.customer_care_issue_security_audit, "Device management",
		IssueType.createDefault(),
		new IssueType(R.string.customer_care_issue_security_0, "SAdata"),
		new IssueType(R.string.customer_care_issue_security_1, "Othersecaudit")
	);

	private static final CaseType uninstallIssue = registerType(
		6, R.string.customer_care_issue_uninstallation, "Uninstallation",
		IssueType.createDefault(),
		new IssueType(R.string.customer_care_issue_uninnstall_0, "Uninstallfails"),
		new IssueType(R.string.customer_care_issue_uninnstall_1, "Otheruninstall")
	);

	private static final CaseType threatIssue = registerType(
		7, R.string.customer_care_issue_threat_errors, "Threats & Error messages",
		IssueType.createDefault(),
		new IssueType(R.string.customer_care_issue_thread_0, "Threatissue"),
		new IssueType(R.string.customer_care_issue_thread_1, "Falsepositive"),
		new IssueType(R.string.customer_care_issue_thread_2, "OtherThreat")
	);

	private static final CaseType updateIssue = registerType(
		8, R.string.customer_care_issue_update, "Update",
		IssueType.createDefault(),
		new IssueType(R.string.customer_care_issue_update_0, "UPDfails"),
		new IssueType(R.string.customer_care_issue_update_1, "Otherupdate")
	);

	private static final CaseType antiphishingIssue = registerType(
		9, R.string.customer_care_issue_antiphishing, "Anti-Phishing",
		IssueType.createDefault(),
		new IssueType(R.string.customer_care_issue_antiphishing_0, "APBrowser"),
		new IssueType(R.string.customer_care_issue_antiphishing_1, "APWebsite"),
		new IssueType(R.string.customer_care_issue_antiphishing_2, "Otherantiphishing")
	);

	/**
	 * Has only the default entry and one specific issue, the fewest of any category.
	 */
	private static final CaseType otherIssue = registerType(
		10, R.string.customer_care_issue_other, "Other program issue",
		IssueType.createDefault(),
		new IssueType(R.string.customer_care_issue_other_2, "Otherprog")
	);

	private static final CaseType marketIssue = registerType(
		11, R.string.customer_care_issue_market, "Other program issue",
		IssueType.createDefault(),
		new IssueType(R.string.customer_care_issue_market_0, "Marketactfail"),
		new IssueType(R.string.customer_care_issue_market_1, "Marketbuyfail"),
		new IssueType(R.string.customer_care_issue_market_2, "Othermarket")
	);
}
