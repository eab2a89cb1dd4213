/*
 * Logs a native error with the command id when the status in field 1000 of a response lies outside
 * 20000 to 20999; a missing field counts as 0, so it is logged too.
 */
package unnamed;

public class CommandResultChecker {
    private CommandResultChecker() {
    }

    public static void checkResult(int commandId, ResponseData outputData) {
        int perseusError = 0;
        if (outputData.hasField(1000)) {
            perseusError = outputData.getInt(1000, 0);
        }
        if (perseusError < 20000 || perseusError > 20999) {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, CommandResultChecker.class, "${858}", commandId, "${859}", perseusError);
        }
    }
}
