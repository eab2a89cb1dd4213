package unnamed;

/**
 * Types of the received-SMS events.
 */
public class SmsHandler {
    /**
     * A received SMS: body and sender.
     */
    public static class SmsMessage extends SmsMessage2 {
        public SmsMessage(String body, String sender) {
            super(body, sender);
        }
    }
}
