/*
 * Static telephony and call-log helpers read the incoming or outgoing number from broadcast extras
 * and end the current call. They also find or delete the newest call-log row for a number at or
 * after a time, and read recent calls into HistoryItem2 objects. Incoming numbers and call-log
 * numbers pass through normalizeNumber, which turns numbers that start with '-' or hold no digit
 * into "". Failures are caught and logged, and callers get false, -1 or the list built so far
 * instead of an exception; the private constructor keeps the class from being instantiated.
 */
package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.CallLog.Calls;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;

import com.android.internal.telephony.ITelephony;

import java.util.ArrayList;
import java.util.LinkedList;

public class CallHelper extends CallLogUtils {
	private CallHelper () {
	}

	public static String getOutgoingNumber(Bundle data) {
		return data.getString("android.intent.extra.PHONE_NUMBER");
	}

	public static String getIncomingNumber(Bundle data) {
		// "incoming_number" is the extra of the phone-state broadcast.
		String incommingNumber = data.getString("incoming_number");
		return normalizeNumber(incommingNumber);
	}

	// Returns the number unchanged if it holds a digit and does not start with '-', otherwise an empty string.
	private static String normalizeNumber(String incomingNumber) {
		String strNormalizedNum = "";
		if (!StringUtils.isBlank(incomingNumber) && incomingNumber.charAt(0) != '-') {
			// The loop only tests whether a digit exists: it appends the first digit and stops, so
			// strNormalizedNum serves as a flag and the original string is returned. For example,
			// "+1 555" returns "+1 555", while "-2" and "private" return "".
			for (int i = 0; i < incomingNumber.length(); i++) {
				if (incomingNumber.charAt(i) >= '0' && incomingNumber.charAt (i) <= '9') {
					strNormalizedNum += incomingNumber.charAt(i);
					break;
				}
			}
		}
		return strNormalizedNum.length() == 0 ? "" : incomingNumber;
	}

	public static boolean isEmergencyNumber(String number) {
		return PhoneNumberUtils.isEmergencyNumber(number);
	}

	public static void endCall() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				// From Android 9 the call is ended through the telecom service; the binder of older
				// versions no longer offers endCall.
				((TelecomManager) AppContext.getContext().getSystemService(Context.TELECOM_SERVICE)).endCall();
				return;
			}
			// Before Android 9 the phone service binder is looked up by name and its endCall is
			// called by reflection. Any exception from either path is caught and logged, so
			// callers are not told of a failure.
			ITelephony telephonyService = (ITelephony) ServiceBinderHelper.getBinderService("phone", "com.android.internal.telephony.ITelephony$Stub");
			telephonyService.getClass().getMethod("endCall").invoke(telephonyService);
		} catch (Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, CallHelper.class, new Object[] { "${888}", ex });
		}
	}

	/**
	 * Numbers that no rule may block: emergency numbers.
	 */
	public static boolean isSpecialNumber(String number) {
		return isEmergencyNumber(number);
	}

	public static void endCallSession() {
		endCall();
	}

	/**
	 * True when the call log holds a call with this number at or after time.
	 */
	public static boolean hasCallSince(String phoneNumber, long time) {
		return findCallLogId(phoneNumber, time) != -1;
	}

	public static LinkedList<HistoryItem2> readCalls(int ago, int count, boolean incomingOnly) {
		return readCallHistory(ago, count, incomingOnly);
	}

	public static boolean deleteCallLogEntry(String phoneNumber, long time) {
		boolean result = false;
		// With no matching row callId is -1, the delete matches no _id and the method returns
		// false.
		int callId = findCallLogId(phoneNumber, time);
		ContentResolver db = AppContext.getContext().getContentResolver();
		try {
			if (db.delete(Calls.CONTENT_URI, "_id='" + Integer.toString(callId) + "'", null) > 0) {
				result = true;
			}
		} catch (Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, CallHelper.class, new Object[] { "${889}", phoneNumber, "${890}", ex });
		}
		return result;
	}

	/**
	 * Returns the _id of the newest row with date >= callTime, or -1 when none matches or the
	 * query fails. A null or empty number matches rows whose number is NULL or, through LIKE's
	 * one-character '_', is '-' followed by exactly one character.
	 */
	private static int findCallLogId(String phoneNumber, long callTime) {
		int result = -1;
		Cursor cursor = null;
		ContentResolver db = AppContext.getContext().getContentResolver();
		try {
			String[] projection = { Calls._ID, Calls.NUMBER, Calls.DATE };
			String selection = "date >= ?";
			ArrayList<String> values = new ArrayList<String> ();
			values.add(Long.toString(callTime));
			if (phoneNumber == null || phoneNumber.length() == 0) {
				selection += " and (number IS NULL or number LIKE \"-_\")";
			} else {
				selection += " and number=?";
				values.add(phoneNumber);
			}
			cursor = db.query(Calls.CONTENT_URI, projection, selection, values.toArray(new String[values.size()]),
							  android.provider.CallLog.Calls.DATE + " DESC");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					result = cursor.getInt(cursor.getColumnIndex(Calls._ID));
				}
				cursor.close();
			}
		} catch (Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, CallHelper.class, new Object[] { "${891}", phoneNumber, "${892}", ex });
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public static LinkedList<HistoryItem2> readCallHistory(int ago, int count, boolean incomingOnly) {
		LinkedList<HistoryItem2> result = new LinkedList<HistoryItem2> ();
		// Without READ_CALL_LOG the empty list is returned and no query is made.
		if (PermissionUtils.hasPermissions(Manifest.permission.READ_CALL_LOG)) {
			ContentResolver cr = AppContext.getContext().getContentResolver();
			Cursor cursor = null;
			try {
				// ago is in hours, and the 3600000L literal makes the product a long; for example,
				// ago 24 gives now minus 86400000 ms.
				long msTimeAgo = ComponentRegistry.getComponent(Clock.class).getCurrentTime() - (ago * 3600000L);
				String[] projection = { Calls.NUMBER, Calls.TYPE, Calls.CACHED_NAME, Calls.DATE };

				cursor = cr.query(Calls.CONTENT_URI, projection, Calls.DATE + "> ?",
								  new String[] { Long.toString(msTimeAgo) }, Calls.DATE + " DESC");
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// -1 means no limit. Any other count below 1 still yields the first row,
						// because the do-while adds an item before it tests count.
						if (count == -1) {
							count = Integer.MAX_VALUE;
						}
						do {
							HistoryItem2 item = new HistoryItem2();
							item.setType(HistoryItem2.Type.CALL);
							switch (Integer.parseInt(cursor.getString(cursor.getColumnIndex(Calls.TYPE)))) {
								case Calls.INCOMING_TYPE:
								case Calls.MISSED_TYPE:
								case Calls.REJECTED_TYPE:
									item.setDirection(HistoryItem2.Direction.IN);
									break;

								case Calls.OUTGOING_TYPE:
									if (incomingOnly) {
										// continue in a do-while jumps to its condition, so the
										// outgoing row is skipped through moveToNext without using
										// up count.
										continue;
									}
									item.setDirection(HistoryItem2.Direction.OUT);
									break;

								// Other call types leave the direction null.
								default:
									break;
							}
							item.setState(HistoryItem2.State.UNDEFINED);

							item.setNumber(normalizeNumber(cursor.getString(cursor.getColumnIndex(Calls.NUMBER))));

							item.setName(cursor.getString(cursor.getColumnIndex(Calls.CACHED_NAME)));

							// A bad value throws into the catch below, which logs it and returns
							// the items read so far.
							item.setDate(Long.parseLong(cursor.getString(cursor.getColumnIndex(Calls.DATE))));

							result.add(item);

							count--;
						} while (cursor.moveToNext() && count > 0);
					}
				}
			} catch (Exception ex) {
				Logger.log(LogZones.FLAG_ERROR, CallHelper.class, new Object[] { "${893}", ex });
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}
}
