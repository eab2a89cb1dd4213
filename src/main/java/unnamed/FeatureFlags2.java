/*
 * Static checks that each fetch the TelephonyInfo component from AppContext and return one of its
 * three boolean answers.
 */
package unnamed;

public class FeatureFlags2
{
	public static boolean isFirstFlagSet()
	{
		return AppContext.getComponent(TelephonyInfo.class).hasPhoneType();
	}

	public static boolean isSecondFlagSet()
	{
		return AppContext.getComponent(TelephonyInfo.class).hasMobileNetwork();
	}

	public static boolean isThirdFlagSet()
	{
		return AppContext.getComponent(TelephonyInfo.class).hasTelephonyFeature();
	}

	/**
	 * Makes the same call as isThirdFlagSet, so the two never disagree.
	 */
	public static boolean isTelephonySupported()
	{
		return isThirdFlagSet();
	}
}
