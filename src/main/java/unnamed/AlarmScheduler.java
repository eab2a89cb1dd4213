package unnamed;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Reference-counted partial wake lock, plus two alarms that each skip re-arming for an unchanged
 * time.
 */
public class AlarmScheduler extends BaseComponent implements LicenseStatusBase {
	
	private Object lock = new Object();
	private PowerManager.WakeLock wakeLock = null;
	private int lockCount = 0;
	
	private long lastWakeUpTime = -1;
	private long lastAlarmTime = -1;
	
	/**
	 * The first call creates and acquires the lock; later calls only count. Each call needs a
	 * matching releaseWakeLock.
	 */
	public void acquireWakeLock() {
		synchronized(lock) {
			if(wakeLock == null) {
				Context context = AppContext.getContext();
				PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, AlarmScheduler.class.toString());
				wakeLock.acquire();
			}
			lockCount++;
		}
		
	}

	/**
	 * Does nothing when no lock is held. The lock is released when the count reaches zero.
	 */
	public void releaseWakeLock() {
		synchronized(lock) {
			if(wakeLock != null) {
				lockCount--;
				
				if(lockCount == 0) {
					wakeLock.release();
					wakeLock = null;
				}
				
			}
		}
	}
	

	/**
	 * Same action and request code 0 each time, so a new alarm replaces the pending one. RTC does
	 * not wake a sleeping device.
	 */
	public void scheduleAlarm(long triggerTime) {
		if(lastAlarmTime != triggerTime) {
			Context context = AppContext.getContext();
			
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);		
			Intent wakeUpIntent = new Intent("com.quanorix.ems2.action.SCHEDULER_ALARM").setPackage(context.getPackageName());
			alarmManager.set(AlarmManager.RTC, triggerTime, PendingIntent.getBroadcast(context, 0, wakeUpIntent, 0));
			lastAlarmTime = triggerTime;
		}
	}
	
	public void scheduleWakeUp(long triggerTime) {
		if(lastWakeUpTime != triggerTime) {
			Context context = AppContext.getContext();
			
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);		
			Intent wakeUpIntent = new Intent("com.quanorix.ems2.action.SCHEDULER_WAKE_UP").setPackage(context.getPackageName());
			// From API 23, setAndAllowWhileIdle lets the wake-up fire during Doze.
			if(DeviceInfo.isSdkAtLeast(23)) {
				setAlarmWhileIdle(alarmManager, context, triggerTime, wakeUpIntent);
			} else {
				setAlarm(alarmManager, context, triggerTime, wakeUpIntent);
			}
			lastWakeUpTime = triggerTime;
		}
	}

	@TargetApi(23)
	private void setAlarmWhileIdle(AlarmManager alarmManager, Context context, long triggerTime, Intent wakeUpIntent) {
		alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, PendingIntent.getBroadcast(context, 0, wakeUpIntent, 0));
	}

	private void setAlarm(AlarmManager alarmManager, Context context, long triggerTime, Intent wakeUpIntent) {
		alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, PendingIntent.getBroadcast(context, 0, wakeUpIntent, 0));
	}


	public int getLockCount() {
		return lockCount;
	}


	@Override
	public void destroy() {
		// Drops one hold on the wake lock before the base teardown.
		releaseWakeLock();
		super.destroy();
	}
	
}
