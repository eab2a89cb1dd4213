package unnamed;

import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Keys for intent extras. Three reuse platform constants so they match the keys the system puts
 * into its broadcasts.
 */
public interface IntentExtras {
  String detailPageLoader = "DETAIL_PAGE_LOADER";
  String wizardMode = "WIZARD_MODE";
  String detachedDialogName = "DETACHED_DIALOG_NAME";
  String ignoreWizards = "IGNORE_WIZARDS";
  String leaveAdminDialogVisible = "LEAVE_ADMIN_DIALOG_VISIBLE";
  String notificationId = "NOTIFICATION_ID";
  String notificationAction = "com.example.core.NOTIFICATION_ACTION";
  String phoneNumber = Intent.EXTRA_PHONE_NUMBER;
  String incomingNumber = TelephonyManager.EXTRA_INCOMING_NUMBER;
  String state = TelephonyManager.EXTRA_STATE;
  String clientOperation = "EXTRA_CLIENT_OPERATION";
  String clientData = "EXTRA_CLIENT_DATA";
  /**
   * The key under which received-SMS broadcasts carry their raw message data.
   */
  String pdus = "pdus";
}
