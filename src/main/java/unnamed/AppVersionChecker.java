package unnamed;

/**
 * Checks for application version change and notifies about if it is app first run or update.
 */
public class AppVersionChecker extends AbstractHandlerOwner
{
	/**
	 * On app start.
	 */
	@Override
	public void onStart()
	{
		super.onStart();

		checkVersionChange();
	}

	/**
	 * Checks for change of app version and notifies about it if needed.
	 */
	private void checkVersionChange()
	{
		int lastApplicationVersionCode = Settings3.getValue(PrefKeys.LAST_VERSION_CODE);
		int currentApplicationVersionCode = Components.getComponent(AppIcons.class).getVersionCode();

		// The stored code is updated before any event is posted, so a later start with the same
		// version posts nothing.
		if (lastApplicationVersionCode != currentApplicationVersionCode)
		{
			Settings3.setValue(PrefKeys.LAST_VERSION_CODE, currentApplicationVersionCode);

			// installation
			if (lastApplicationVersionCode == 0)
			{
				AppContext.log(ApplicationLog.class, "AI: ", currentApplicationVersionCode);
				CommandBus.post(ExtendedEventTypes.APP_INSTALLED);
			}
			// update
			else if (lastApplicationVersionCode < currentApplicationVersionCode)
			{
				AppContext.log(ApplicationLog.class, "AU: ", lastApplicationVersionCode, currentApplicationVersionCode);
				CommandBus.post(ExtendedEventTypes.APP_UPDATED);
			}
		}
	}
}
