/*
 * Five severity levels in declared order, UNDEFINED first with ordinal 0.
 */
package unnamed;

public enum Severity {
	UNDEFINED, 
	ATTENTION_REQUIRED,
	SECURITY_RISK, 
	INFORMATION, 
	NORMAL
}
