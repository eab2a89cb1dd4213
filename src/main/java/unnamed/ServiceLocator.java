package unnamed;

/**
 * Use this service locator to access shared components.
 *
 * @deprecated use {@link ComponentRegistry2#getInstance()} {@link ComponentRegistry2#get(Class)}
 */
@Deprecated
public class ServiceLocator {

	/**
	 * Get component based on interface used as the key.
	 * @param iface Component interface.
	 * @return Instance implementing iface.
	 *
	 * @deprecated use {@link ComponentRegistry2#getInstance()} {@link ComponentRegistry2#get(Class)}
	 */
	@Deprecated
	public static <T extends LicenseStatusBase> T getComponent(Class<T> iface)
	{
		// Only types extending LicenseStatusBase can be requested. Every component fetched this
		// way, such as AppIconLoader, must extend it.
		return ComponentRegistry2.getInstance().get(iface);
	}
}
