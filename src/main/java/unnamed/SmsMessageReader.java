package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;

import java.util.LinkedList;

/**
 * Reads text and multimedia messages from the system message store for the antispam history,
 * finds unread incoming multimedia messages for the filter and deletes blocked ones.
 */
public class SmsMessageReader {

	/**
	 * An incoming multimedia message waiting for the filter's verdict.
	 */
	public static class MessageRecord {
		private final long id;
		private final String sender;
		private final long date;

		public MessageRecord(long id, String sender, long date) {
			this.id = id;
			this.sender = sender;
			this.date = date;
		}

		public long getId() {
			return id;
		}

		public String getSender() {
			return sender;
		}

		public long getDate() {
			return date;
		}

		@Override
		public boolean equals(Object o) {
			return (o instanceof MessageRecord) && ((MessageRecord) o).id == id;
		}

		@Override
		public int hashCode() {
			return (int) (id ^ (id >>> 32));
		}
	}

	/**
	 * Address type of the sender of a multimedia message.
	 */
	private static final int MMS_ADDRESS_FROM = 137;

	private static MmsContentObserver messageObserver;

	/**
	 * From now on every change of the message store asks the antispam core to check for new
	 * multimedia messages.
	 */
	public static synchronized void registerMmsObserver() {
		if (messageObserver == null) {
			messageObserver = new MmsContentObserver(BlockSettings.enableKey, new Handler(Looper.getMainLooper()));
			AppContext.getContext().getContentResolver().registerContentObserver(Uri.parse("content://mms-sms/"), true, messageObserver);
		}
	}

	/**
	 * Text messages of the last ago hours, newest first; count caps the list, -1 meaning no cap.
	 */
	public static LinkedList<HistoryItem2> readSms(int ago, int count, boolean incomingOnly) throws PermissionException {
		checkPermission();
		LinkedList<HistoryItem2> result = new LinkedList<HistoryItem2>();
		long since = ComponentRegistry.getComponent(Clock.class).getCurrentTime() - (ago * 3600000L);
		Cursor cursor = getResolver().query(Telephony.Sms.CONTENT_URI,
				new String[]{Telephony.Sms.ADDRESS, Telephony.Sms.TYPE, Telephony.Sms.BODY, Telephony.Sms.DATE},
				Telephony.Sms.DATE + " > ?", new String[]{Long.toString(since)}, Telephony.Sms.DATE + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext() && (count == -1 || result.size() < count)) {
					HistoryItem2.Direction direction = toDirection(cursor.getInt(1) == Telephony.Sms.MESSAGE_TYPE_INBOX,
							cursor.getInt(1) == Telephony.Sms.MESSAGE_TYPE_SENT);
					if (direction == HistoryItem2.Direction.IN || (direction == HistoryItem2.Direction.OUT && !incomingOnly)) {
						HistoryItem2 item = createItem(HistoryItem2.Type.SMS, direction, cursor.getString(0), cursor.getLong(3));
						item.setContent(cursor.getString(2));
						result.add(item);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Multimedia messages of the last ago hours, newest first, read like readSms.
	 */
	public static LinkedList<HistoryItem2> readMms(int ago, int count, boolean incomingOnly) throws PermissionException {
		checkPermission();
		LinkedList<HistoryItem2> result = new LinkedList<HistoryItem2>();
		// The message store keeps multimedia message dates in seconds.
		long since = (ComponentRegistry.getComponent(Clock.class).getCurrentTime() - (ago * 3600000L)) / 1000;
		Cursor cursor = getResolver().query(Telephony.Mms.CONTENT_URI,
				new String[]{Telephony.Mms._ID, Telephony.Mms.MESSAGE_BOX, Telephony.Mms.DATE},
				Telephony.Mms.DATE + " > ?", new String[]{Long.toString(since)}, Telephony.Mms.DATE + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext() && (count == -1 || result.size() < count)) {
					HistoryItem2.Direction direction = toDirection(cursor.getInt(1) == Telephony.Mms.MESSAGE_BOX_INBOX,
							cursor.getInt(1) == Telephony.Mms.MESSAGE_BOX_SENT);
					if (direction == HistoryItem2.Direction.IN || (direction == HistoryItem2.Direction.OUT && !incomingOnly)) {
						result.add(createItem(HistoryItem2.Type.MMS, direction, readAddress(cursor.getLong(0), direction),
								cursor.getLong(2) * 1000));
					}
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Unread incoming multimedia messages, leaving out those already waiting in pending.
	 */
	public static LinkedList<MessageRecord> readUnreadMms(LinkedList<MessageRecord> pending) throws PermissionException {
		checkPermission();
		LinkedList<MessageRecord> result = new LinkedList<MessageRecord>();
		Cursor cursor = getResolver().query(Telephony.Mms.CONTENT_URI,
				new String[]{Telephony.Mms._ID, Telephony.Mms.DATE},
				Telephony.Mms.READ + " = ? AND " + Telephony.Mms.MESSAGE_BOX + " = ?",
				new String[]{"0", Integer.toString(Telephony.Mms.MESSAGE_BOX_INBOX)}, Telephony.Mms.DATE + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					long id = cursor.getLong(0);
					MessageRecord message = new MessageRecord(id, readAddress(id, HistoryItem2.Direction.IN), cursor.getLong(1) * 1000);
					if (pending == null || !pending.contains(message)) {
						result.add(message);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Removes the multimedia message from the message store; false when nothing was deleted.
	 */
	public static boolean deleteMessage(MessageRecord message) {
		boolean result = false;
		try {
			result = getResolver().delete(Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, Long.toString(message.getId())), null, null) > 0;
		} catch (Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, SmsMessageReader.class, new Object[]{ex});
		}
		return result;
	}

	private static String readAddress(long messageId, HistoryItem2.Direction direction) {
		String result = null;
		Cursor cursor = getResolver().query(Uri.parse("content://mms/" + messageId + "/addr"),
				new String[]{Telephony.Mms.Addr.ADDRESS, Telephony.Mms.Addr.TYPE}, null, null, null);
		if (cursor != null) {
			try {
				while (result == null && cursor.moveToNext()) {
					boolean isSender = cursor.getInt(1) == MMS_ADDRESS_FROM;
					if (isSender == (direction == HistoryItem2.Direction.IN)) {
						result = cursor.getString(0);
					}
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	private static HistoryItem2.Direction toDirection(boolean incoming, boolean outgoing) {
		return incoming ? HistoryItem2.Direction.IN : (outgoing ? HistoryItem2.Direction.OUT : null);
	}

	private static HistoryItem2 createItem(HistoryItem2.Type type, HistoryItem2.Direction direction, String number, long date) {
		HistoryItem2 item = new HistoryItem2();
		item.setType(type);
		item.setDirection(direction);
		item.setState(HistoryItem2.State.UNDEFINED);
		item.setNumber(number);
		item.setDate(date);
		return item;
	}

	private static void checkPermission() throws PermissionException {
		if (!PermissionUtils.hasPermissions(Manifest.permission.READ_SMS)) {
			throw new PermissionException();
		}
	}

	private static ContentResolver getResolver() {
		return AppContext.getContext().getContentResolver();
	}
}
