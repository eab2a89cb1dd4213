/*
 * Handles customer care traffic: support requests, password reset requests and the user details
 * that fill them. A send builds a SupportRequestTask from a SupportReportBuilder report and runs
 * it through TaskScheduler only when the network is connected. Results return through the task
 * listener and are posted on CommandBus. queueCustomerCareRequest instead schedules a
 * CUSTOMER_CARE_REQUEST command for later.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/*
 * Customer care module. Support obtaining and sending requests from customer.
 */
public class CustomerCareModule extends AbstractHandlerOwner
{
	public CustomerCareModule()
	{
	}

	@Override
	public ProductModule getHandlerType()
	{
		return ProductModule.CUSTOMER_CARE;
	}

	/**
	 * Sends support request in background thread when connection is available.
	 */
	@Handler(declaredIn = EventTypes.class, key = "${225}")
	private Boolean sendCustomerCareRequest(SupportRequest request)
	{
		// Becomes true once the task is started or is waiting on the log snapshot, not when the
		// request succeeds; offline it stays false and nothing is sent.
		Boolean requestSend = false;

		if (Components.getComponent(ConnectivityHelper.class).isNetworkConnected())
		{
			final SupportRequestTask task = new SupportRequestTask();

			task.setXmlData(SupportReportBuilder.buildSupportReport(request, LicenseUtils2.getLicenseType()));
			task.setAppLogEnabled(request.isAppLogEnabled());
			task.setBackupOnSdcardEnabled(request.isBackupOnSdcardEnabled());
			task.setListener(new WorkerTask.ResultListener()
			{
				@Override
				public void onResult(int resultCode, Object resultData)
				{
					boolean taskCorrect = false;

					// Only -3 counts as success; every other code posts false on
					// CUSTOMER_CARE_RESULT.
					switch (resultCode)
					{
						case -3:
							taskCorrect = true;
							break;
					}

					CommandBus.execute(EventTypes.CUSTOMER_CARE_RESULT, taskCorrect);
				}
			});

			if (request.isAppLogEnabled())
			{ // prepare app log before sending it
				// With the app log included, the task runs only after the snapshots are saved into
				// the support directory, whatever the Boolean result.
				final ResultSubject<Boolean> compressedResult = AppContext.getModule(DebugMonitorRegistry.class).saveSnapshots(SupportRequestTask.supportDirectory);

				compressedResult.addObserver(new ResultObserverAdapter<Boolean>()
				{
					@Override
					public void onResult(Boolean result)
					{
						super.onResult(result);

						TaskScheduler.runTask(task);
					}
				});
			}
			else
			{ // send support request directly when app log isn't included
				TaskScheduler.runTask(task);
			}

			// Tracked when the send starts, before the task reports a result;
			// queueCustomerCareRequest tracks the same event too.
			Analytics.trackEventType(AnalyticsEvent2.SEND_CUSTOMER_CARE_REQUEST);
			requestSend = true;
		}

		return requestSend;
	}

	@Handler(declaredIn = EventTypes.class, key = "${226}")
	public void queueCustomerCareRequest(SupportRequest request)
	{
		ComponentRegistry.get(LocationProviderCommand.class).schedule(new Command(EventTypes.CUSTOMER_CARE_REQUEST, request), 0, 2);
		Analytics.trackEventType(AnalyticsEvent2.SEND_CUSTOMER_CARE_REQUEST);
	}

	/**
	 * Requests password recovery assistance in background thread when connection is available.
	 */
	@Handler(declaredIn = EventTypes.class, key = "${228}")
	public void requestPasswordReset()
	{
		if (Components.getComponent(ConnectivityHelper.class).isNetworkConnected())
		{
			final SupportRequest passwordResetRequest = buildPasswordResetRequest();
			final SupportRequestTask task = new SupportRequestTask();

			task.setXmlData(SupportReportBuilder.buildSupportReport(passwordResetRequest, LicenseUtils2.getLicenseType()));

			task.setListener(new WorkerTask.ResultListener()
			{
				@Override
				public void onResult(int resultCode, Object resultData)
				{
					// -3 posts true and -4 posts false; other codes post nothing.
					switch (resultCode)
					{
						case -4:
						case -3:
							CommandBus.execute(ExtendedEventTypes.PASSWORD_RESET_RESULT, resultCode == -3);
							break;
					}
				}
			});

			TaskScheduler.runTask(task);
		}
		else
		{
			// Offline, false is posted at once and no request is built.
			CommandBus.execute(ExtendedEventTypes.PASSWORD_RESET_RESULT, false);
		}
	}

	@Handler(declaredIn = EventTypes.class, key = "${229}")
	public String getUserId()
	{
		final String licenseKey = Components.getComponent(ActivationCache.class).getIdentifier();
		return UnlockKeyManager.fetchUnlockKey(licenseKey);
	}

	/**
	 * Build user profile.
	 */
	@Handler(declaredIn = EventTypes.class, key = "${230}")
	private UserProfile2 buildUserInfo()
	{
		UserProfile2 userProfile = new UserProfile2();

		userProfile.setUsername(LicenseUtils2.getLicenseState().getLicense().getUsername());

		String userName = Components.getComponent(NumberMatcher.class).getOwnerName();

		if (!StringUtils.isBlank(userName))
		{
			// For example, "  Ann  Lee Smith " becomes "Ann Lee Smith", which gives the first name
			// "Ann" and the surname "Lee Smith"; a single word sets only the first name.
			userName = userName.trim().replaceAll("\\s+", " ");// remove redundant spaces
			String[] names = userName.split("\\s+");

			if (names.length > 0)
			{
				userProfile.setFirstName(names[0]);
			}
			if (names.length > 1)
			{
				String lastName = "";
				for (int i = 1; i < names.length; i++)
				{
					// The space added after the last part is removed by the trim below.
					lastName += names[i] + " ";
				}

				userProfile.setSurname(lastName.trim());
			}
		}

		userProfile.setEmail(Components.getComponent(RegistrationPage.class).getEmail());
		return userProfile;
	}

	private SupportRequest buildPasswordResetRequest()
	{
		SupportRequest supportRequest = new SupportRequest();

		// put username if we know it otherwise leave empty
		String userName = LicenseUtils2.getLicenseState().getLicense().getUsername();
		if (userName == null)
		{
			userName = "";
		}

		supportRequest.setUsername(userName);

		// Fixed values mark the case as a security password reset; the subject carries the unlock
		// key derived from the activation identifier.
		supportRequest.setFirstName("not allowed");
		supportRequest.setLastName("not allowed");
		supportRequest.setCaseIssue("SPforgotten");
		supportRequest.setCaseType("Security password");

		final String licenseKey = Components.getComponent(ActivationCache.class).getIdentifier();
		supportRequest.setSubject("Security password reset request, code:" + UnlockKeyManager.fetchUnlockKey(licenseKey));
		supportRequest.setDescription("EMS Android");
		// Debug builds send to a fixed address instead of the registered email.
		supportRequest.setMail(AppInfo.isDebugBuild() ? "mobile@vendor.example" : Components.getComponent(RegistrationPage.class).getEmail());

		return supportRequest;
	}
}
