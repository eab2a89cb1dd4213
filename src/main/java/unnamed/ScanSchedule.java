/*
 * Holds a scheduled scan's time of day, in minutes after midnight, together with a days value, and
 * converts both to and from a PropertyHolder. Sources of engine type store the time in seconds
 * shifted by DateUtils2's time zone offset, so reading and writing convert between the two forms.
 * Other sources store minutes unchanged. The days value is copied as is in both directions.
 */
package unnamed;

public class ScanSchedule implements SourceBinder {
    public static final ScanSchedule DEFAULT = new ScanSchedule();

    private int minutesAfterMidnight;
    private int days;

    public ScanSchedule() {
        // The default time is 240 minutes, that is 04:00, and days is set to 2.
        minutesAfterMidnight = 4 * 60;
        days = 2;
    }

    @Override
    public void bindSource(ConfigSource reader) {
        PropertyHolder holder = reader.getConfig();
        setDays(holder.getInt("days"));
        int minutesAfterMidnight;
        if (reader.getType() == TargetType.CONFIG_ENGINE) {
            // the engine keeps the time in seconds, shifted by the clock offset
            minutesAfterMidnight = holder.getInt("time") + DateUtils2.getTimeZoneOffsetSeconds();
            // Example: time 3600 with offset 7200 gives 10800, which is 180 minutes. A negative
            // sum wraps into the previous day, so -3600 gives 1380.
            minutesAfterMidnight = Math.floorMod(minutesAfterMidnight, 86400);
            // Integer division drops leftover seconds, so 10830 seconds gives 180 minutes. The
            // result lies between 0 and 1439.
            minutesAfterMidnight = minutesAfterMidnight / 60;
        } else {
            // Non-engine sources already hold minutes after midnight and are used as they are.
            minutesAfterMidnight = holder.getInt("time");
        }
        setTimeInMinutes(minutesAfterMidnight);
    }

    @Override
    public void bindUpdatableSource(UpdatableConfigSource writer) {
        PropertyHolder holder = new PropertyHolder();
        if (writer.getType() == TargetType.CONFIG_ENGINE) {
            // This reverses the read conversion. For example, 180 minutes with an offset of 7200
            // gives 10800 - 7200 = 3600 seconds, which reads back as 180 minutes.
            int convertedTime = getTimeInMinutes() * 60 - DateUtils2.getTimeZoneOffsetSeconds();
            holder.setInt("time", convertedTime);
        } else {
            holder.setInt("time", getTimeInMinutes());
        }
        holder.setInt("days", getDays());
        writer.setConfig(holder);
    }

    public int getTimeInMinutes() {
        return minutesAfterMidnight;
    }
    public void setTimeInMinutes(int timeInMinutesAfterMidnight) {
        minutesAfterMidnight = timeInMinutesAfterMidnight;
    }
    public int getDays() {
        return days;
    }
    public void setDays(int days) {
        this.days = days;
    }
}
