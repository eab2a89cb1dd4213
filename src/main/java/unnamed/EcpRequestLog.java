/*
 * Debug log that writes each ECP exchange to its own indexed file and reports a limit of 50 files
 * to the indexed base class. logRequest takes the message, the response, the run time and the call
 * stack, and works out the command name and any error code. writeLogFile then builds a text dump
 * with the seat id, timestamp, duration, version, both messages as XML and the stack. It returns
 * the file's path, or null when nothing was written.
 */
package unnamed;

import java.io.File;

public class EcpRequestLog extends IndexedLogMonitor {

    public EcpRequestLog() {
        super();
    }

    @Override
    public String getLogName() {
        return "ecp_requests";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getMaxFiles() {
        return 50;
    }


    /**
     * Synchronized so that concurrent requests cannot write their files at the same time. Returns
     * null when the message is null or has no containers.
     */
    public synchronized String logRequest(EcpRequest requestBase, EcpMessage ecpMessage, EcpMessage response, long requestRunTime, StackTraceElement[] requestStack) {

        String result = null;

        if (ecpMessage != null && ecpMessage.getContainers().size() > 0) {

            // The command name comes from the last command of the last container, which
            // buildMessage fills with the request command.
            String command = getLastCommand(ecpMessage).getName();
            String responseCodeHex = null;

            // The response code stays null when there is no response or when getErrorResponse
            // finds no error.
            if (response != null) {
                EcpErrorResponse errorResponse = requestBase.getErrorResponse(response);
                if (errorResponse != null) {
                    responseCodeHex = errorResponse.getCode();
                }
            }

            DebugLog ecpMessageDebugLog = new DebugLog();
            ecpMessageDebugLog.command = command;
            ecpMessageDebugLog.responseCode = responseCodeHex;
            ecpMessageDebugLog.timeSpent = requestRunTime;
            result = writeLogFile(ecpMessage, response, ecpMessageDebugLog, requestStack);
        }

        return result;
    }

    /**
     * Returns NativeCommand.EMPTY instead of null when there are no containers or the last
     * container has no commands, so callers can call getName or getErrorResponse on the result
     * directly.
     */
    public static NativeCommand getLastCommand(EcpMessage message) {
        NativeCommand result = NativeCommand.EMPTY;
        if (message.getContainers().size() > 0) {
            EcpContainer lastContainer = message.getContainers().get(message.getContainers().size() - 1);
            if (lastContainer.getCommands().size() > 0) {
                result = lastContainer.getCommands().get(lastContainer.getCommands().size() - 1);
            }
        }
        return result;
    }

    private String writeLogFile(EcpMessage request, EcpMessage response, DebugLog log, StackTraceElement[] requestStack) {
        String result = null;
        String logFileName;
        StringBuilder builder = buildLogContent(request, response, log, requestStack);
        // The dump is also kept on the DebugLog, whose toString includes it.
        log.request = builder.toString();


        // Failed or missing responses put the error code after the command name, separated by a
        // space. With no response the code is null, so the name ends in the word null.
        if (response == null || getLastCommand(response).getErrorResponse().isError()) {
            logFileName = StringUtils.formatWithLocale(false, "%s %s", log.command, log.responseCode);
        } else {
            logFileName = log.command;
        }
        // Any exception while creating or writing the file is swallowed, and the method then
        // returns null.
        try {
            File file = createIndexedFile(logFileName);
            Clock.writeFile(file.getAbsolutePath(), builder.toString());
            result = file.getAbsolutePath();
        } catch (Exception ignored) {

        }
        return result;
    }

    private StringBuilder buildLogContent(EcpMessage request, EcpMessage response, DebugLog log, StackTraceElement[] requestStack) {

        StringBuilder builder = new StringBuilder();

        builder.append("SeatId: ");
        builder.append(Settings3.getValue(PrefKeys.SEAT_ID));
        builder.append("\n");
        builder.append("Timestamp: ");
        builder.append(DateUtils2.formatDateTime(log.timestamp));
        builder.append("\n");
        builder.append("Time spent: ");
        // timeSpent is divided by 1000 as a double, so 2500 is written as 2.5.
        builder.append(log.timeSpent / 1000D);
        builder.append("\n");
        builder.append("Version: ");
        builder.append(AppInfo.getVersionName());
        builder.append("\n");
        builder.append("\n");
        builder.append("\n");
        builder.append(request.toXml());
        builder.append("\n");
        builder.append("\n");
        // A missing response is written as the text null.
        builder.append(response != null ? response.toXml() : "null");

        if (requestStack != null) {
            builder.append("\n");
            builder.append("\n");
            for (StackTraceElement stackTraceElement : requestStack) {
                builder.append(stackTraceElement.toString());
                builder.append("\n");
            }
        }

        return builder;
    }

    /**
     * Record for one exchange; its timestamp is taken when it is constructed, not when the request
     * started.
     */
    static class DebugLog {

        private String responseCode = "";         // response code
        private String command = "";              // command used
        private long timestamp = 0;               // timestamp
        private long timeSpent = 0;               // request duration
        private String request;

        public DebugLog() {
            timestamp = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Timestamp: ");
            builder.append(DateUtils2.formatDateTime(timestamp));
            builder.append("\n");
            builder.append("Command: ");
            builder.append(command);
            builder.append("\n");
            builder.append("Response: ");
            builder.append(responseCode);
            builder.append("\n");
            builder.append("Time spent: ");
            builder.append(timeSpent / 1000D);
            builder.append("\n");
            builder.append("Request:\n");
            builder.append(request);
            builder.append("\n");
            return builder.toString();
        }

    }
}
