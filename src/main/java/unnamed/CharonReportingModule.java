package unnamed;

import android.util.Pair;

import com.quanorix.commontools.core.commands.Handler;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CharonReportingModule extends AbstractHandlerOwner
{
	/**
	 * Minimal app version code which needs to have app installed when module should be sent to Charon.
	 */
	private long corruptedModulesMinVersion = Long.MAX_VALUE;

	/**
	 * Minimal app version code which needs to have app installed when activation.
	 * error should be sent to Charon.
	 */
	private long activationErrorsMinVersion = Long.MAX_VALUE;

	private List<String> ecpErrorList = new LinkedList<String>();

	/**
	 * Last recognized error type.
	 */
	private String lastErrorCode;

	/**
	 * ErrorListener - called when an ECP request reports an error.
	 */
	private EcpErrorNotifier.ErrorListener errorListener = new EcpErrorNotifier.ErrorListener()
	{
		@Override
		public void onError(EcpRequest requestBase, String errorCode, String errorPath)
		{
			//Filter already reported error
			if (!(errorCode.equals(lastErrorCode)) && !(StringUtils.isBlank(errorPath)))
			{
				//Activation request
				if (ActivationErrorsTable.ActivationErrorsListener.class.isAssignableFrom(requestBase.getClass()))
				{
					reportError(errorCode, errorPath);
				}
				//Another request
				else
				{
					if (isConfigStale())
					{
						for (String code : ecpErrorList)
						{
							if (code.equals(errorCode))
							{
								reportError(errorCode, errorPath);
								break;
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Invocation of reporting charon error
	 */
	private void reportError(String errorCode, String errorPath)
	{
		lastErrorCode = errorCode;
		sendCharonReport(10, errorPath);
	}

	@Override
	public void onLegacyStop()
	{
		super.onLegacyStop();

		// The listener is registered on every onLegacyStop.
		CommandBus.execute(EventTypes.ECP_ERROR_LISTENER, errorListener);

		// use local stored config if it was downloaded within the last week
		if (isConfigStale())
		{
			// remoteConfig is true here, so the stored config is not saved again and does not
			// delete the archive.
			applyConfig(Settings3.getValue(PrefKeys.CHARON_CONFIG), true);

			reportPendingFile();
		}
		else
		{
			//remove stale configuration
			Settings3.removeValue(PrefKeys.CHARON_CONFIG);
		}
	}

	/**
	 * Returns true while the stored download time is less than a week old.
	 */
	private boolean isConfigStale()
	{
		long lastCheck = Settings3.getValue(PrefKeys.CHARON_CONFIG_TIME);

		//one week
		long cacheTime = 1000 * 60 * 60 * 24 * 7;

		long diff = Components.getComponent(Clock.class).getCurrentTime();

		// config was downloaded within the last week
		return diff < (lastCheck + cacheTime);
	}

	private void reportPendingFile()
	{
		if (corruptedModulesMinVersion <= AppInfo.getVersionCode())
		{
			File charonFile = new File(ErrorDumpSender.getModulesArchivePath());

			if (charonFile.exists())
			{
				sendCharonReport(11, charonFile.getAbsolutePath());
			}
		}
	}

	/**
	 * Sends params to Charon to store information about file and reason of its storage
	 */
	private void sendCharonReport(int charonType, String reportFullPath)
	{
		// Debug builds never send reports.
		if (!AppInfo.isDebugBuild())
		{
			CommandBus.execute(EventTypes.CHARON_REPORT, new Pair<Integer, String>(charonType, reportFullPath));
		}
	}

	@Handler(declaredIn = ExtendedEventTypes.class, key = "${370}")
	public void deleteCharonFile()
	{
		File charonFile = new File(ErrorDumpSender.getModulesArchivePath());

		if (charonFile.exists())
		{
			charonFile.delete();
		}
	}

	@Handler(declaredIn = ExtendedEventTypes.class, key = "${379}")
	private void onRemoteConfig(RemoteConfigWrapper remoteConfigurationData)
	{
		// apply config only if it's not in cache
		if (!remoteConfigurationData.isCached())
		{
			// A cached remote config is ignored so it does not refresh the config time.
			boolean configSet = applyConfig(remoteConfigurationData.getString("Charon_reporting_configuration"), false);

			if (configSet)
			{
				// set time of actual config downloading
				Settings3.setValue(PrefKeys.CHARON_CONFIG_TIME, Components.getComponent(Clock.class).getCurrentTime());
			}
		}
	}

	private boolean applyConfig(String jsonConfig, boolean remoteConfig)
	{
		boolean success = false;

		if (!StringUtils.isBlank(jsonConfig))
		{
			try
			{
				JSONObject reportObject = new JSONObject(jsonConfig);

				corruptedModulesMinVersion = reportObject.optLong("CorruptedModulesMinVersionCode", Long.MAX_VALUE);
				activationErrorsMinVersion = reportObject.optLong("ActivationErrorsMinVersionCode", Long.MAX_VALUE);

				//Parsing ECP error identifiers
				String strEcpErrorList = reportObject.optString("EcpErrors");
				// A blank EcpErrors keeps the previous list. Otherwise it is split on ';' with
				// blanks dropped, so "a;;b" gives [a, b].
				if (!StringUtils.isBlank(strEcpErrorList))
				{
					ecpErrorList = new LinkedList<String>();

					String[] ecpErrorArray = strEcpErrorList.split(";");

					for (String errorCode : ecpErrorArray)
					{
						if (!StringUtils.isBlank(errorCode))
						{
							ecpErrorList.add(errorCode);
						}
					}
				}

				// Only a freshly downloaded config is saved. It deletes the archive when this
				// version is below the threshold.
				if (!remoteConfig)
				{
					Settings3.setValue(PrefKeys.CHARON_CONFIG, jsonConfig);

					if (corruptedModulesMinVersion > AppInfo.getVersionCode())
					{
						deleteCharonFile();
					}
				}

				// Blank or invalid JSON returns false, so the config time is not updated.
				success = true;
			}
			catch (JSONException jsoException)
			{
				Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${519}", jsoException});
			}
		}

		return success;
	}

	/**
	 * Handle activation result.
	 */
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${280}")
	private void onActivationResult(ActivationContext activationResult)
	{
		ServerResponse s = activationResult.getResult();
		String hexFormatted = Long.toHexString(s.getServer());

		// Only non-zero results are considered for reporting.
		if (s.getResult() != 0)
		{
			if (SeatHelper.ActivationError.isUnrecognized(hexFormatted)
					&& !isIgnoredActivationError(activationResult, s.getServer())
					&& activationErrorsMinVersion <= AppInfo.getVersionCode())
			{
				String path = AppContext.getModule(DebugMonitorRegistry.class).getMonitor(ActivationErrorsTable.class).getLogFilePath();
				sendCharonReport(10, path);
			}
		}
	}

	private boolean isIgnoredActivationError(ActivationContext activationResult, long serverErrorCode)
	{
		if (activationResult.getModule() == ProductModule.LICENSE_KEY_ACTIVATION)
		{
			// This one server code is never reported for license key activation.
			if (serverErrorCode == 542199811L)
			{
				return true;
			}
		}

		return false;
	}
}
