package com.quanorix.ems2.nativeapi.crashreporting;

import android.Manifest;
import android.content.Context;

import com.quanorix.commontools.common.proguard.NotObfuscable;

import java.io.File;
import java.util.List;

import unnamed.AppInfo;
import unnamed.CrashDumpFinder;
import unnamed.CrashStateFile;
import unnamed.DiagnosticError;
import unnamed.FileTools;
import unnamed.Logger;
import unnamed.LogZones;
import unnamed.NativeCrashLogs;
import unnamed.PermissionUtils;
import unnamed.StringUtils;
import unnamed.TempFileCleaner;

/**
 * Rozhranie pre handler zachytavajuci crash v native kode.
 */
@NotObfuscable
public class NativeCrashHandler {
    /**
     * Pocet crashov, pri ktorom dojde k vycisteniu po crashi.
     */
    private static final int CRASH_COUNT_BEFORE_CLEANING_MODULES = 2;

    /**
     * Perioda vyprsania platnosti
     */
    private static final long CRASH_EXPIRATION_PERIOD = 60000L;

    /**
     * Priznak v lock subore, ze posledny crash bol uz reportovany.
     */
    private static final int FLAG_REPORTED_TO_GA = 0x1;

    private static final String NATIVE_CRASH_LOCK_FILE_NAME = "nativecrash.lock";

    /**
     * Adresar v privatnom priecinku aplikacie, do ktoreho sa ukladaju crash logy
     */
    public static final String NATIVE_CRASH_LOGS_DIR = "nativecrash";

    /**
     * Adresar v privatnom priecinku aplikacie, do ktoreho sa ukladaju pamaet dump-y
     */
    public static final String NATIVE_CRASH_DUMP_DIRECTORY = "dump";

    /**
     * Adresar na sdcarde, kam sa kopiruju pamat dumpy. Vyuziva sa pre debugovanie
     */
    public static final String SDCARD_DEBUG_DUMPS_PATH = "/sdcard/logs/dumps/";

    private static CrashStateFile m_crashLockFile;

    private static NativeCrashLogs m_crashLogsHandler;

    private static CrashDumpFinder m_crashDumpsHandler;

    private static Context m_context;

    /**
     * Inicializacia handlera, kontroluje pocet prev. crashov a prip. ich reportuje.
     */
    public static void initialize(Context context) {
        // The context must be set first, because getApplicationFilesDir, which builds every path
        // below, reads it.
        m_context = context;
        m_crashLockFile = new CrashStateFile(getApplicationFilesDir() + NATIVE_CRASH_LOCK_FILE_NAME, CRASH_EXPIRATION_PERIOD);
        m_crashLogsHandler = new NativeCrashLogs(getApplicationFilesDir() + NATIVE_CRASH_LOGS_DIR + "/");
        m_crashDumpsHandler = new CrashDumpFinder(getApplicationFilesDir() + NATIVE_CRASH_DUMP_DIRECTORY + "/");

        // Runs before trimOldLogs, so the previous crash's logs are reported before any trimming.
        processLastCrash();
        m_crashLogsHandler.trimOldLogs();
    }

    /**
     * Kontrola prip. reportovanie predosleho padu
     */
    private static void processLastCrash() {
        if (m_crashLockFile.exists()) {
            if (! m_crashLockFile.hasFlags(FLAG_REPORTED_TO_GA)) {
                // The flag is set before reporting, so a failure while reporting does not cause
                // the same crash to be reported again on the next start.
                m_crashLockFile.addFlags(FLAG_REPORTED_TO_GA);
                m_crashLogsHandler.reportNewestLogs(m_crashLockFile.getRuntimeSequenceNumber());
            }

            // Example: two counted crashes within the 60000 ms period given to CrashStateFile
            // reach the threshold of 2, so temp files are deleted. A single crash, or an expired
            // state, deletes nothing.
            if (shouldPerformAfterCrashCleanup()) {
                TempFileCleaner.deleteTempFiles(getContext());
            }

            // The reset comes after the cleanup check so that both checks see the same crash
            // state. After a cleanup or an expiry, the sequence starts over.
            if (shouldPerformAfterCrashCleanup() || m_crashLockFile.isExpired()) {
                // reset sekvencie
                m_crashLockFile.reset();
            }
        }

        // Only in debug builds with external storage write permission: every dump is copied to
        // SDCARD_DEBUG_DUMPS_PATH under its own file name.
        if (AppInfo.isDebugBuild() && PermissionUtils.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // debug verzia, extrahnut crashdumpy na sdcard pre debugovanie
            new File(SDCARD_DEBUG_DUMPS_PATH).mkdirs();
            for (String filePath : m_crashDumpsHandler.getDumpFilePaths()) {
                FileTools.copyFile(filePath, SDCARD_DEBUG_DUMPS_PATH + new File(filePath).getName());
            }
        }
    }

    /**
     * Vytvori diagnosticky error a zapise ho, aby sa reportoval v nasledujucom starte appky
     */
    private static void makeCrashReport(final String reason, final int threadID) {
        // A null context means initialize has not run and the handler fields are still null, so
        // only the reason is logged.
        if (getContext() != null) {
            DiagnosticError error = new DiagnosticError(reason);
            // Fills the stack trace here so the written log shows where the report was made.
            error.fillInStackTrace();
            // The crash is recorded in the lock file before the log is written; processLastCrash
            // reads both on the next start.
            m_crashLockFile.recordCrash();
            m_crashLogsHandler.writeCrashLog(error);
        } else {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeCrashHandler.class, "${839}", reason);
        }
    }

    /**
     * To moze vratit aj NULL!!!
     *
     * @return context
     */
    public static Context getContext() {
        return m_context;
    }

    /**
     * Requires the context set by initialize. The result always ends with a separator, so names
     * can be appended directly.
     */
    public static String getApplicationFilesDir() {
        File dir = getContext().getFilesDir();

        String path;
        if (dir == null) {
            // unlikely situation, but use package name to get the files dir
            path = StringUtils.format("/data/data/%s/files/", getContext().getPackageName());
        } else {
            path = dir.getAbsolutePath() + File.separator;
        }

        return path;
    }

    public static void cleanCrashLogs() {
        m_crashLogsHandler.submitLogs();
    }

    public static void cleanCrashLogsForOldVersions() {
        m_crashLogsHandler.deleteOtherRevisionLogs();
    }

    /**
     * Vrati zoznam suborov s crash logmi
     */
    public static List<String> getCrashLogs() {
        return m_crashLogsHandler.getLogFilePaths();
    }

    /**
     * Vrati zoznam suborov s pamat dumpmi
     */
    public static List<String> getCrashMemoryDumps() {
        return m_crashDumpsHandler.getDumpFilePaths();
    }

    /**
     * Indikuje, ci sa ma po predoslom crashi vykonat cistenie
     */
    private static boolean shouldPerformAfterCrashCleanup() {
        // True only when at least CRASH_COUNT_BEFORE_CLEANING_MODULES (2) crashes are counted and
        // the lock file state has not expired.
        return ((m_crashLockFile.getCrashSequenceNumber() >= CRASH_COUNT_BEFORE_CLEANING_MODULES) && !m_crashLockFile
                .isExpired());
    }
}
