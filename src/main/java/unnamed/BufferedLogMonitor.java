/*
 * Keeps formatted messages in memory in a BoundedQueue sized by getMaxRecords() (50) rather than
 * in a file. A snapshot writes them out as one text file, one message per line.
 */
package unnamed;

import android.Manifest;

import java.io.File;

public abstract class BufferedLogMonitor extends DebugMonitorBase {

    /**
     * Built in a field initializer, so getMaxRecords() runs during construction, before any
     * subclass fields are assigned.
     */
    private BoundedQueue<String> buffer = new BoundedQueue<String>(getMaxRecords());

    @Override
    public void log(Object... params) {
        buffer.pushBack(buildMessage(params).toString());
    }

    public void appendBuffered(StringBuilder builder) {
        if (builder != null) {
            for (int i = 0; i < buffer.size(); i++) {
                builder.append(buffer.getItem(i)).append("\n");
            }
        }
    }

    @Override
    protected boolean saveSnapshot(String location) {
        boolean result = false;
        if (PermissionUtils.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            StringBuilder logBuilder = new StringBuilder();
            appendBuffered(logBuilder);

            // An empty buffer writes nothing and returns false. location is joined with the name
            // directly, so it needs a trailing separator.
            if (logBuilder.length() > 0) {
                IoTools.writeString(new File(location + getLogName() + ".txt"), logBuilder.toString());
                result = true;
            }
        }
        return result;
    }

    @Override
    protected int getMaxRecords() {
        return 50;
    }
}
