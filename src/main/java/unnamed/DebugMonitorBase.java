/*
 * Defines what every debug monitor provides: a name, a record limit, log() and saveSnapshot(). It
 * also formats all messages the same way. buildMessage() yields " <date time> <version> p1 p2
 * ...\n", expands one level of array parameters and prints null as NULL. Monitors are enabled by
 * default only in debug builds.
 */
package unnamed;

public abstract class DebugMonitorBase {

    /**
     * Shared by all monitors and filled lazily; it is fetched again as long as it is blank.
     */
    private static String deviceInfo = null;

    protected abstract String getLogName();

    protected boolean isEnabled() {
        return AppInfo.isDebugBuild();
    }

    protected abstract int getMaxRecords();

    protected static StringBuilder buildMessage(Object... params) {
        if (StringUtils.isBlank(deviceInfo)) {
            deviceInfo = AppInfo.getVersionName();
        }

        StringBuilder messageBuilder = new StringBuilder()
                .append(" ").append(DateUtils2.formatDateTime(System.currentTimeMillis()))
                .append(" ").append(deviceInfo);

        if (params != null) {
            for (Object param : params) {
                // Example: params ("a", {1, null}) append " a 1 NULL". Arrays nested deeper are
                // printed with toString.
                if (param instanceof Object[]) {
                    for (Object inter : (Object[]) param) {
                        appendParam(messageBuilder, inter);
                    }
                } else {
                    appendParam(messageBuilder, param);
                }
            }
        }

        messageBuilder.append("\n");
        return messageBuilder;
    }

    private static void appendParam(final StringBuilder builder, final Object object) {
        builder.append(" ");
        builder.append(object != null ? object.toString() : "NULL");
    }

    public abstract void log(Object... params);

    protected abstract boolean saveSnapshot(String location);
}
