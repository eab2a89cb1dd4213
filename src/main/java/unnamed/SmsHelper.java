package unnamed;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import java.util.ArrayList;

public class SmsHelper extends BaseComponent implements LicenseStatusBase {
    public static final Uri MMS_URI = Uri.parse("content://mms");

    public SmsMessage2 parseSms(Bundle bundle) {
        SmsMessage2 smsMessage2 = null;

        if (bundle != null) {
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus != null) {
                String smsMessage = "";
                String phoneNumberFrom = null;
                SmsMessage[] messages = new SmsMessage[pdus.length];
                for (int i = 0; i < messages.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    smsMessage += messages[i].getDisplayMessageBody();

                    if (phoneNumberFrom == null) {
                        phoneNumberFrom = messages[i].getDisplayOriginatingAddress();
                    }
                }
                smsMessage2 = new SmsMessage2(smsMessage, phoneNumberFrom);
            }
        }

        return smsMessage2;
    }

    public void clearSmsAndMms() {
        ContentResolver contentResolver = AppContext.getContext().getContentResolver();
        contentResolver.delete(Uri.parse("content://sms"), null, null);
        contentResolver.delete(MMS_URI, null, null);
    }

    public void sendSms(String phoneNumber, String mdsMessage) {
        if (PermissionUtils.hasPermissions(Manifest.permission.SEND_SMS)) {
            try {
                SmsManager smsManager = SmsManager.getDefault();
                Context context = AppContext.getContext();
                ArrayList<String> dataList = smsManager.divideMessage(mdsMessage);
                ArrayList<PendingIntent> pendingIntents = new ArrayList<PendingIntent>();
                for (int i = 0; i < dataList.size(); i++) {
                    Intent intent = new Intent("com.quanorix.ems2.action.SMS_SENT_RESULT").setPackage(context.getPackageName());
                    pendingIntents.add(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                }
                smsManager.sendMultipartTextMessage(phoneNumber, null, dataList, pendingIntents, null);
            } catch (Exception e) {
                Logger.log(LogZones.FLAG_ERROR, SmsHelper.class, "${156}", phoneNumber, "${157}", mdsMessage, "${158}", e);
            }
        }
    }
}
