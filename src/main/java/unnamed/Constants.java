/*
 * Shared constants for text building, file and asset paths, and time arithmetic. The larger time
 * units are built from the smaller ones, so a change to a base value carries through every unit
 * derived from it.
 */
package unnamed;

import java.io.File;

public interface Constants {
	/**
	 * A bullet character followed by a space, ready to prefix a list item.
	 */
	public static final String BULLET = "\u2022 "; //$NON-NLS-1$

	public static final String COLON = ":";
	public static final String DOT = ".";
	public static final String COMMA = ",";
	public static final String SEMICOLON = ";";
	public static final String AMPERSAND = "&";
	public static final String UNDERSCORE = "_";
	public static final String MIME_TYPE_HTML = "text/html";
	public static final String ENCODING_UTF8 = "utf-8";
	public static final String ZERO_DIGITS = "000000000000000";
	public static final String SEMICOLON_ALT = ";";

	public static final String SUPPORT_EMAIL		= "mobile@vendor.example";
	public static final String HTML_EXTENSION		= ".htm";
	public static final String ASSET_FILE_PREFIX	= "file:///android_asset/";
	public static final String EULA_KEY				= "eula";
	public static final String BETA_LABEL			= "BETA";

	public static final int MILLIS_PER_SECOND = 1000;
	public static final int HOURS_PER_DAY = 24;
	public static final int THOUSAND = 1000;
	/**
	 * Each unit multiplies the one before: 60 × 1,000 = 60,000 ms per minute, then 3,600,000 per
	 * hour, 86,400,000 per day and 604,800,000 per week, all within int range.
	 */
	public static final int MILLIS_PER_MINUTE = 60 * 1000;
	public static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
	public static final int MILLIS_PER_DAY = HOURS_PER_DAY * MILLIS_PER_HOUR;
	public static final int MILLIS_PER_WEEK = 7 * MILLIS_PER_DAY;
	/**
	 * The 30L forces long arithmetic: 30 × 86,400,000 = 2,592,000,000 is above the int maximum of
	 * 2,147,483,647 and would overflow as int. The 360-day value is 31,104,000,000.
	 */
	public static final long MILLIS_PER_30_DAYS = 30L * MILLIS_PER_DAY;
	public static final long MILLIS_PER_360_DAYS = 360L * MILLIS_PER_DAY;
	
	public static final int SECONDS_PER_MINUTE = 60;
	public static final int MINUTES_PER_DAY = 24 * 60;
	public static final int MINUTES_PER_HOUR = 60;
	public static final int SECONDS_PER_HOUR = 60 * 60;
	public static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
	public static final int MINUTES_PER_HALF_DAY = 12 * 60;
	public static final int DAYS_PER_WEEK = 7;
	public static final int DAYS_PER_MONTH = 28;
	
	public static final int TWO = 2;
	public static final int FIVE = 5;
	public static final int THOUSAND_ALT = 1000;
	public static final int FOUR_HUNDRED = 400;
	public static final int THREE_HUNDRED_THIRTY_THREE = 333;

	public final static String EMPTY_STRING = ""; //$NON-NLS-1$
	public final static String SPACE = " ";
	public final static String PLUS_SPACE = " +";
	public final static String NEWLINE = "\n";
	/**
	 * Taken from File.separator, so it is "/" or "\" depending on the platform.
	 */
	public final static String FILE_SEPARATOR = File.separator;
}
