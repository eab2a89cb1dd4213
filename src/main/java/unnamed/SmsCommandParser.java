/*
 * Turns an SMS into an SmsCommand by matching the whole body against each SmsCommandType pattern.
 * Capture group 2 becomes the password and group 4 the custom message. The command also records
 * its type and the sender.
 */
package unnamed;

import java.util.regex.Matcher;

/**
 * This class parses incoming SMS content and translates it to {@link SmsCommand}.
 */
public class SmsCommandParser {

    public static SmsCommand parse(SmsMessage2 message) {
        SmsCommand result = null;
        String messageBody = message.getBody();
        // The loop does not stop at a match, so if several patterns match, the last type in enum
        // order wins; no match returns null.
        for (SmsCommandType commandType : SmsCommandType.values()) {
            Matcher matcher = commandType.getPattern().matcher(messageBody);
            if (matcher.matches()) {
                // groupCount is the number of groups the pattern defines, not the number that
                // matched, so an optional group that took no part yields null.
                int parsedGroups = matcher.groupCount();

                String password = null;
                String customMessage = null;
                if (parsedGroups >= 2) {
                    password = matcher.group(2);
                }

                // For example, a pattern with three groups gives a password but leaves
                // customMessage null.
                if (parsedGroups >= 4) {
                    customMessage = matcher.group(4);
                }

                result = new SmsCommand(commandType, password, customMessage, message.getSender());
            }
        }
        return result;
    }

}
