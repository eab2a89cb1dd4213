package unnamed;

import com.quanorix.ems.R;
import android.annotation.SuppressLint;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time formatting utilities
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateFormatter
{	
	/**
	 * Format relative something like "today" or "1 August"
	 */
	public static String formatRelativeDate(long time)
	{
		// Both instants are shifted by the offset at the current time, so day boundaries fall at
		// local midnight. Near a DST change, time may be off by that hour.
		TimeZone timeZone = DateUtils2.getCurrentTimeZone();
		long currentTime = DateUtils2.getCurrentTime();
		
		// both days are computed with the current time zone offset
		long currentDays = (currentTime + timeZone.getOffset(currentTime))/ (24 * 60 * 60 * 1000);
		long timeDays = ( time + timeZone.getOffset(currentTime) ) / 
				(24 * 60 * 60 * 1000);
		
		String text = "";
		
		// A difference of 0 gives "today" and 1 gives "yesterday". Future times and anything older
		// fall through to a full date.
		if (currentDays - timeDays == 0)
		{
			text = ResourceText.getString(R.string.today);
		}
		else if (currentDays - timeDays == 1)
		{
			text = ResourceText.getString(R.string.yesterday);
		}
		else
		{
			DateFormat dateFormat =  android.text.format.DateFormat.getDateFormat(AppContext.getContext()); 
			dateFormat.setTimeZone(timeZone);
			text = dateFormat.format(new Date(time));
		}
		
		return text;
	}

	public static String formatDateTime(long time) {

		String text = "";
		
		text = formatRelativeDate(time);		
		// Appends the SHORT pattern with no seconds; formatDateAndTime appends LONG, which has
		// seconds.
		text = text + " " + formatWithPattern(time, TimeFormat.SHORT, false);

		return text;
	}
	
	public static String formatDate(Date date) {
		long time = date.getTime();
		return formatDateAndTime(time);
	}
	
	public static String formatDateAndTime(long milliseconds) {
		
		return formatRelativeDate(milliseconds) + ' ' + formatTime(milliseconds);
    }

	public static String formatTime(long time) {
		return formatWithPattern(time, TimeFormat.LONG, false);
	}
	
	public static String formatMinutesOfDay(int minutesSinceMidnight)
	{
		// Uses GMT so the minute count is not shifted by the local zone: 90 gives "01:30" or "1:30
		// AM". The int product stays in range for minutes of a day (1439 gives 86,340,000).
		return formatWithPattern(minutesSinceMidnight * 60 * 1000, TimeFormat.SHORT, true);
	}

	public static String formatWithPattern(long time, TimeFormat timeFormat, boolean ignoreTimeZone)
	{
		String text = "";
		Date date = new Date(time);
		// The locale comes from the app language setting, not from the device locale.
		Locale locale = new Locale(Settings3.getValue(PrefKeys.LANGUAGE));
		TimeZone timeZone = ignoreTimeZone ? GMT_TIME_ZONE : DateUtils2.getCurrentTimeZone();
		// The device 24-hour setting picks between the two patterns of the given TimeFormat.
		SimpleDateFormat timeFormatter = new SimpleDateFormat( is24HourFormat() ? timeFormat.getHour24Format() : 
			timeFormat.getHour12Format(), locale );
		timeFormatter.setTimeZone(timeZone);
		text = timeFormatter.format(date);
		return text;
	}
	
	public static boolean is24HourFormat() {
		return android.text.format.DateFormat.is24HourFormat(AppContext.getContext());
	}
	
	/**
	 * isAm -> index 0, isPm -> index 1
	 */
	public static String[] getAmPmStrings() {
		String am = DateUtils.getAMPMString(0);
		String pm = DateUtils.getAMPMString(1);
		
		return new String[] {am, pm};
	}
	
	/**
	 * Format date
	 * 
	 * @param date
	 * @return date formatted by system settings
	 */
	public static String formatGmtDate(Date date)
	{
		String text = "";
		
		if (date != null)
		{
			
			// Rendered in GMT, so the calendar day shown is the UTC day, not the local one.
			DateFormat dateFormat =  android.text.format.DateFormat.getDateFormat(AppContext.getContext()); 
			dateFormat.setTimeZone(GMT_TIME_ZONE);
			text = dateFormat.format(date);
		}
		
		return text;
	}
	
	/**
	 * Format time period
	 * 
	 * @param mls mls to convert to string
	 * @return formatted clock time
	 */
	public static String formatClock(long mls)
	{
		// Hours wrap at 24: 3,723,000 ms gives "01:02:03", and 25 hours gives "01:00:00".
		return StringUtils.format("%02d:%02d:%02d", mls / (1000 * 60 * 60) % 24, mls / (1000 * 60) % 60, mls / 1000 % 60);
	}
	
	/**
	 * Format the hours and minutes to the hh:mm - hh:mm time format.
	 * 
	 * @param startTime start time to format in min
	 * @param endTime end time to format in min
	 * 
	 * @return The time range in the hh:mm - hh:mm format;
	 */
	public static String formatTimeRange(int startTime, int endTime) {
		// Arguments are minutes of day: (90, 1050) gives "01:30 - 17:30".
		String leadZero = "%02d";
		String timeRangeFormat = leadZero + ':' + leadZero + " - " + leadZero + ':' + leadZero;
		return String.format(String.format(timeRangeFormat, (startTime / 60), startTime % 60, endTime / 60, endTime % 60));
	}
	
	/**
	 * Format the hours to the hh:mm - hh:mm time format.
	 * 
	 * @param startTime start time to format in hours
	 * @param endTime end time to format in hours
	 * 
	 * @return The time range in the hh:mm - hh:mm format;
	 */
	public static String formatHourRange(int startTime, int endTime){

		// An end of 24 becomes 1439 minutes, so (8, 24) gives "08:00 - 23:59" instead of "24:00".
		if (endTime == 24) {
			endTime = endTime * 60 - 1;
		}else{
			endTime = endTime * 60;
		}
		return formatTimeRange(startTime * 60, endTime);
	}
	
	/**
	 * Format hours and minutes value into human readable
	 * format. If time interval is less than hour, minutes
	 * (and seconds, if requested) will be returned
	 * 
	 * @param millis time difference value in millis
	 * @param forceAllFieldsInInterval show seconds for intervals under an hour
	 * @param addDays show days for intervals of a day or more
	 * 
	 * @return formatted time period
	 */
	public static String formatDuration(long millis, boolean forceAllFieldsInInterval, boolean addDays)
	{
		// With addDays, hours wrap at 24; without it, hours are unbounded. Example: 90,061,000 ms
		// is 1 day 1 h 1 min with days, or 25 h 1 min without.
		long days = millis / (1000 * 60 * 60 * 24);
		long hours = 0;
		if (addDays)
			hours = millis / (1000 * 60 * 60) % 24;
		else
			hours = millis / (1000 * 60 * 60);
		long minutes = millis / (1000 * 60) % 60;
		long seconds = millis / (1000) % 60;

		String text = "";

		// format as days, hours, minutes
		if (millis >= 1000 * 60 * 60 * 24 && addDays)
		{
			text = ResourceText.getFormattedString(R.string.duration_days_hours_minutes, days, hours, minutes);
		}
		// format as hours, minutes
		else if (millis >= 1000 * 60 * 60)
		{
			text = ResourceText.getFormattedString(R.string.duration_hours_minutes, hours, minutes);
		}
		// format as minutes if time interval is less than hour
		else
		{
			// Seconds appear only under an hour and only when forceAllFieldsInInterval is set.
			if (forceAllFieldsInInterval)
				text = ResourceText.getFormattedString(R.string.duration_minutes_seconds, minutes, seconds);
			else
				text = ResourceText.getFormattedString(R.string.duration_minutes, minutes);
		}

		return text;
	}
	
	public static String formatDurationWithDays(long millis)
	{
		return formatDuration(millis, true, true);
	}
	
	/**
	 * Interval in days to Age Strings
	 */
	public static String formatAge(int age) {
    	
    	int resourceId;
    	// 28 or more days, 7–27, 3–6, 1–2; zero and negative ages fall to "less than a day".
    	if (age >= 28) {
    		resourceId = R.string.age_four_weeks;
    	}
    	else if (age >= 7) {
    		resourceId = R.string.age_one_week;
    	}
    	else if (age >= 3) {
    		resourceId = R.string.age_three_days;
    	}
    	else if (age >= 1) {
    		resourceId = R.string.age_one_day;
    	}
    	else {
    		resourceId = R.string.age_less_than_day;
    	}
    		
    	return ResourceText.getString(resourceId);
    }
	
	
    /**
     * Format month name, by valid index of month in year. Zero-based month
     * numbering is used in Java APIs
     * 
     * @param month
     *            month value in calendar
     * @return month name or empty string if no mapping exists from a number to
     *         string
     */
    public static String getMonthName(int month) {

	int monthNameResId = 0;

	switch (month) {
	case 0:
	    monthNameResId = R.string.month_january;
	    break;
	case 1:
	    monthNameResId = R.string.month_february;
	    break;
	case 2:
	    monthNameResId = R.string.month_march;
	    break;
	case 3:
	    monthNameResId = R.string.month_april;
	    break;
	case 4:
	    monthNameResId = R.string.month_may;
	    break;
	case 5:
	    monthNameResId = R.string.month_june;
	    break;
	case 6:
	    monthNameResId = R.string.month_july;
	    break;
	case 7:
	    monthNameResId = R.string.month_august;
	    break;
	case 8:
	    monthNameResId = R.string.month_september;
	    break;
	case 9:
	    monthNameResId = R.string.month_october;
	    break;
	case 10:
	    monthNameResId = R.string.month_november;
	    break;
	case 11:
	    monthNameResId = R.string.month_december;
	    break;
	}

	// 0 marks "no mapping", since resource ids are non-zero. Indices outside 0–11 give "".
	return monthNameResId == 0 ? "" : ResourceText.getString(monthNameResId);
    }

	/**
	 * The "a" in the 12-hour patterns adds the locale's AM/PM marker.
	 */
	public enum TimeFormat {
		SHORT("HH:mm", "h:mm a"),
		LONG("HH:mm:ss", "h:mm:ss a");
		
		private final String hour24Format, hour12Format;
		
		TimeFormat(String hour24Format, String hour12Format) {
			this.hour24Format = hour24Format;
			this.hour12Format = hour12Format;
		}

		public String getHour12Format() {
			return hour12Format;
		}

		public String getHour24Format() {
			return hour24Format;
		}
	}
    
	private static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
}
