/*
 * Formats log calls in one shared static buffer, filtered by a static zone mask. It sends the
 * result to the Android console, to the LogcatMonitor file and, for error zones, to Analytics and
 * the crash monitor. Both public overloads end in logInternal. Under the Logger class lock,
 * logInternal clears the buffer and appends a zone prefix, a cached class tag and the parameters,
 * plus a stack trace for error zones. output() then emits the buffer, still under that lock. The
 * setters change global state for every caller.
 */
package unnamed;

import android.util.Log;

import com.quanorix.commontools.common.proguard.NotShrinkable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class Logger {

    /**
     * A zone passes when it shares any bit with this mask. Example: mask 16 and zone 80 give 16,
     * so the call is logged; zone 64 alone gives 0 and is dropped.
     */
    private static int zoneMask = LogZones.FLAG_ERROR;
    private static boolean throwOnError;
    private static boolean logToConsole;

    /**
     * Maps each class to its tag, trailing space included, so getClassTag's name lookup runs once
     * per class.
     */
    private static Hashtable<Class<?>, String> classNameCache = new Hashtable<Class<?>, String>();
    private static StringBuilder buffer = new StringBuilder();

    private static String getClassTag(Class<?> clazz) {
        String className = clazz.getSimpleName();
        if (className.equals("")) {
            // anonymous classes have no simple name
            className = clazz.getName();
        }
        // The trailing space separates the tag from the first parameter.
        className += " ";
        classNameCache.put(clazz, className);
        return className;
    }

    @NotShrinkable
    public static void setZoneMask(int zoneMask) {
        Logger.zoneMask = zoneMask;
    }

    @NotShrinkable
    public static void setLogToConsole(boolean logsInConsole) {
        Logger.logToConsole = logsInConsole;
    }

    /**
     * Calls whose second argument is a Class resolve to the more specific overload below, not to
     * this one.
     */
    public static void log(int zone, Object... params) {
        if ((zoneMask & zone) != 0) {
            Class clazz;
            String methodName;
            try {
                // Frame 3 of the current stack is taken as the caller. If that lookup or loading
                // the class fails, the tag falls back to Object and the method name to "Unknown
                // method".
                StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
                clazz = Class.forName(caller.getClassName());
                methodName = caller.getMethodName();
            } catch (Exception e) {
                clazz = Object.class;
                methodName = "Unknown method";
            }

            List<Object> paramList = new ArrayList<Object>();
            // Placed before the caller's parameters so that the method name follows the class tag.
            paramList.add(methodName + " - ");
            paramList.addAll(Arrays.asList(params));
            logInternal(zone, clazz, paramList);
        }
    }

    public static void log(int zone, Class<?> clazz, Object... params) {
        if ((zoneMask & zone) != 0) {
            logInternal(zone, clazz, Arrays.asList(params));
        }
    }

    private static void logInternal(int zone, Class<?> clazz, List<Object> params) {
        String message;
        // The buffer is static, so clearing, filling, printing and copying it into message all
        // happen under this lock. Any Throwable thrown inside is swallowed, and message then holds
        // whatever text had been built.
        synchronized (Logger.class) {
            try {
                buffer.delete(0, buffer.length());

                appendZonePrefix(buffer, zone);

                String className = classNameCache.get(clazz);
                if (className == null) {
                    className = getClassTag(clazz);
                }
                buffer.append(className);

                Throwable throwable = null;
                boolean enablePrintStackTrace = true;
                // All parameters are appended first. The scan then stops at whichever comes first:
                // a Throwable, which becomes the trace to report, or the marker string, which
                // suppresses the synthetic trace.
                find_throwe:
                if (params != null) {
                    appendParams(buffer, params);
                    for (Object param : params) {
                        if (param instanceof Throwable) {
                            throwable = (Throwable) param;
                            enablePrintStackTrace = false;
                            break find_throwe;
                        } else if (param == "DO_NOT_PRINT_STACK_TRACE") {
                            enablePrintStackTrace = false;
                            break find_throwe;
                        }
                    }
                }

                // Because FLAG_NATIVE_ERROR is 80, this test also passes for zone 64 alone. Such a
                // zone is tracked as "Native" here, but it is neither thrown nor reported below,
                // where only FLAG_ERROR is checked.
                if ((zone & LogZones.FLAG_ERROR) != 0 || (zone & LogZones.FLAG_NATIVE_ERROR) != 0) {
                    // With neither a Throwable nor the marker, a Throwable is created here so that
                    // the report carries the stack of this logging call.
                    if (throwable == null && enablePrintStackTrace) {
                        throwable = new Throwable(buffer.toString()); // This stack trace will contain more detail to the application
                    }

                    boolean nativeCodeError = (zone & LogZones.FLAG_NATIVE) != 0;
                    // Analytics gets the text before the stack trace is added. The trace is
                    // appended afterwards, so the console, the logcat file and the crash report
                    // include it.
                    Analytics.trackException((nativeCodeError ? "Native " : "Java ") + buffer.toString(), throwable);

                    if (throwable != null) {
                        appendStackTrace(buffer, throwable);
                    }
                }

                output(buffer, zone);
            } catch (Throwable e) {
            }
            message = buffer.toString();
        }

        // Runs after the lock is released. With throwOnError set, the caller gets an
        // IllegalStateException and the crash monitor report is skipped.
        if ((zone & LogZones.FLAG_ERROR) != 0) {
            if (throwOnError) {
                throw new IllegalStateException(message);
            }
            AppContext.reportTo(JavaCrashMonitor.class, message);
        }
    }

    private static void appendZonePrefix(StringBuilder sb, int zone) {
        // FLAG_ADD wins when both flags are set. The two spaces keep unflagged lines aligned with
        // flagged ones.
        if ((zone & LogZones.FLAG_ADD) != 0) {
            sb.append("+ ");
        } else if ((zone & LogZones.FLAG_REMOVE) != 0) {
            sb.append("- ");
        } else {
            sb.append("  ");
        }
    }

    private static void appendParams(StringBuilder sb, List<Object> params) {
        for (Object param : params) {
            // Every element of an array parameter is printed, including Throwables and the marker.
            // At top level both are left out, because the stack trace is appended separately.
            if (param instanceof Object[]) {
                for (Object inter : (Object[]) param) {
                    sb.append(inter != null ? inter.toString() : "NULL");
                    sb.append(" ");
                }
            } else if (param != "DO_NOT_PRINT_STACK_TRACE") {
                if (param instanceof CharSequence) {
                    sb.append(param);
                    sb.append(" ");
                } else if (!(param instanceof Throwable)) {
                    sb.append(param != null ? param.toString() : "NULL");
                    sb.append(" ");
                }
            }
        }
    }

    private static void appendStackTrace(StringBuilder sb, Throwable throwable) {
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            sb.append(sw.toString());
        }
    }

    private static void output(StringBuilder sb, int zone) {
        // Console output needs logToConsole: error zones log at error level, warning zones at
        // warning level and everything else at debug level, all under the tag "EMS".
        if ((zone & LogZones.FLAG_ERROR) != 0) {
            if (logToConsole) {
                Log.e("EMS", sb.toString());
            }
        } else {
            if (logToConsole) {
                if ((zone & LogZones.FLAG_WARNING) != 0) {
                    Log.w("EMS", sb.toString());
                } else {
                    Log.d("EMS", sb.toString());
                }
            }
        }

        // Runs even when console output is off. The shared buffer itself is passed, but appendLog
        // copies its text into a new message before the Logger lock is released.
        LogcatMonitor logcatMonitor = AppContext.get(DebugMonitorRegistry.class).getMonitor(LogcatMonitor.class);
        if (logcatMonitor != null) {
            logcatMonitor.appendLog(buffer);
        }
    }

    @NotShrinkable
    public static void setThrowOnError(boolean throwExceptionOnError) {
        Logger.throwOnError = throwExceptionOnError;
    }
}
