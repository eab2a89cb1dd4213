package unnamed;

import android.content.Intent;
import android.location.LocationManager;

/**
 * Action strings for broadcasts and activities. The com.example.app actions belong to the app, and
 * the rest are platform or phone-app actions.
 */
public interface IntentActions {
    /**
     * The platform's own value keeps the ACTION_ prefix inside the string, so it must not be
     * shortened.
     */
    String POWER_DISCONNECTED = "android.intent.action.ACTION_POWER_DISCONNECTED";
    String BATTERY_LOW = "android.intent.action.BATTERY_LOW";
    String BATTERY_OKAY = "android.intent.action.BATTERY_OKAY";
    String NFC_ADAPTER_STATE_CHANGED = "android.nfc.action.ADAPTER_STATE_CHANGED";
    String DEVICE_ADMIN_ENABLED = "android.app.action.DEVICE_ADMIN_ENABLED";
    /**
     * Taken from platform constants so the value always equals the action the system sends.
     */
    String PROVIDERS_CHANGED = LocationManager.PROVIDERS_CHANGED_ACTION;
    /**
     * Actions defined by the app itself: senders and receivers must use exactly these strings.
     */
    String NOTIFICATION_CLICKED = "com.example.app.action.NOTIFICATION_CLICKED";
    String NOTIFICATION_DELETED = "com.example.app.action.NOTIFICATION_DELETED";
    String NOTIFICATION_ACCEPT_BUTTON = "com.example.app.action.NOTIFICATION_ACTION_ACCEPT_BUTTON_CODE";
    String NOTIFICATION_DECLINE_BUTTON = "com.example.app.action.NOTIFICATION_ACTION_DECLINE_BUTTON_CODE";
    String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    String PHONE_STATE = "android.intent.action.PHONE_STATE";
    String NEW_OUTGOING_CALL = "android.intent.action.NEW_OUTGOING_CALL";
    String PACKAGE_ADDED = "android.intent.action.PACKAGE_ADDED";
    String PACKAGE_CHANGED = "android.intent.action.PACKAGE_CHANGED";
    String MEDIA_EJECT = "android.intent.action.MEDIA_EJECT";
    String MEDIA_MOUNTED = "android.intent.action.MEDIA_MOUNTED";
    String CLOSE_SYSTEM_DIALOGS = "android.intent.action.CLOSE_SYSTEM_DIALOGS";
    String SERVICE_STARTED = "com.example.app.SERVICE_STARTED";
    String SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
    String SCREEN_OFF = Intent.ACTION_SCREEN_OFF;
    String SCREEN_ON = Intent.ACTION_SCREEN_ON;
    String USER_FOREGROUND = "android.intent.action.USER_FOREGROUND";
    String USER_BACKGROUND = "android.intent.action.USER_BACKGROUND";
    String SMS_SENT_RESULT = "com.example.app.action.SMS_SENT_RESULT";
    String PACKAGE_REMOVED = "android.intent.action.PACKAGE_REMOVED";
    String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    String SCHEDULER_WAKE_UP = "com.example.app.action.SCHEDULER_WAKE_UP";
    String SCHEDULER_ALARM = "com.example.app.action.SCHEDULER_ALARM";
    /**
     * This action belongs to the phone app rather than to an Intent constant.
     */
    String EMERGENCY_DIAL = "com.android.phone.EmergencyDialer.DIAL";
    String TIME_SET = "android.intent.action.TIME_SET";
    String CALL = Intent.ACTION_CALL;
    String SEARCH = Intent.ACTION_SEARCH;
    String VIEW = Intent.ACTION_VIEW;
    String START_ENCRYPTION = "android.app.action.START_ENCRYPTION";
    String POWER_CONNECTED = "android.intent.action.ACTION_POWER_CONNECTED";
}
