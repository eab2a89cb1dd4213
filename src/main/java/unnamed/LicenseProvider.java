package unnamed;

/**
 * Defines methods which are necessary for obtaining information about license
 * and its properties.
 */
public interface LicenseProvider extends ConfigLoaderContract {

	/**
	 * Obtains current license
	 */
	public License getLicense();

	/**
	 * The current license, whose user name and password authenticate requests to the servers.
	 */
	default License getProperties() {
		return getLicense();
	}

	/**
	 * The current license with its user name and activation code.
	 */
	default License getLicenseInfo() {
		return getLicense();
	}

	/**
	 * Sets last synchronization time
	 * 
	 * @param time
	 *            Last synchronization time
	 */
	void setLastSync(long time);

	/**
	 * Enables or disables premium features
	 * 
	 * @param enable
	 *            {@code true} If premium features should be enabled;
	 *            {@code false} otherwise.
	 */
	void setEnabled(boolean enable);

	/**
	 * Checks whether specified license is valid one.
	 * 
	 * @param props
	 *            License to check
	 */
	boolean checkLicense(License props);

	/**
	 * Checks whether current license holds feature which is defined in provided
	 * feature container
	 * 
	 * @param props
	 *            Container object containing licensed feature data
	 */
	boolean checkFeature(LicenseInfo2 props);

	/**
	 * Obtains license of specified category
	 * 
	 * @param category
	 *            License category
	 */
	License getLicenseFor(LicenseCategory category);

	/**
	 * Gets category of current license
	 */
	public LicenseCategory getLicenseType();

	/**
	 * States whether given license is expired
	 * 
	 * @param license
	 *            Analyzed license
	 */
	boolean isExpired(License license);

	/**
	 * Resets license data held by this provider
	 */
	public void reset();

	/**
	 * Checks if the provider has license of requested category
	 * 
	 * @param category
	 *            Category requested
	 */
	public boolean hasType(LicenseCategory category);

	public long getTimestamp();

	public LicenseType getStatus();

	boolean isActive();

	long getRemaining();

	/**
	 * LicenseController passes this to the activator as its forced-premium-expired flag.
	 */
	boolean isExpiringSoon();
}
