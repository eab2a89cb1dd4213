/*
 * Four license categories, plus three text key strings in a nested interface.
 */
package unnamed;

public enum LicenseCategory {	
	
	UNKNOWN,  FREE, PREMIUM, UNVERIFIED;
	
	
	public static interface LicenseCategoryTexts {
		String firstText  = "${768}";		
		String secondText = "${769}";		
		String thirdText  = "${770}";
	}		
}
