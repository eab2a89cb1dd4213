/*
 * Raises day-changed and month-changed bus commands by comparing today with the day of month and
 * month stored in settings. onStart seeds both settings on first run, so nothing fires then; it
 * then checks once and arms an alarm for the next midnight. The midnight handler checks again and
 * rearms the alarm.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Calendar;

public class DateChangeHandler extends AbstractHandlerOwner
{
	@Override
	public void onStart()
	{
		Calendar calendar = DateUtils2.getCurrentCalendar();

		if (!Settings3.isSet(PrefKeys.LAST_DAY_OF_MONTH))
		{
			Settings3.setValue(PrefKeys.LAST_DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
		}

		if (!Settings3.isSet(PrefKeys.LAST_MONTH))
		{
			Settings3.setValue(PrefKeys.LAST_MONTH, calendar.get(Calendar.MONTH));
		}

		checkDateChanged();

		scheduleMidnightAlarm();
	}

	@Handler(declaredIn = EventTypes.class, key = "${267}")
	private void checkDateChanged()
	{
		Calendar calendar = DateUtils2.getCurrentCalendar();

		int dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
		// Only the day of month is compared, so going from 5 March to 5 April is not a day change
		// here, though it is a month change below.
		if (Settings3.getValue(PrefKeys.LAST_DAY_OF_MONTH) != dayIndex)
		{
			CommandBus.executeCommand(ExtendedEventTypes.DAY_CHANGED);
			Settings3.setValue(PrefKeys.LAST_DAY_OF_MONTH, dayIndex);
		}

		int monthIndex = calendar.get(Calendar.MONTH);
		if (Settings3.getValue(PrefKeys.LAST_MONTH) != monthIndex)
		{
			CommandBus.executeCommand(ExtendedEventTypes.MONTH_CHANGED);
			Settings3.setValue(PrefKeys.LAST_MONTH, monthIndex);
		}
	}

	private void scheduleMidnightAlarm()
	{
		Calendar calendar = DateUtils2.getCurrentCalendar();
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		// Today's midnight plus 24 hours is the coming midnight; for example, at 15:00 on the 5th
		// it targets 00:00 on the 6th.
		ComponentRegistry.getComponent(LocationProviderCommand.class).scheduleCommand(new Command(EventTypes.MIDNIGHT_ALARM),
			calendar.getTimeInMillis() + 24 * 60 * 60 * 1000, 16);
	}

	@Handler(declaredIn = ExtendedEventTypes.class, key = "${378}")
	public void onMidnight()
	{
		// Tells a new day or month, then rearms the alarm for the following midnight.
		checkDateChanged();
		ComponentRegistry.getComponent(LocationProviderCommand.class).cancelCommand(EventTypes.MIDNIGHT_ALARM);
		scheduleMidnightAlarm();
	}
}
