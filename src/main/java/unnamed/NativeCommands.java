/*
 * Thin static wrappers that pack arguments into keyed request data and run numbered native
 * commands. They toggle a feature, read an error code, upload statistics and files, and query
 * device info. Each call is independent, and failures surface only as default return values.
 */
package unnamed;

import com.quanorix.nativeapi.framework.NativeCommandHandler;

import java.io.File;

public class NativeCommands {
    public static void enable() {
        setEnabled(true);
    }

    public static void disable() {
        setEnabled(false);
    }

    /**
     * Both enable and disable go through command 1204, with the flag under key 2.
     */
    private static void setEnabled(boolean isEnabled) {
        NativeCommandHandler.sendCommand(
                1204,
                new RequestDataBuilder().addBoolean(2, isEnabled)
            );
    }

    /**
     * Returns perseus error reported by the native layer.
     * @return perseus error code or zero if no error occured.
     */
    public static int getPerseusError() {
        int perseusError = 0;
        ResponseData resultReader = new ResponseData();
        // Zero is returned when the command cannot be read or when its key-1 result is true; only
        // a false result exposes the code at key 1000.
        if (NativeCommandHandler.readCommand(1201, resultReader)) {
            boolean result = resultReader.getBoolean(1, false);
            if (!result) {
                perseusError = resultReader.getInt(1000, 0);
            }
        }

        return perseusError;
    }

    public static boolean sendMobileStatistics(String filePath, String mobileStatisticsType) {
        RequestDataBuilder params = new RequestDataBuilder()
                .addString(3, filePath) // filePath
                .addString(4, mobileStatisticsType); // mobileStatisticsType

        // A missing result flag in the response counts as failure.
        return NativeCommandHandler.sendCommand(
                1203,
                params)
                .getBoolean(1, false); // result
    }

    public static boolean sendMobileStatisticsFile(StatsFile file) {
        return sendMobileStatistics(file.getKey(), file.getTypeName());
    }

    public static void flush() {
        NativeCommandHandler.runCommand(1202);
    }

    public static boolean submitFile(int fileType, String filename) {
        boolean result = false;
        // A path that does not exist returns false without contacting the native layer.
        if (new File(filename).exists()) {
            RequestDataBuilder params = new RequestDataBuilder()
                    .addString(3, filename) // filename
                    .addInt(6, fileType); // fileType

            result = NativeCommandHandler.sendCommand(
                    1206,
                    params)
                    .getBoolean(1, false); // result
        }

        return result;
    }

    public static String queryDeviceInfo(String deviceId) {
        String result = "";
        ResponseData reader = new ResponseData();
        RequestDataBuilder writer = new RequestDataBuilder();
        writer.addString(7, deviceId); // request
        // Any nonzero status leaves the empty string.
        if (NativeCommandHandler.executeCommand(
                1207,
                writer, reader) == 0) {
            result = reader.getStringValue(8); // info
        }

        return result;
    }
}
