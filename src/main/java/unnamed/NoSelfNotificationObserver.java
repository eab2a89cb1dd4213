/*
 * ContentObserver base that answers false to deliverSelfNotifications, declining notifications for
 * changes it caused itself.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public class NoSelfNotificationObserver extends ContentObserver {

    protected NoSelfNotificationObserver(Handler handler) {
        super(handler);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return false;
    }

}
