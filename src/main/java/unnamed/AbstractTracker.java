package unnamed;

import android.app.Activity;
import android.util.Pair;

import java.util.List;

/**
 * Each public call becomes a dispatch with a numeric event id and a payload, and the subclass
 * decides what each id does. The base methods only forward or do nothing.
 */
public abstract class AbstractTracker implements ReloadListener
{
	/**
	 * Called once when the tracker is created, before it is registered; the base has nothing to
	 * prepare.
	 */
	public void init()
	{
	}

	public void onSessionStart()
	{
	}

	public void logError(String error, Throwable exception)
	{
		// Only the message is dispatched; the throwable is not passed on.
		dispatch((short) 2, error);
	}

	public void sendEvents(List<AnalyticsEvent> list)
	{
		dispatch((short) 3, list);
	}

	public void sendCoreEvents(List<AnalyticsEvent> events)
	{
		dispatch((short) 11, events);
	}

	/**
	 * Sends given event.
	 *
	 * @param event
	 *         {@link AnalyticsEvent} which will be send.
	 */
	public void sendEvent(AnalyticsEvent event)
	{
		dispatch((short) 1, event);
	}

	public void trackPageView(Activity activity, String page)
	{
		dispatch((short) 0, page);
	}

	public void trackCampaign(String campaign)
	{
		Settings3.setValue(PrefKeys.CAMPAIGN, campaign);
		// The campaign is stored before the event is dispatched. The event uses id 1, the same as
		// sendEvent, so subclasses see it as an ordinary event.
		dispatch((short) 1, new AnalyticsEvent(AnalyticsEvent2.INSTALLED_FROM_CAMPAIGN));
	}

	public void onRemoteConfigChanged(RemoteConfigWrapper remoteConfigurationData)
	{
	}

	public void sendUserData(PurchaseInfo userData)
	{
		dispatch((short) 7, userData);
	}

	public void sendDimension(Pair<Analytics.DimensionValue, String> dimension)
	{
		dispatch((short) 8, dimension);
	}

	public void sendPromotion(String campaignId)
	{
		dispatch((short) 10, campaignId);
	}

	public void notifyAppReady()
	{
		CommandBus.execute(ExtendedEventTypes.APP_READY);
	}

	@Override
	public void onApplicationReload()
	{
	}

	/**
	 * Dispatch event to particular tracker
	 */
	protected abstract void dispatch(short eventId, Object eventData);
}
