package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class SubscriberIdReader extends BaseComponent implements LicenseStatusBase
{
	/**
	 * Retrieves the current, list of SIMs installed.
	 * For dual SIM devices this method may return a list containing two elements  
	 * @return The list of IMSIs, containing at least one element
	 */
	public List<String> getImsiList()
	{
		List<String> imsiList = new ArrayList<String>();
		
		//
		// From API level 22 an IMSI can be retrieved for each of the subscription ids that Android detects,
		// so we enumerate this list
		//
		if (Clock.isApiLevelAtLeast(22))
    {
			// From API 22 one IMSI can be read per active subscription.
			imsiList.addAll(getImsiListFromSubscriptions());
		}
		
		//
		// If we couldn't retrieve a list for the subscription info set, then we just add a single IMSI based on the returned value
		//
		if (imsiList.isEmpty())
		{
			// This fallback keeps the list from ever being empty, even when no subscription IMSI
			// was read.
			imsiList.add(AppContext.getComponent(TelephonyInfo.class).getImsi());
		}
		
		return imsiList;
  }
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	private List<String> getImsiListFromSubscriptions()
	{
		List<String> imsiList = new ArrayList<String>();
		
		// Without READ_PHONE_STATE no subscription is queried and the caller falls back to the
		// single IMSI.
		if(PermissionUtils.hasPermissions(Manifest.permission.READ_PHONE_STATE))
		{
			Context context = AppContext.getContext().getApplicationContext();
			TelephonyManager telMan = this.getTelephonyManager();
			
			//
			// Retrieve a list of active subscriptions
			//
			List<SubscriptionInfo> subscriptionInfos = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
			
			// With no active subscriptions the list stays empty.
			if(!CollectionUtils.isNullOrEmpty(subscriptionInfos))
			{
				// A failure on any subscription stops the loop but keeps the IMSIs already read;
				// if none were read, the single-IMSI fallback applies.
				try
				{
					for(SubscriptionInfo info : subscriptionInfos)
					{
						//
						// Get the IMSI associated with this subscription
						//
						Object result = Reflections.invokeMethod(telMan, "getSubscriberId", Integer.valueOf(info.getSubscriptionId()));
						
						if(result != null)
						{
							imsiList.add((String) result);
						}
					}
				}
				catch (Throwable e)
				{
					Logger.log(LogZones.FLAG_ERROR, this.getClass(), new Object[]{"${176}", e});
				}
			}
		}
		
		return imsiList;
	}
	
	/**
	 * Retrieves the Telephony Manager instance for the device
	 * @return The telephony manager instance
	 */
	private TelephonyManager getTelephonyManager()
	{
		return (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}
}
