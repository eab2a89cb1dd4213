/*
 * Calendar and formatting helpers for millisecond timestamps. Day and month starts are computed in
 * a given zone, or in the calendar's default zone when the zone is null. Date formats built here
 * use Locale.US and treat a null zone as GMT instead. The current time and zone come from a Clock
 * registered in AppContext when one is present, and from the system otherwise.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils2 {
    public static long startOfDay(long time) {
        return startOfDayInZone(time, null);
    }

    public static long startOfDayInZone(long time, TimeZone timeZone) {
        Calendar instance = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(timeZone);
        instance.setTimeInMillis(time);

        // Zeroing the time fields in the calendar's own zone gives local midnight; for example,
        // 15:42 on the 9th becomes 00:00:00.000 on the 9th.
        clearTimeFields(instance);
        return instance.getTimeInMillis();
    }

    public static long startOfMonth(long time) {
        return startOfMonthInZone(time, null);
    }

    public static long startOfMonthInZone(long time, TimeZone timeZone) {
        Calendar instance = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(timeZone);
        instance.setTimeInMillis(time);

        clearTimeFields(instance);
        // Setting day 1 after the time is cleared moves, for example, 10 March 15:42 to 1 March
        // 00:00 in that zone.
        instance.set(Calendar.DAY_OF_MONTH, 1);

        return instance.getTimeInMillis();
    }

    private static void clearTimeFields(Calendar timeCalendar) {
        timeCalendar.set(Calendar.HOUR_OF_DAY, 0);
        timeCalendar.set(Calendar.MINUTE, 0);
        timeCalendar.set(Calendar.SECOND, 0);
        timeCalendar.set(Calendar.MILLISECOND, 0);
    }

    public static SimpleDateFormat createDateFormat(String format) {
        return createDateFormatInZone(format, null);
    }

    public static SimpleDateFormat createDateFormatInZone(String format, TimeZone timeZone) {
        SimpleDateFormat simpleDateFormat = null;

        try {
            simpleDateFormat = new SimpleDateFormat(format, Locale.US);
            if (timeZone == null) {
                // A null zone means GMT here, not the device zone.
                simpleDateFormat.setTimeZone(gmtZone);
            }
            else {
                simpleDateFormat.setTimeZone(timeZone);
            }
        }
        catch (Exception e) { Logger.log(LogZones.FLAG_ERROR, DateUtils2.class, "${805}"); }

        if (simpleDateFormat == null) {
            // Reached when the pattern is rejected; the fallback uses the default pattern, locale
            // and zone, so its output no longer matches the requested format.
            simpleDateFormat = new SimpleDateFormat();
        }

        return simpleDateFormat;
    }

    public static String formatDateTime(long milliseconds) {
        // The trailing Z is quoted text; the time itself is in GMT because createDateFormat sets
        // that zone.
        return createDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new Date(milliseconds));
    }

    public static String formatDateTimeInZone(long milliseconds, TimeZone timeZone) {
        // Here Z is the numeric offset of the given zone, for example +0100; a null zone gives GMT
        // and +0000.
        return createDateFormatInZone("yyyy-MM-dd'T'HH:mm:ssZ", timeZone).format(new Date(milliseconds));
    }

    public static String formatDate(long milliseconds) {
        return createDateFormat("yyyy-MM-dd").format(new Date(milliseconds));
    }


    public static long parseDateTime(String xmlDateTime) {
        // Blank or unparseable input returns 0, which cannot be told apart from the epoch itself.
        long result = 0;

        if (!StringUtils.isBlank(xmlDateTime)) {
            try {
                Date parsedDateTime = createDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(xmlDateTime);
                result = parsedDateTime.getTime();
            }
            catch (ParseException e) {
                try {
                    // The second try drops the trailing Z, and the text is still read as GMT.
                    Date parsedDateTime = createDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(xmlDateTime);
                    result = parsedDateTime.getTime();
                }
                catch (ParseException e1) {
                    Logger.log(LogZones.FLAG_ERROR, DateUtils2.class, "${806}", xmlDateTime);
                }
            }
        }

        return result;
    }

    public static int getTimeZoneOffsetSeconds() {
        TimeZone timeZone = TimeZone.getDefault();
        // The raw offset leaves daylight saving out; for example, 3600000 ms for a zone one hour
        // east of GMT gives 3600.
        int result = timeZone.getRawOffset() / 1000;
        return result;
    }

    public static long secondsBetween(Date d1, Date d2) {
        // All differences are absolute and truncated at each step, so two times 119 minutes apart
        // give 1 hour.
        return millisBetween(d1, d2) / 1000;
    }

    public static long minutesBetween(Date d1, Date d2) {
        return secondsBetween(d1, d2) / 60;
    }

    public static long hoursBetween(Date d1, Date d2) {
        return minutesBetween(d1, d2) / 60;
    }

    private static long millisBetween(Date d1, Date d2) {
        return Math.abs(d1.getTime() - d2.getTime());
    }

    public static int getDefaultOffsetSeconds() {
        // Unlike getTimeZoneOffsetSeconds, this uses the Clock's zone when a Clock is registered.
        return getCurrentTimeZone().getRawOffset() / 1000;
    }

    public static Calendar getCurrentCalendar() {
        Calendar calendar = Calendar.getInstance(getCurrentTimeZone());
        calendar.setTimeInMillis(getCurrentTime());

        return calendar;
    }

    public static long getCurrentTime() {
        Clock tools = AppContext.get(Clock.class);
        long result = (tools != null) ? tools.getCurrentTime() : System.currentTimeMillis();
        return result;
    }

    public static TimeZone getCurrentTimeZone() {
        Clock tools = AppContext.get(Clock.class);
        TimeZone result = (tools != null) ? tools.getCurrentTimeZone() : TimeZone.getDefault();
        return result;
    }

    private static final TimeZone gmtZone = TimeZone.getTimeZone("GMT");
}
