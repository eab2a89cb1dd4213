package unnamed;

import java.util.regex.Pattern;

/**
 * The anti-theft SMS commands. An SMS is a command when its whole body matches the command's
 * pattern: "sec lock PASSWORD [message]", "sec find PASSWORD", "sec siren PASSWORD",
 * "sec wipe PASSWORD" (case does not matter), or "sec remote reset" sent by a trusted friend.
 * Group 2 of a pattern is the password and group 4 the optional custom message.
 */
public enum SmsCommandType {
    LOCK("L", "lock", "(?is)\\s*(sec\\s+lock)\\s+(\\S+)(\\s+(.*?))?\\s*"),
    FIND("F", "find", "(?is)\\s*(sec\\s+find)\\s+(\\S+)\\s*"),
    SIREN("S", "siren", "(?is)\\s*(sec\\s+siren)\\s+(\\S+)\\s*"),
    WIPE("W", "wipe", "(?is)\\s*(sec\\s+wipe)\\s+(\\S+)\\s*"),
    REMOTE_RESET("R", "remote reset", "(?is)\\s*(sec\\s+remote\\s+reset)\\s*");

    private static final String PREFIX = "sec ";

    private final String code;
    private final String text;
    private final Pattern pattern;

    SmsCommandType(String code, String text, String regex) {
        this.code = code;
        this.text = text;
        this.pattern = Pattern.compile(regex);
    }

    /** Short code of the command, written to the application log. */
    public String getCode() {
        return code;
    }

    /** The command word, as quoted in the confirmation reply. */
    public String getText() {
        return text;
    }

    /** The command as the user types it in the SMS, without the password. */
    public String getDisplayName() {
        return PREFIX + text;
    }

    public Pattern getPattern() {
        return pattern;
    }
}
