package unnamed;

import android.app.Activity;

import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Each tracking method does nothing when no AbstractTracker component is found.
 */
public class Analytics
{
	/**
	 * analyticsName is the label used for each key. trackingId is only stored in this class.
	 */
	public enum DimensionValue
	{
		LICENSE("Current_license", 2),
		PARENTAL_MODE("Parental_mode", 3),
		FIRST_INSTALLED_VERSION("First_installed_version", 4),
		ROOTED("Rooted_device", 5);

		String analyticsName;
		int trackingId;

		DimensionValue(String name, int id)
		{
			analyticsName = name;
			trackingId = id;
		}

		public String getName()
		{
			return analyticsName;
		}
	}

	public static void trackException(String exception, Throwable throwable)
	{
		AbstractTracker analyticsModule = getAnalyticsModule();
		if (analyticsModule != null)
		{
			analyticsModule.logError(exception, throwable);
		}

		// The error is sent to the tracker in every build. The dialog appears only in debug
		// builds.
		if (AppInfo.isDebugBuild())
		{
			final String lastShown = Settings3.getValue(PrefKeys.LAST_EXCEPTION_MESSAGE);
			// Repeats of the last shown message, with surrounding whitespace ignored, open no
			// dialog. Nothing in this class writes LAST_EXCEPTION_MESSAGE.
			if (! exception.trim().equals(lastShown.trim()))
			{
				NavigationHelper.showDialogWithOptions(LicenseInputPage.class, LicenseInputPage.createStateParams(exception), false);
			}
		}
	}

	/**
	 * Track event
	 *
	 * @param event object that specifies event details
	 */
	public static void trackEvent(AnalyticsEvent event)
	{
		AbstractTracker analyticsModule = getAnalyticsModule();
		if (analyticsModule != null)
		{
			analyticsModule.sendEvent(event);
		}
	}

	/**
	 * @param category category of the event
	 * @param label    optional label
	 */
	public static void trackLabeledEvent(AnalyticsEvent2 category, String label)
	{
		AbstractTracker analyticsModule = getAnalyticsModule();
		if (analyticsModule != null)
		{
			analyticsModule.sendEvent(new AnalyticsEvent(category, label));
		}
	}

	/**
	 * Track specified event argument.
	 *
	 * @param category event type to be tracked
	 */
	public static void trackEventType(AnalyticsEvent2 category)
	{
		AbstractTracker analyticsModule = getAnalyticsModule();
		if (analyticsModule != null)
		{
			analyticsModule.sendEvent(new AnalyticsEvent(category));
		}
	}

	/**
	 * Track information about purchase.
	 *
	 * @param transaction holds information about purchase and payment
	 */
	public static void trackTransaction(PurchaseInfo transaction)
	{
		AbstractTracker analyticsModule = getAnalyticsModule();
		if (analyticsModule != null)
		{
			analyticsModule.sendUserData(transaction);
		}
	}

	/**
	 * Add bulk of events to the queue.
	 *
	 * @param events bulk of events to add to the queue
	 */
	public static void trackEvents(List<AnalyticsEvent> events)
	{
		AbstractTracker analyticsModule = getAnalyticsModule();
		if (analyticsModule != null)
		{
			analyticsModule.sendEvents(events);
		}
	}

	/**
	 * Goes through sendCoreEvents instead of sendEvents.
	 */
	public static void trackEventsDeferred(List<AnalyticsEvent> events)
	{
		AbstractTracker analyticsModule = getAnalyticsModule();
		if (analyticsModule != null)
		{
			analyticsModule.sendCoreEvents(events);
		}
	}

	/**
	 * Track campaign.
	 *
	 * @param referrer campaign referrer
	 */
	public static void trackCampaign(String referrer)
	{
		AbstractTracker analyticsModule = getAnalyticsModule();
		if (analyticsModule != null)
		{
			analyticsModule.trackCampaign(referrer);
		}
	}

	/**
	 * Track Promotion.
	 *
	 * @param promotionName the promotion name
	 */
	public static void trackPromotion(String promotionName)
	{
		AbstractTracker analyticsModule = getAnalyticsModule();
		if (analyticsModule != null)
		{
			analyticsModule.sendPromotion(promotionName);
		}
	}

	/**
	 * Delegates to trackPageInActivity without an activity.
	 *
	 * @param pageController controller that handles specified page
	 */
	public static void trackPage(Class<?> pageController)
	{
		trackPageInActivity( null, pageController );
	}

	/**
	 * Page view tracking is disabled; this method does nothing.
	 *
	 * @param activity an activity that corresponds to the controller
	 * @param pageController a controller that handles state of the pages
	 */
	public static void trackPageInActivity(Activity activity, Class<?> pageController)
	{
	}

	/**
	 * Returns DONT_TRACK when the class has no AnalyticsName annotation. If there are several, the
	 * first one found wins.
	 */
	private static String getAnalyticsName(Class<?> cls)
	{
		String result = "DONT_TRACK";
		Annotation[] annotations = cls.getAnnotations();
		for (Annotation annotation : annotations)
		{
			if (annotation instanceof AnalyticsName)
			{
				result = ((AnalyticsName)annotation).value();
				break;
			}
		}

		return result;
	}

	/**
	 * Track wizard page.
	 * To be able to track page, wizard and page controller have to be properly annotate with AnalyticsName annotation.
	 * Page name is composed from wizard name and the page controller name.
	 *
	 * @param activity activity the page is shown in
	 * @param wizardClass wizard controller that will be linked to page views for specified dialog
	 * @param pageController dialog page controller
	 */
	public static void trackWizardPage(Activity activity, Class<? extends TransitionFactory> wizardClass, Class<?> pageController)
	{
		AbstractTracker analyticsModule = getAnalyticsModule();
		if (analyticsModule != null)
		{
			String wizardClassName = getAnalyticsName(wizardClass);
			String className = getAnalyticsName(pageController);
			// The page is tracked only when both classes are annotated, e.g. "Setup" and "License"
			// give "Setup Wizard - License".
			if (wizardClassName.equals("DONT_TRACK") || className.equals("DONT_TRACK"))
				return;

			String fullClassName = wizardClassName + " Wizard - " + className;
			analyticsModule.trackPageView(activity, fullClassName);
		}
	}

	private static AbstractTracker getAnalyticsModule()
	{
		return AppContext.getComponent(AbstractTracker.class);
	}
}
