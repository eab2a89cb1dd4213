package unnamed;

import java.util.List;

/**
 * The event keys of {@link ExtendedEventTypes} (handlers name them with declaredIn =
 * ActivationScreens.class), plus the events that are posted under these names.
 */
public class ActivationScreens extends ExtendedEventTypes {
    public static final EventKey<NoData> UNINSTALL_DETECTED = stickyNoDataEvent("UNINSTALL_DETECTED");
    public static final EventKey<Boolean> PERIODIC_STATUS_CHANGED = booleanEvent3;
    public static final EventKey<NoData> PERIODIC_STATUS_CLEARED = emptyEvent46;
    public static final EventKey<String> LANGUAGE_CHANGED = ExtendedEventTypes.stringDefaultEvent;
    public static final EventKey<String> NUMBER_DIALED = stickyEvent("NUMBER_DIALED", String.class);
    public static final EventKey<Integer> DEVICE_LOCKED = stickyEvent("DEVICE_LOCKED", Integer.class);
    public static final EventKey<Integer> DEVICE_UNLOCKED = intEvent2;
    public static final EventKey<NoData> ACCESS_RIGHTS_CHANGED = emptyEvent20;
    public static final EventKey<NoData> PASSWORD_SET = emptyEvent41;
    public static final EventKey<NoData> PASSWORD_CLEARED = emptyEvent42;
    public static final EventKey<NoData> AUTHORIZATION_SUCCEEDED = emptyEvent28;
    public static final EventKey<NoData> AUTHORIZATION_FAILED = emptyEvent29;
    public static final EventKey<NoData> FIRST_ADMIN_ONLY_EVENT = emptyEvent14;
    public static final EventKey<NoData> SECOND_ADMIN_ONLY_EVENT = emptyEvent16;
    public static final DefaultKey<PushRegistration> PUSH_REGISTRATION_CHANGED = pushRegistrationEvent;
    public static final EventKey<NoData> DAILY_REFRESH_TICK = emptyEvent11;
    public static final EventKey<LocationResult> LOCATION_RESULT = locationResultEvent;
    public static final EventKey<List> PRICED_ITEMS_AVAILABLE = listValueEvent;
    public static final EventKey<NoData> NO_PRICED_ITEMS = emptyEvent;
    public static final EventKey<NameHolder> APPLICATION_ADDED = stickyEvent("APPLICATION_ADDED", NameHolder.class);
    public static final EventKey<List> APPLICATIONS_REMOVED = ExtendedEventTypes.listEvent2;
    public static final EventKey<List> APPLICATIONS_CHANGED = ExtendedEventTypes.listEvent;
}
