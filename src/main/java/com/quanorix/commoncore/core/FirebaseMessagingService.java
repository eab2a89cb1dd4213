package com.quanorix.commoncore.core;

import com.google.firebase.messaging.RemoteMessage;

import unnamed.AppContext;
import unnamed.CommandBus;
import unnamed.MainThreadScheduler;
import unnamed.ExtendedEventTypes;
import unnamed.Task;
import unnamed.PushMessagesTable;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        android.support.v4.util.ArrayMap<String, String> data = (android.support.v4.util.ArrayMap<String, String>) remoteMessage.getData();
        // A message with an empty data map is ignored.
        if (!data.isEmpty()) {
            Class<PushMessagesTable> cls = PushMessagesTable.class;
            final String pushMessageRawData = data.valueAt(0);
            // Saved first; then PUSH_MESSAGE_RECEIVED is sent on the main thread with the same
            // string.
            AppContext.saveToTable(cls, "message:", pushMessageRawData);
            MainThreadScheduler.getInstance().runOnMainThread(new Task() {
                @Override
                public void run() {
                    CommandBus.send(ExtendedEventTypes.PUSH_MESSAGE_RECEIVED, pushMessageRawData);
                }
            });
        }
    }
}
