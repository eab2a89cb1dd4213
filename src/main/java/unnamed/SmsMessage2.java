package unnamed;

/**
 * Immutable holder for one SMS message body and the sender it came from.
 */
public class SmsMessage2 {
    private String body;
    private String sender;

    public SmsMessage2(String body, String sender) {
        this.body = body;
        this.sender = sender;
    }

    public String getBody() {
        return body;
    }

    public String getSender() {
        return sender;
    }
}
