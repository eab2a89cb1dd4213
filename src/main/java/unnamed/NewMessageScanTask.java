package unnamed;

import java.util.LinkedList;

public class NewMessageScanTask extends WaitableTask<Boolean> {

    /**
     * Messages answered false are kept here and passed to readUnreadMms on later starts of this
     * same instance.
     */
    private LinkedList<SmsMessageReader.MessageRecord> pendingMessages = new LinkedList<SmsMessageReader.MessageRecord>();

    @Override
    public void start() {
        try {
            LinkedList<SmsMessageReader.MessageRecord> newMessages = SmsMessageReader.readUnreadMms(pendingMessages);
            for (SmsMessageReader.MessageRecord message : newMessages) {
                publishProgress(1, message);
                // Blocks for an answer on each message. True deletes it and sends it to ownerKey.
                // An exception ends the scan for the remaining messages and is only logged.
                if (waitForResult()) {
                    SmsMessageReader.deleteMessage(message);
                    CommandBus.send(BlockSettings.ownerKey, message);
                }
                else {
                    pendingMessages.add(message);
                }
            }
        }
        catch (Exception e) {
           Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${925}", e});
        }
    }
}
