/*
 * Declares the application's event keys as static constants built by the EventFactory methods this
 * class inherits. PreferenceKeyBase holds each key's name string. Each field passes that name and
 * a data class to a factory: stickyEvent and stickyNoDataEvent build an EventKey with null initial
 * data, stickyEventWithDefault one with given initial data, valueEvent and valueEventWithDefault a
 * DefaultKey with a null or given default, and typedRequestEvent a RequestEventKey whose last
 * argument is true. Two trailing groups add keys with literal names, plus aliases that reuse keys
 * here and in LicenseProperties, so several names often denote one object.
 */
package unnamed;

import android.net.Uri;
import android.util.Pair;

import java.util.List;

public class ExtendedEventTypes extends EventFactory
{
	/**
	 * Fields below read these names by identifier, so the order of declaration here affects no
	 * key.
	 */
	public interface PreferenceKeyBase
	{
		String productModuleEvent = "${275}";
		String licenseStateEvent = "${276}";
		String customizationEvent = "${277}";

		String licenseCategoryEvent = "${278}";
		String intCodeEvent = "${279}";
		String licenseInfoEvent = "${280}";
		String activationRequestEvent = "${281}";

		String emptyEvent = "${282}";
		String listValueEvent = "${283}";
		String emptyEvent2 = "${284}";

		/**
		 * Deprecation makes the compiler warn wherever this name string is read; the field
		 * legacyEvent below is deprecated separately.
		 */
		@Deprecated
		String legacyEvent = "${285}";

		@Deprecated
		String legacyEvent2 = "${286}";

		String emptyEvent7 = "${287}";
		
		String emptyEvent3 = "${288}";
		String emptyEvent4 = "${289}";
		String emptyEvent5 = "${290}";
		String emptyEvent6 = "${291}";
		String emptyEvent8 = "${292}";
		String emptyEvent9 = "${293}";
		String emptyEvent10 = "${294}";
		String classEvent = "${295}";
		String classEvent2 = "${296}";
		String intEvent = "${297}";
		String intEvent2 = "${298}";
		String stringEvent = "${299}";
		String emptyEvent11 = "${300}";
		
		String emptyEvent12 = "${301}";
		String emptyEvent13 = "${302}";
		String emptyEvent14 = "${303}";
		String emptyEvent15 = "${304}";
		String emptyEvent16 = "${305}";
		String emptyEvent17 = "${306}";
		String emptyEvent18 = "${307}";
		String emptyEvent19 = "${308}";
		String defaultTrueEvent = "${309}";
		
		String emptyEvent20 = "${310}";
		String emptyEvent21 = "${311}";
		String emptyEvent22 = "${312}";
		String emptyEvent23 = "${313}";
		String emptyEvent24 = "${314}";
		String emptyEvent25 = "${315}";
		String emptyEvent26 = "${316}";
		String okEvent = "${317}";
		
		String okEvent2 = "${318}";
		String stringEvent3 = "${319}";
		String oqEvent = "${320}";
		String oqDefaultEvent = "${321}";
		String oqEvent2 = "${322}";
		String oqEvent3 = "${323}";
		String emptyEvent28 = "${324}";
		
		String emptyEvent29 = "${325}";
		String sbEvent = "${326}";
		String longEvent = "${327}";
		String emptyEvent30 = "${328}";
		String longEvent2 = "${329}";
		String updateResultEvent = "${330}";
		String emptyEvent31 = "${331}";
		
		String activityResultEvent = "${332}";
		String stringEvent2 = "${333}";
		String contactEvent = "${334}";
		String imageEvent = "${335}";
		String pushRegistrationEvent = "${336}";
		String stringEvent4 = "${337}";
		String listEvent = "${338}";
		String emptyEvent27 = "${339}";
		
		String uriEvent = "${340}";
		String emptyEvent32 = "${341}";
		String emptyEvent33 = "${342}";
		String stringEvent5 = "${343}";
		String listEvent2 = "${344}";
		String sendResultEvent = "${345}";
		String smsEvent = "${346}";
		String smsEvent2 = "${347}";
		
		String stringEvent6 = "${348}";
		String stringEvent7 = "${349}";
		String browserHistoryEvent = "${350}";
		String booleanRequestEvent = "${351}";
		String classEvent3 = "${352}";
		String emptyEvent34 = "${353}";
		String emptyEvent35 = "${354}";
		
		String booleanRequestEvent2 = "${355}";
		String reservedEvent356 = "${356}";
		String locationResultEvent = "${357}";
		String booleanEvent2 = "${358}";
		String pairEvent = "${359}";
		String reservedEvent360 = "${360}";
		String reservedEvent361 = "${361}";
		String reservedEvent362 = "${362}";
		
		String reservedEvent363 = "${363}";
		String reservedEvent364 = "${364}";
		String stringEvent8 = "${365}";
		String classEvent4 = "${366}";
		String pairEvent2 = "${367}";
		String intEvent3 = "${368}";
		String emptyEvent36 = "${369}";
		
		String emptyEvent37 = "${370}";
		String listDefaultEvent = "${371}";
		String emptyEvent38 = "${372}";
		String emptyEvent39 = "${373}";
		String stringDefaultEvent = "${374}";
		String booleanDefaultEvent = "${375}";
		String stringEvent9 = "${376}";
		String emptyEvent40 = "${377}";
		
		String classEvent5 = "${378}";
		String ozEvent = "${379}";
		String pcEvent = "${380}";
		String ouEvent = "${381}";
		String ouEvent2 = "${382}";
		String emptyEvent43 = "${383}";
		String emptyEvent41 = "${384}";
		String emptyEvent42 = "${385}";
		
		String emptyEvent44 = "${386}";
		String emptyEvent45 = "${387}";
		String booleanEvent3 = "${388}";
		String emptyEvent46 = "${389}";
		String emptyEvent47 = "${390}";
		String emptyEvent48 = "${391}";
		String deviceInfoEvent = "${392}";
		String booleanEvent4 = "${393}";
		
		String emptyEvent49 = "${394}";
		String emptyEvent50 = "${395}";
		String listEvent3 = "${396}";
		String emptyEvent51 = "${397}";
		String emptyEvent52 = "${398}";
		String emptyEvent53 = "${399}";
		String emptyEvent54 = "${400}";
		String purchaseInfoEvent = "${401}";
		String intEvent4 = "${402}";
	}

	/**
	 * Empty sub-interface that exposes every PreferenceKeyBase name under a second interface name
	 * for implementers.
	 */
	public interface ExtendedEventTypeNames extends PreferenceKeyBase {
	}

	/**
	 * stickyEvent builds new EventKey(name, ProductModule.class, null), so the key has no initial
	 * data.
	 */
	public static final EventKey<ProductModule> productModuleEvent = stickyEvent(PreferenceKeyBase.productModuleEvent, ProductModule.class);

	/**
	 * valueEvent builds a DefaultKey whose default is null, unlike licenseCategoryEvent just
	 * below.
	 */
	public static final DefaultKey<LicenseState> licenseStateEvent = valueEvent(PreferenceKeyBase.licenseStateEvent, LicenseState.class);

	public static final DefaultKey<CustomizationSettings> customizationEvent = valueEvent(PreferenceKeyBase.customizationEvent, CustomizationSettings.class);

	/**
	 * valueEventWithDefault passes LicenseCategory.UNKNOWN as the default, unlike the null
	 * defaults of licenseStateEvent and licenseInfoEvent. LICENSE_TYPE and LICENSE_CATEGORY at the
	 * end are this same key.
	 */
	public static final DefaultKey<LicenseCategory> licenseCategoryEvent = valueEventWithDefault(PreferenceKeyBase.licenseCategoryEvent, LicenseCategory.class,
			LicenseCategory.UNKNOWN);

	public static final EventKey<Integer> intCodeEvent = stickyEvent(PreferenceKeyBase.intCodeEvent, Integer.class);

	/**
	 * Carries an ActivationContext and has a null default.
	 */
	public static final DefaultKey<ActivationContext> licenseInfoEvent = valueEvent(PreferenceKeyBase.licenseInfoEvent, ActivationContext.class);

	/**
	 * Republished at the end as both licenseResync and LICENSE_RESYNC, so those carry an
	 * ActivationRequest.
	 */
	public static final EventKey<ActivationRequest> activationRequestEvent = stickyEvent(PreferenceKeyBase.activationRequestEvent, ActivationRequest.class);

	/**
	 * stickyNoDataEvent calls stickyEvent(name, NoData.class), so every empty event is an EventKey
	 * typed NoData with null initial data.
	 */
	public static final EventKey<NoData> emptyEvent = stickyNoDataEvent(PreferenceKeyBase.emptyEvent);

	public static final EventKey<List> listValueEvent = stickyEvent(PreferenceKeyBase.listValueEvent, List.class);

	public static final EventKey<NoData> emptyEvent2 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent2);

	/**
	 * Deprecated fields still build normal keys; the annotation only makes the compiler warn at
	 * each use.
	 */
	@Deprecated
	public static final EventKey<NoData> legacyEvent = stickyNoDataEvent(PreferenceKeyBase.legacyEvent);

	@Deprecated
	public static final EventKey<NoData> legacyEvent2 = stickyNoDataEvent(PreferenceKeyBase.legacyEvent2);

	public static final EventKey<NoData> emptyEvent3 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent3);

	public static final EventKey<NoData> emptyEvent4 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent4);

	public static final EventKey<NoData> emptyEvent5 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent5);

	public static final EventKey<NoData> emptyEvent6 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent6);

	/**
	 * intEvent and intEvent2 share the Integer type; only the chosen field decides which name
	 * string is used.
	 */
	public static final EventKey<Integer> intEvent = stickyEvent(PreferenceKeyBase.intEvent, Integer.class);
	public static final EventKey<Integer> intEvent2 = stickyEvent(PreferenceKeyBase.intEvent2, Integer.class);
	public static final EventKey<String> stringEvent = stickyEvent(PreferenceKeyBase.stringEvent, String.class);
	/**
	 * Built by stickyEvent with NoData.class, which is exactly the call stickyNoDataEvent makes,
	 * so classEvent and classEvent2 are the same kind of key as the empty events.
	 */
	public static final EventKey<NoData> classEvent = stickyEvent(PreferenceKeyBase.classEvent, NoData.class);
	public static final EventKey<NoData> classEvent2 = stickyEvent(PreferenceKeyBase.classEvent2, NoData.class);

	/**
	 * Each empty event is a separate object with its own name even where neighbours look alike;
	 * several are republished under literal names at the end.
	 */
	public static final EventKey<NoData> emptyEvent7 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent7);

	public static final EventKey<NoData> emptyEvent8 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent8);

	public static final EventKey<NoData> emptyEvent9 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent9);

	public static final EventKey<NoData> emptyEvent10 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent10);

	public static final EventKey<NoData> emptyEvent11 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent11);

	public static final EventKey<NoData> emptyEvent12 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent12);

	public static final EventKey<NoData> emptyEvent13 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent13);

	public static final EventKey<NoData> emptyEvent14 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent14);

	public static final EventKey<NoData> emptyEvent15 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent15);

	public static final EventKey<NoData> emptyEvent16 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent16);

	public static final EventKey<NoData> emptyEvent17 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent17);

	public static final EventKey<NoData> emptyEvent18 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent18);

	public static final EventKey<NoData> emptyEvent19 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent19);

	/**
	 * The literal true is autoboxed to Boolean.TRUE to serve as the Boolean default of this
	 * DefaultKey.
	 */
	public static final DefaultKey<Boolean> defaultTrueEvent = valueEventWithDefault(PreferenceKeyBase.defaultTrueEvent, Boolean.class, true);

	public static final EventKey<NoData> emptyEvent20 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent20);

	public static final EventKey<NoData> emptyEvent21 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent21);

	public static final EventKey<NoData> emptyEvent22 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent22);

	public static final EventKey<NoData> emptyEvent23 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent23);

	public static final EventKey<NoData> emptyEvent24 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent24);

	public static final EventKey<NoData> emptyEvent25 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent25);

	public static final EventKey<NoData> emptyEvent26 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent26);

	/**
	 * okEvent and okEvent2 both carry an InstalledApplication; they reappear as
	 * APPLICATION_INSTALLED and APPLICATION_CHANGED respectively.
	 */
	public static final EventKey<InstalledApplication> okEvent = stickyEvent(PreferenceKeyBase.okEvent, InstalledApplication.class);

	public static final EventKey<InstalledApplication> okEvent2 = stickyEvent(PreferenceKeyBase.okEvent2, InstalledApplication.class);

	/**
	 * Published as APPLICATION_UNINSTALLED, carrying only a String rather than an
	 * InstalledApplication.
	 */
	public static final EventKey<String> stringEvent3 = stickyEvent(PreferenceKeyBase.stringEvent3, String.class);

	/**
	 * Of the four NameHolder keys, only oqDefaultEvent is a DefaultKey, built by valueEvent with a
	 * null default; BLOCK_APPLICATION is that one.
	 */
	public static final EventKey<NameHolder> oqEvent = stickyEvent(PreferenceKeyBase.oqEvent, NameHolder.class);
	public static final DefaultKey<NameHolder> oqDefaultEvent = valueEvent(PreferenceKeyBase.oqDefaultEvent, NameHolder.class);
	public static final EventKey<NameHolder> oqEvent2 = stickyEvent(PreferenceKeyBase.oqEvent2, NameHolder.class);
	public static final EventKey<NameHolder> oqEvent3 = stickyEvent(PreferenceKeyBase.oqEvent3, NameHolder.class);

	public static final EventKey<NoData> emptyEvent28 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent28);
	public static final EventKey<NoData> emptyEvent29 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent29);

	/**
	 * sbEvent, with its AssociationType, is ACTIVATION_RESULT at the end; longEvent and longEvent2
	 * carry the Long values of ACTIVATION_ERROR and DISSOCIATION_ERROR.
	 */
	public static final EventKey<AssociationType> sbEvent = stickyEvent(PreferenceKeyBase.sbEvent, AssociationType.class);
	public static final EventKey<Long> longEvent = stickyEvent(PreferenceKeyBase.longEvent, Long.class);
	/**
	 * Published as DISSOCIATION_SUCCESS at the end.
	 */
	public static final EventKey<NoData> emptyEvent30 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent30);
	public static final EventKey<Long> longEvent2 = stickyEvent(PreferenceKeyBase.longEvent2, Long.class);
	
	/**
	 * stickyEventWithDefault gives this EventKey UpdateResult.NOT_ATTEMPTED as initial data
	 * instead of null; STATE_RESET at the end is this key.
	 */
	public static final EventKey<UpdateResult> updateResultEvent = stickyEventWithDefault(PreferenceKeyBase.updateResultEvent, UpdateResult.class, UpdateResult.NOT_ATTEMPTED);
	
	public static final EventKey<NoData> emptyEvent31 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent31);
	/**
	 * Has two alias names at the end, ACTIVITY_RESULT and serviceResult.
	 */
	public static final EventKey<ActivityResult> activityResultEvent = stickyEvent(PreferenceKeyBase.activityResultEvent, ActivityResult.class);
	public static final EventKey<String> stringEvent2 = stickyEvent(PreferenceKeyBase.stringEvent2, String.class);
	public static final EventKey<Contact> contactEvent = stickyEvent(PreferenceKeyBase.contactEvent, Contact.class);
	public static final EventKey<ImageSource> imageEvent = stickyEvent(PreferenceKeyBase.imageEvent, ImageSource.class);

	/**
	 * PushRegistration.NONE is the default instead of null; PUSH_REGISTRATION is this key.
	 */
	public static final DefaultKey<PushRegistration> pushRegistrationEvent = valueEventWithDefault(PreferenceKeyBase.pushRegistrationEvent, PushRegistration.class, PushRegistration.NONE);

	/**
	 * Passing null to stickyEventWithDefault makes the same constructor call as stickyEvent: new
	 * EventKey(name, String.class, null).
	 */
	public static final EventKey<String> stringEvent4 = stickyEventWithDefault(PreferenceKeyBase.stringEvent4, String.class, null);

	/**
	 * The raw List type leaves the element type unchecked for whoever reads the data.
	 */
	public static final EventKey<List> listEvent = stickyEvent(PreferenceKeyBase.listEvent, List.class);
	public static final EventKey<NoData> emptyEvent27 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent27);

	/**
	 * Carries an android.net.Uri and is republished as viewUri.
	 */
	public static final EventKey<Uri> uriEvent = stickyEvent(PreferenceKeyBase.uriEvent, Uri.class);

	public static final EventKey<NoData> emptyEvent32 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent32);
	public static final EventKey<NoData> emptyEvent33 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent33);
	public static final EventKey<String> stringEvent5 = stickyEvent(PreferenceKeyBase.stringEvent5, String.class);
	public static final EventKey<List> listEvent2 = stickyEvent(PreferenceKeyBase.listEvent2, List.class);
	/**
	 * SendResult and SmsMessage are nested types of SmsSentHandler and SmsHandler; sendResultEvent
	 * is also SMS_SENT_RESULT.
	 */
	public static final EventKey<SmsSentHandler.SendResult> sendResultEvent = stickyEvent(PreferenceKeyBase.sendResultEvent, SmsSentHandler.SendResult.class);
	/**
	 * smsEvent and smsEvent2 share the SmsMessage type but are separate keys with separate names.
	 */
	public static final EventKey<SmsHandler.SmsMessage> smsEvent = stickyEvent(PreferenceKeyBase.smsEvent, SmsHandler.SmsMessage.class);
	public static final EventKey<SmsHandler.SmsMessage> smsEvent2 = stickyEvent(PreferenceKeyBase.smsEvent2, SmsHandler.SmsMessage.class);
	/**
	 * stringEvent6 and stringEvent7 back MEDIA_EJECTED and MEDIA_MOUNTED; both are String-typed,
	 * so swapping them would still compile.
	 */
	public static final EventKey<String> stringEvent6 = stickyEvent(PreferenceKeyBase.stringEvent6, String.class);

	public static final EventKey<String> stringEvent7 = stickyEvent(PreferenceKeyBase.stringEvent7, String.class);
	public static final EventKey<BrowserHistory> browserHistoryEvent = stickyEvent(PreferenceKeyBase.browserHistoryEvent, BrowserHistory.class);
	/**
	 * typedRequestEvent builds RequestEventKey(name, Boolean.class, NoData.class, true): a Boolean
	 * parameter and no result, the same construction requestEvent would make for Boolean.
	 * PARENT_ACTIVE_CHANGED is this key.
	 */
	public static final RequestEventKey<Boolean, NoData> booleanRequestEvent = typedRequestEvent(PreferenceKeyBase.booleanRequestEvent, Boolean.class, NoData.class);
	public static final EventKey<NoData> classEvent3 = stickyEvent(PreferenceKeyBase.classEvent3, NoData.class);
	public static final EventKey<NoData> emptyEvent34 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent34);
	public static final EventKey<NoData> emptyEvent35 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent35);
	/**
	 * Same construction under its own name string.
	 */
	public static final RequestEventKey<Boolean, NoData> booleanRequestEvent2 = typedRequestEvent(PreferenceKeyBase.booleanRequestEvent2, Boolean.class, NoData.class);

	public static final EventKey<LocationResult> locationResultEvent = stickyEvent(PreferenceKeyBase.locationResultEvent, LocationResult.class);
	public static final EventKey<Boolean> booleanEvent2 = stickyEvent(PreferenceKeyBase.booleanEvent2, Boolean.class);
	/**
	 * With a raw Pair, both members come back as Object; NOTIFICATION_VISIBILITY_CHANGED below is
	 * a different Pair key built from a literal name.
	 */
	public static final EventKey<Pair> pairEvent = stickyEvent(PreferenceKeyBase.pairEvent, Pair.class);
	
	public static final EventKey<String> stringEvent8 = stickyEvent(PreferenceKeyBase.stringEvent8, String.class);
	public static final EventKey<NoData> classEvent4 = stickyEvent(PreferenceKeyBase.classEvent4, NoData.class);
	public static final EventKey<Pair> pairEvent2 = stickyEvent(PreferenceKeyBase.pairEvent2, Pair.class);
	/**
	 * Published as SEND_DUMPS at the end, carrying an Integer.
	 */
	public static final EventKey<Integer> intEvent3 = stickyEvent(PreferenceKeyBase.intEvent3, Integer.class);
	public static final EventKey<NoData> emptyEvent36 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent36);

	public static final EventKey<NoData> emptyEvent37 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent37);
	/**
	 * An explicit null default is what valueEvent passes anyway, so this equals valueEvent(name,
	 * List.class); BROWSERS is this key.
	 */
	public static final DefaultKey<List> listDefaultEvent = valueEventWithDefault(PreferenceKeyBase.listDefaultEvent, List.class, null);
	public static final EventKey<NoData> emptyEvent38 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent38);
	public static final EventKey<NoData> emptyEvent39 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent39);
	/**
	 * Has a null default and is shared as CURRENT_LANGUAGE here and as GET_LANGUAGE_CODE in
	 * EventTypes.
	 */
	public static final DefaultKey<String> stringDefaultEvent = valueEvent(PreferenceKeyBase.stringDefaultEvent, String.class);
	/**
	 * Default false, autoboxed to Boolean.FALSE; ACCESSIBILITY_STATE_CHANGED is this key.
	 */
	public static final DefaultKey<Boolean> booleanDefaultEvent = valueEventWithDefault(PreferenceKeyBase.booleanDefaultEvent, Boolean.class, false);
	/**
	 * EventTypes reads this key as MIDNIGHT_ALARM, so renaming or moving it means changing that
	 * reference too.
	 */
	public static final EventKey<NoData> classEvent5 = stickyEvent(PreferenceKeyBase.classEvent5, NoData.class);
	public static final EventKey<NoData> emptyEvent40 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent40);
	/**
	 * Carries a RemoteConfigWrapper and is REMOTE_CONFIG_RECEIVED at the end.
	 */
	public static final EventKey<RemoteConfigWrapper> ozEvent = stickyEvent(PreferenceKeyBase.ozEvent, RemoteConfigWrapper.class);
	public static final EventKey<String> stringEvent9 = stickyEvent(PreferenceKeyBase.stringEvent9, String.class);
	public static final EventKey<NoData> emptyEvent41 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent41);
	public static final EventKey<NoData> emptyEvent42 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent42);
	/**
	 * An EventKey carrying UpdateState and published as STATE_CHANGED; EventTypes separately has
	 * updateStateEvent, a command returning UpdateState.
	 */
	public static final EventKey<UpdateState> pcEvent = stickyEvent(PreferenceKeyBase.pcEvent, UpdateState.class);
	/**
	 * ouEvent and ouEvent2 both carry a DiscountedOffer: OFFER_CHANGED is the first and
	 * OFFER_REPORTED the second, while OFFER_CLEARED is the NoData emptyEvent43.
	 */
	public static final EventKey<DiscountedOffer> ouEvent = stickyEvent(PreferenceKeyBase.ouEvent, DiscountedOffer.class);
	public static final EventKey<DiscountedOffer> ouEvent2 = stickyEvent(PreferenceKeyBase.ouEvent2, DiscountedOffer.class);
	public static final EventKey<NoData> emptyEvent43 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent43);
	public static final EventKey<NoData> emptyEvent44 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent44);
	public static final EventKey<NoData> emptyEvent45 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent45);
	
	/**
	 * booleanEvent3 and booleanEvent4 are EventKeys with initial data true from
	 * stickyEventWithDefault, not DefaultKeys like booleanDefaultEvent.
	 */
	public static final EventKey<Boolean> booleanEvent3 = stickyEventWithDefault(PreferenceKeyBase.booleanEvent3, Boolean.class, true);
	public static final EventKey<NoData> emptyEvent46 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent46);
	public static final EventKey<NoData> emptyEvent47 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent47);
	public static final EventKey<NoData> emptyEvent48 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent48);
	public static final EventKey<DeviceInfo> deviceInfoEvent = stickyEvent(PreferenceKeyBase.deviceInfoEvent, DeviceInfo.class);
	public static final EventKey<Boolean> booleanEvent4 = stickyEventWithDefault(PreferenceKeyBase.booleanEvent4, Boolean.class, true);
	public static final EventKey<NoData> emptyEvent49 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent49);
	public static final EventKey<NoData> emptyEvent50 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent50);
	public static final EventKey<List> listEvent3 = stickyEvent(PreferenceKeyBase.listEvent3, List.class);
	public static final EventKey<NoData> emptyEvent51 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent51);
	public static final EventKey<NoData> emptyEvent52 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent52);
	public static final EventKey<NoData> emptyEvent53 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent53);
	public static final EventKey<NoData> emptyEvent54 = stickyNoDataEvent(PreferenceKeyBase.emptyEvent54);
	public static final EventKey<PurchaseInfo> purchaseInfoEvent = stickyEvent(PreferenceKeyBase.purchaseInfoEvent, PurchaseInfo.class);
	/**
	 * Published as TRIM_MEMORY, carrying an Integer.
	 */
	public static final EventKey<Integer> intEvent4 = stickyEvent(PreferenceKeyBase.intEvent4, Integer.class);

	/**
	 * Events sent under these names. Each is named after its field.
	 */
	public static final EventKey<NoData> DEVICE_OWNER_ACTIVATED = stickyNoDataEvent("DEVICE_OWNER_ACTIVATED");
	/**
	 * An alias must follow its target: the qualified ExtendedEventTypes.x form used by some
	 * aliases compiles even for a field declared later, but would capture null during class
	 * initialization. All aliases here point upward. ADMIN_ENABLED and PROTECTION_ENABLED are both
	 * emptyEvent8.
	 */
	public static final EventKey<NoData> ADMIN_ENABLED = emptyEvent8;
	/**
	 * ADMIN_DISABLE_REQUESTED is emptyEvent3, a different object from ADMIN_DISABLED below.
	 */
	public static final EventKey<NoData> ADMIN_DISABLE_REQUESTED = emptyEvent3;
	/**
	 * ADMIN_DISABLED and PROTECTION_DISABLED are one object, emptyEvent9, so anything keyed by one
	 * name is keyed by the other.
	 */
	public static final EventKey<NoData> ADMIN_DISABLED = emptyEvent9;
	/**
	 * PASSWORD_FAILED, PASSWORD_SUCCEEDED and PASSWORD_EXPIRING are new keys built from literal
	 * names, while PASSWORD_CHANGED reuses emptyEvent6.
	 */
	public static final EventKey<NoData> PASSWORD_FAILED = stickyNoDataEvent("PASSWORD_FAILED");
	public static final EventKey<NoData> PASSWORD_SUCCEEDED = stickyNoDataEvent("PASSWORD_SUCCEEDED");
	public static final EventKey<NoData> PASSWORD_CHANGED = emptyEvent6;
	public static final EventKey<NoData> PASSWORD_EXPIRING = stickyNoDataEvent("PASSWORD_EXPIRING");
	public static final EventKey<ActivationRequest> licenseResync = activationRequestEvent;
	public static final EventKey<ActivationRequest> LICENSE_RESYNC = activationRequestEvent;
	/**
	 * SETTINGS_IMPORTED reuses emptyEvent33, whereas SETTINGS_EXPORTED further down is a new
	 * Object-typed key.
	 */
	public static final EventKey<NoData> SETTINGS_IMPORTED = emptyEvent33;
	/**
	 * A CommandCode from LicenseProperties, not an EventKey like its neighbours.
	 */
	public static final CommandCode<NoData, NoData> LOCALE_CHANGED = LicenseProperties.PROPERTY_661;
	public static final EventKey<NoData> APP_READY = stickyNoDataEvent("APP_READY");
	/**
	 * DUMP_FILES_ADDED and DUMP_FILES_SENT are new NoData keys, unrelated to the Integer key
	 * SEND_DUMPS at the end.
	 */
	public static final EventKey<NoData> DUMP_FILES_ADDED = stickyNoDataEvent("DUMP_FILES_ADDED");
	public static final EventKey<NoData> DUMP_FILES_SENT = stickyNoDataEvent("DUMP_FILES_SENT");
	/** Sent when crash dumps start being sent, unless the send was asked to stay quiet. */
	public static final EventKey<NoData> SENDING_DUMPS = stickyNoDataEvent("SENDING_DUMPS");
	/**
	 * A new NoData key, distinct from APPLICATION_INSTALLED at the end, which carries an
	 * InstalledApplication; APP_UPDATED reuses emptyEvent39.
	 */
	public static final EventKey<NoData> APP_INSTALLED = stickyNoDataEvent("APP_INSTALLED");
	public static final EventKey<NoData> APP_UPDATED = emptyEvent39;
	/**
	 * The NameHolder DefaultKey oqDefaultEvent, with its null default.
	 */
	public static final DefaultKey<NameHolder> BLOCK_APPLICATION = ExtendedEventTypes.oqDefaultEvent;
	public static final EventKey<NoData> CONNECTIVITY_CHANGED = stickyNoDataEvent("CONNECTIVITY_CHANGED");
	/**
	 * PHONE_RINGING and PHONE_IDLE are emptyEvent17 and emptyEvent18.
	 */
	public static final EventKey<NoData> PHONE_RINGING = emptyEvent17;
	public static final EventKey<NoData> PHONE_IDLE = emptyEvent18;
	public static final EventKey<NoData> DISSOCIATION_SUCCESS = ExtendedEventTypes.emptyEvent30;
	/**
	 * DAY_CHANGED is emptyEvent44, while MONTH_CHANGED and NEW_MONTH_STARTED both name
	 * emptyEvent45.
	 */
	public static final EventKey<NoData> DAY_CHANGED = emptyEvent44;
	public static final EventKey<NoData> MONTH_CHANGED = emptyEvent45;
	public static final EventKey<NoData> NEW_MONTH_STARTED = emptyEvent45;
	/**
	 * OFFER_AVAILABLE is the first empty key, emptyEvent.
	 */
	public static final EventKey<NoData> OFFER_AVAILABLE = emptyEvent;
	public static final EventKey<NoData> PROTECTION_DISABLED = emptyEvent9;
	public static final EventKey<NoData> PROTECTION_ENABLED = emptyEvent8;
	/**
	 * SCREEN_OFF and SCREEN_ON are emptyEvent12 and emptyEvent13.
	 */
	public static final EventKey<NoData> SCREEN_OFF = ExtendedEventTypes.emptyEvent12;
	public static final EventKey<NoData> SCREEN_ON = ExtendedEventTypes.emptyEvent13;
	/**
	 * Published under emptyEvent35.
	 */
	public static final EventKey<NoData> LOCATION_PROVIDERS_CHANGED = emptyEvent35;
	/**
	 * PUSH_MESSAGE_RECEIVED, SETTINGS_EXPORTED, SMS_SEND_FAILED and SMS_SENT are typed Object, so
	 * the compiler accepts any data for them.
	 */
	public static final EventKey<Object> PUSH_MESSAGE_RECEIVED = stickyEvent("PUSH_MESSAGE_RECEIVED", Object.class);
	public static final EventKey<SmsSentHandler.SendResult> SMS_SENT_RESULT = sendResultEvent;
	public static final EventKey<Object> SETTINGS_EXPORTED = stickyEvent("SETTINGS_EXPORTED", Object.class);
	public static final EventKey<InstalledApplication> APPLICATION_CHANGED = okEvent2;
	/** The update state of the version check: the UpdateState event its listeners read. */
	public static final EventKey<UpdateState> STATE_CHANGED = ExtendedEventTypes.pcEvent;
	public static final EventKey<ImageSource> PICKED_PICTURE = imageEvent;
	public static final EventKey<Long> ACTIVATION_ERROR = ExtendedEventTypes.longEvent;
	public static final EventKey<Long> DISSOCIATION_ERROR = ExtendedEventTypes.longEvent2;
	public static final EventKey<Object> SMS_SEND_FAILED = stickyEvent("SMS_SEND_FAILED", Object.class);
	public static final EventKey<Object> SMS_SENT = stickyEvent("SMS_SENT", Object.class);
	public static final EventKey<AssociationType> ACTIVATION_RESULT = ExtendedEventTypes.sbEvent;
	public static final EventKey<Uri> viewUri = ExtendedEventTypes.uriEvent;
	/**
	 * A new String-typed key built from its literal name.
	 */
	public static final EventKey<String> APP_NOT_FOUND = stickyEvent("APP_NOT_FOUND", String.class);
	public static final EventKey<Pair> NOTIFICATION_VISIBILITY_CHANGED = stickyEvent("NOTIFICATION_VISIBILITY_CHANGED", Pair.class);
	/**
	 * booleanEvent2 is a Boolean EventKey with null initial data.
	 */
	public static final EventKey<Boolean> PASSWORD_RESET_RESULT = booleanEvent2;
	/**
	 * The only DefaultKey in this group built directly from a literal name; Boolean.FALSE is its
	 * default.
	 */
	public static final DefaultKey<Boolean> BROWSER_MONITOR_READY = valueEventWithDefault("BROWSER_MONITOR_READY", Boolean.class, Boolean.FALSE);

	/**
	 * Codes under the names that their senders use. Each field is the code it names.
	 */
	public static final EventKey<Integer> TRIM_MEMORY = ExtendedEventTypes.intEvent4;
	public static final DefaultKey<Boolean> ACCESSIBILITY_STATE_CHANGED = ExtendedEventTypes.booleanDefaultEvent;
	public static final EventKey<ActivityResult> ACTIVITY_RESULT = ExtendedEventTypes.activityResultEvent;
	public static final EventKey<ActivityResult> serviceResult = ExtendedEventTypes.activityResultEvent;
	/**
	 * LICENSE_TYPE and LICENSE_CATEGORY are one key with default UNKNOWN, and LICENSE_STATE and
	 * ACTIVATION_STATE likewise share licenseStateEvent.
	 */
	public static final DefaultKey<LicenseCategory> LICENSE_TYPE = ExtendedEventTypes.licenseCategoryEvent;
	public static final DefaultKey<LicenseCategory> LICENSE_CATEGORY = ExtendedEventTypes.licenseCategoryEvent;
	public static final DefaultKey<LicenseState> LICENSE_STATE = ExtendedEventTypes.licenseStateEvent;
	public static final DefaultKey<LicenseState> ACTIVATION_STATE = ExtendedEventTypes.licenseStateEvent;
	public static final EventKey<Integer> SEND_DUMPS = ExtendedEventTypes.intEvent3;
	public static final EventKey<InstalledApplication> APPLICATION_INSTALLED = ExtendedEventTypes.okEvent;
	public static final EventKey<String> APPLICATION_UNINSTALLED = ExtendedEventTypes.stringEvent3;
	/**
	 * Keeps the RequestEventKey type of booleanRequestEvent: a Boolean parameter and no result.
	 */
	public static final RequestEventKey<Boolean, NoData> PARENT_ACTIVE_CHANGED = ExtendedEventTypes.booleanRequestEvent;
	public static final EventKey<RemoteConfigWrapper> REMOTE_CONFIG_RECEIVED = ExtendedEventTypes.ozEvent;
	public static final EventKey<Contact> PICKED_CONTACT = ExtendedEventTypes.contactEvent;
	public static final EventKey<DiscountedOffer> OFFER_CHANGED = ExtendedEventTypes.ouEvent;
	public static final EventKey<DiscountedOffer> OFFER_REPORTED = ExtendedEventTypes.ouEvent2;
	public static final EventKey<NoData> OFFER_CLEARED = ExtendedEventTypes.emptyEvent43;
	public static final EventKey<String> MEDIA_EJECTED = ExtendedEventTypes.stringEvent6;
	public static final EventKey<String> MEDIA_MOUNTED = ExtendedEventTypes.stringEvent7;
	public static final DefaultKey<CustomizationSettings> CUSTOMIZATION_CHANGED = ExtendedEventTypes.customizationEvent;
	public static final DefaultKey<String> CURRENT_LANGUAGE = ExtendedEventTypes.stringDefaultEvent;
	/**
	 * NFC_STATE_CHANGED is emptyEvent34 and SIM_STATE_CHANGED is classEvent3; both carry NoData.
	 */
	public static final EventKey<NoData> NFC_STATE_CHANGED = ExtendedEventTypes.emptyEvent34;
	public static final EventKey<NoData> SIM_STATE_CHANGED = ExtendedEventTypes.classEvent3;
	public static final DefaultKey<PushRegistration> PUSH_REGISTRATION = ExtendedEventTypes.pushRegistrationEvent;
	public static final DefaultKey<List> BROWSERS = ExtendedEventTypes.listDefaultEvent;
	/**
	 * LICENSE_EVENT is emptyEvent25.
	 */
	public static final EventKey<NoData> LICENSE_EVENT = ExtendedEventTypes.emptyEvent25;
	public static final EventKey<UpdateResult> STATE_RESET = ExtendedEventTypes.updateResultEvent;
}
