/*
 * Turns stored settings, counts, ages and the license state into English labels. Numeric settings
 * are matched against a few known values, and when a setting was never explicitly set, the label
 * is wrapped as Not Set (...). Age labels pick the first bucket whose upper bound the time span is
 * below.
 */
package unnamed;

public class LabelFormatter {
    public static String describeUpdateInterval(SettingKey<Integer> settingKey) {
        String result = "";

        // The setting holds minutes: 360 is six hours and 24 * 60 = 1440 is one day; any other
        // value leaves the label empty.
        switch (Settings3.getValue(settingKey)) {
            case 360:
                result = "Six hours";
                break;
            case 24 * 60:
                result = "One Day";
                break;
            case 3 * 24 * 60:
                result = "Three Days";
                break;
            case 7 * 24 * 60:
                result = "Every Week";
                break;
        }

        if (!Settings3.isSet(settingKey)) {
            // An unset setting still shows the value it falls back to, for example Not Set (One
            // Day), or Not Set () for an unknown value.
            result = StringUtils.format("%s (%s)", "Not Set", result);
        }
        return result;
    }

    public static String describeScanMode(SettingKey<Integer> settingKey) {
        String result = "";

        // Values other than 1 and 2 give an empty label.
        switch (Settings3.getValue(settingKey)) {
            case 1:
                result = "Smart";
                break;
            case 2:
                result = "Deep";
                break;
        }

        if (!Settings3.isSet(settingKey)) {
            result = StringUtils.format("%s (%s)", "Not Set", result);
        }

        return result;
    }

    public static String describeItemCount(int count) {
        String result;

        switch(count) {
            case 0: result = "Empty"; break;
            case 1: result = "One item"; break;
            case 2: result = "Two items"; break;
            case 3: result = "Three items"; break;
            // Negative counts also fall into this default.
            default: result = "More than 3 items"; break;
        }
        return result;
    }

    public static String describeAge(long time) {
        // A time of 0 counts as now, so the difference is 0 and the label is 1 day; a future time
        // gives a negative difference and the same label.
        long referenceTime = (time == 0) ? System.currentTimeMillis() : time;
        long differTime = System.currentTimeMillis() - referenceTime;

        String result;
        // Each label names its bucket's upper bound: an age of 2 days is under 3 days and reads 3
        // days, and an age of 45 days reads 2 months.
        if (differTime < 1 * 24 * 60 * 60 * 1000L) {
            result = "1 day";
        }
        else if (differTime < 3 * 24 * 60 * 60 * 1000L) {
            result = "3 days";
        }
        else if (differTime < 7 * 24 * 60 * 60 * 1000L) {
            result = "1 week";
        }
        else if (differTime < 30 * 24 * 60 * 60 * 1000L) {
            result = "1 month";
        }
        else if (differTime < 2 * 30 * 24 * 60 * 60 * 1000L) {
            result = "2 months";
        }
        else if (differTime < 180 * 24 * 60 * 60 * 1000L) {
            result = "6 months";
        }
        else if (differTime < 360 * 24 * 60 * 60 * 1000L) {
            result = "1 year";
        }
        else {
            result = "More than 1 year";
        }

        return result;
    }

    public static String describeElapsedTime(long elapsedTime) {
        String result;

        // The first bucket ends at 30 hours rather than one day, so 26 hours reads 30 hours and 40
        // hours reads 3 days.
        if (elapsedTime < 1 * 30 * 60 * 60 * 1000L) {
            result = "30 hours";
        }
        else if (elapsedTime < 3 * 24 * 60 * 60 * 1000L) {
            result = "3 days";
        }
        else if (elapsedTime < 7 * 24 * 60 * 60 * 1000L) {
            result = "1 week";
        }
        else if (elapsedTime < 30 * 24 * 60 * 60 * 1000L) {
            result = "1 month";
        }
        else if (elapsedTime < 2 * 30 * 24 * 60 * 60 * 1000L) {
            result = "2 months";
        }
        else if (elapsedTime < 180 * 24 * 60 * 60 * 1000L) {
            result = "6 months";
        }
        else if (elapsedTime < 360 * 24 * 60 * 60 * 1000L) {
            result = "1 year";
        }
        else {
            result = "More than 1 year";
        }

        return result;
    }

    public static String describeFeatureSet() {
        String result = "Unknown";
        LicenseType featureSet = LicenseUtils2.getFeatureSet();

        // Only PREMIUM and FREE change the label; any other status keeps Unknown.
        switch (featureSet) {
            case PREMIUM:
                if (LicenseUtils2.isTrial()) {
                    result = "Trial";
                } else {
                    result = "Premium";
                }
                // The suffix is added to both Trial and Premium, giving for example Trial will be
                // expired.
                if (LicenseUtils2.isLicenseRestricted()) {
                   result = result + " will be expired";
                }
                break;
            case FREE:
                // On the free tier, an active provider yields the after-trial label.
                if (LicenseUtils2.getLicenseState().isActive()) {
                    result = "Free after Trial or Premium";
                } else
                    result = "Free";
                break;
        }

        return result;
    }
}
