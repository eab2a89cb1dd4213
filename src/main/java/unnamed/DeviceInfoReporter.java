/*
 * Fills the "Device info" diagnostics category with settings, ages, device flags and counts, which
 * DiagnosticsReporter sends as deferred analytics events.
 */
package unnamed;

import java.util.List;

public class DeviceInfoReporter extends DiagnosticsReporter
{
	@Override
	protected void fillReport(EventListBuilder diagnosticsBuilder)
	{
		diagnosticsBuilder.setCategory("Device info")
			.addSetting("Permanent Icon", PrefKeys.PERMANENT_ICON)
			.addSetting("Special Offer Enabled", PrefKeys.SPECIAL_OFFER_ENABLED)
			.addValue("Install Time", LabelFormatter.describeAge(Settings3.getValue(PrefKeys.INSTALL_TIME)))
			.addValue("Last Visit Time", LabelFormatter.describeAge(Settings3.getValue(PrefKeys.LAST_VISIT_TIME)))
			.addValue("Application language", String.valueOf((Object) CommandBus.execute(LicenseProperties.PROPERTY_664).getResult().getLanguage()))
			.addFlag("isRooted", AppContext.getComponent(RootDetector.class).isRooted())
			.addValue("CPU_ABI", AppContext.getComponent(ActivationCache.class).getCpuAbi())
			.addValue("Play Services", PlayServicesHelper.getAvailability())
			.addValue("Device running time", LabelFormatter.describeElapsedTime(AppContext.getComponent(Clock.class).getUptime()));

		// A null notification list is reported as zero items.
		int countOfActiveNotifications = 0;
		List notifications = CommandBus.execute(CoreEventTypes.ACTIVE_NOTIFICATIONS);
		if ( notifications != null)
		{
			countOfActiveNotifications = notifications.size();
		}

		diagnosticsBuilder.addValue("Application notifications", LabelFormatter.describeItemCount(countOfActiveNotifications));

		// The failure counter is added only when the setting has been stored, so an unset counter
		// leaves no entry.
		if (Settings3.isSet(PrefKeys.UPDATE_MODULES_FAILED_COUNTER))
		{
			diagnosticsBuilder.addValue("Update modules failed counter", String.valueOf((Object) Settings3.getValue(PrefKeys.UPDATE_MODULES_FAILED_COUNTER)));
		}

		// Only a virtual license adds this flag; otherwise the entry is left out, not set to
		// false.
		if (LicenseUtils2.getLicenseState().getLicense().isVirtual())
		{
			diagnosticsBuilder.addFlag("Virtual License active", true);
		}

		// True when the registration email is non-blank.
		diagnosticsBuilder.addFlag("Default email set", ! StringUtils.isBlank(AppContext.getComponent(RegistrationPage.class).getEmail()));
	}
}
