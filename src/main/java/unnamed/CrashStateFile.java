package unnamed;

import com.quanorix.ems2.nativeapi.crashreporting.NativeCrashHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashStateFile {
    private int crashSequenceNumber = 0;
    private int runtimeSequenceNumber = 0;
    private int sequenceCounter = 0;
    private long crashTimestamp = 0;
    private int flags = 0;

    private String extraInfo;

    private File file;
    private final long maxAge;

    /**
     * Initializes crash state file pointing to given file name.
     * If file exists, the class loads its contents in constructor.
     * If file is missing, new file is created by first call to @recordCrash method.
     *
     * Note that there is no predefined expiration time for crashes. That means the crash count
     * will not be reset to zero by @recordCrash method. If you wish to use crash expiration time,
     * consider using constructor CrashStateFile(java.lang.String, long)
     *
     * @param logFilePath Path and name of file used to store crash info.
     */
    public CrashStateFile(String logFilePath) {
        this(logFilePath, Long.MAX_VALUE);
    }

    /**
     * Initializes crash state file pointing to given file name.
     * If file exists, the class loads its contents in constructor.
     * If file is missing, new file is created by first call to @recordCrash method.
     *
     * @param maxAge Crash expiration time in milliseconds.
     * @param logFilePath Path and name of file used to store crash info.
     */
    public CrashStateFile(String logFilePath, long maxAge) {
        this.file = new File(logFilePath);
        this.maxAge = maxAge;
        load();
    }

    public int getCrashSequenceNumber() {
        return crashSequenceNumber;
    }

    public int getRuntimeSequenceNumber() {
        return runtimeSequenceNumber;
    }

    public long getCrashTimestamp() {
        return crashTimestamp;
    }

    public int getFlags() {
        return flags;
    }

    public boolean hasFlags(int flags) {
        return (getFlags() & flags) != 0;
    }

    private void load() {
        // restore data only if file exists
        if (exists()) {
            try (BufferedReader logFileInput = new BufferedReader(new FileReader(file))) {
                // first four lines contain sequence numbers, timestamp and flags
                crashSequenceNumber = Integer.valueOf(logFileInput.readLine());
                runtimeSequenceNumber = Integer.valueOf(logFileInput.readLine());
                crashTimestamp = Long.valueOf(logFileInput.readLine());
                flags = Integer.valueOf(logFileInput.readLine());
                extraInfo = logFileInput.readLine();
                // close file
                logFileInput.close();
            } catch (Exception e) {
            }
        }
    }

    public void recordCrashWithFlags(int flags) {
        try {
            if (!exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // reset expired crash counter
            if (isExpired()) {
                crashSequenceNumber = 0;
            }
            writeState(++crashSequenceNumber, ++sequenceCounter, System.currentTimeMillis(), flags);
        } catch (IOException e) {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeCrashHandler.class, new Object[]{ "${837}" });
        }
    }

    public void recordCrash() {
        recordCrashWithFlags(0);
    }

    public void addFlags(int flags) {
        if (exists()) {
            writeState(crashSequenceNumber, runtimeSequenceNumber, crashTimestamp, getFlags() | flags);
        }
    }

    public boolean exists() {
        return file.exists();
    }

    public void reset() {
        file.delete();
        crashSequenceNumber = 0;
        runtimeSequenceNumber = 0;
        sequenceCounter = 0;
        crashTimestamp = 0;
        flags = 0;
        extraInfo = null;
    }

    public boolean isExpired() {
        return maxAge != Long.MAX_VALUE && getCrashTimestamp() + maxAge < System.currentTimeMillis();
    }

    private void writeState(int crashSequenceNumber, int runtimeSequenceNumber, long timestamp, int flags) {
        this.crashSequenceNumber = crashSequenceNumber;
        this.runtimeSequenceNumber = runtimeSequenceNumber;
        this.crashTimestamp = timestamp;
        this.flags = flags;
        try {
            PrintWriter logFile = new PrintWriter(new FileWriter(file));
            logFile.write(String.valueOf(crashSequenceNumber));
            logFile.write("\n");
            logFile.write(String.valueOf(runtimeSequenceNumber));
            logFile.write("\n");
            logFile.write(String.valueOf(timestamp));
            logFile.write("\n");
            logFile.write(String.valueOf(flags));
            logFile.write("\n");
            if (extraInfo != null) {
                logFile.write(extraInfo);
            }
            logFile.close();
        } catch (IOException e) {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeCrashHandler.class, new Object[]{ "${838}" });
        }
    }
}
