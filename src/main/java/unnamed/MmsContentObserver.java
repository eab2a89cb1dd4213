package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Content observer that posts an event each time the observed content changes, such as the
 * message store or a system setting.
 */
public class MmsContentObserver extends ContentObserver {

	private final EventKey eventCode;

	public MmsContentObserver(EventKey eventCode, Handler handler) {
		super(handler);
		this.eventCode = eventCode;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onChange(boolean selfChange) {
		CommandBus.post(eventCode);
	}
}
