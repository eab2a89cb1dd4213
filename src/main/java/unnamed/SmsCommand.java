package unnamed;

/**
 * An SMS command parsed by SmsCommandParser.
 */
public class SmsCommand {

    private final SmsCommandType type;
    private final String password;
    private final String customMessage;
    private final String sender;

    public SmsCommand(SmsCommandType type, String password, String customMessage, String sender) {
        this.type = type;
        this.password = password;
        this.customMessage = customMessage;
        this.sender = sender;
    }

    public SmsCommandType getType() {
        return type;
    }

    public String getPassword() {
        return password;
    }

    /** @return the text following the password, or null */
    public String getCustomMessage() {
        return customMessage;
    }

    public String getSender() {
        return sender;
    }
}
