/*
 * Three license types, plus three text key strings in a nested interface.
 */
package unnamed;

public enum LicenseType {
	UNDEFINED, FREE, PREMIUM;

	
	public static interface LicenseTypeTexts {		
		String firstText  = "${726}";		
		String secondText = "${727}";		
		String thirdText  = "${728}";	
	}
}
