/*
 * Queries Android's ActivityManager for running processes and tasks, and ends processes with
 * SIGKILL. It reaches the app's CoreService through AppContext, either to stop it before
 * self-termination or to ask whether it was restarted by the system. Each query returns an empty
 * string or an empty list when nothing matches.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.quanorix.commoncore.core.CoreService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProcessController extends BaseComponent implements LicenseStatusBase
{
	/**
	 * Forcefully Terminates application
	 */
	public void terminateSelf()
	{
		// findComponent may yield null, so the service is only stopped when one is registered; the
		// kill signal is sent either way and nothing runs after it.
		final CoreService coreService = AppContext.findComponent(CoreService.class);
		if (coreService != null)
		{
			coreService.stopSelf();
		}
		
		android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL);
	}
	
	public List<String> getRunningPackageNames()
	{
		final List<String> result = new ArrayList<String>();
		
		ActivityManager am = (ActivityManager)AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		// Only API 20 and 21 take the process-list path; every other level uses the top running
		// task, which gives at most one package.
		if(Clock.getSdkVersion() > 19 && Clock.getSdkVersion() < 22)
		{
			List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
			try
			{
				for (ActivityManager.RunningAppProcessInfo myProcess : processInfos)
				{
					  // processState is read by reflection as a declared field of the process info
					  // class; any failure here, or a null process list, ends the loop early and
					  // keeps the names gathered so far.
					  Field f = myProcess.getClass().getDeclaredField("processState");
					  f.setAccessible(true);
					  Integer state = (Integer) f.get(myProcess);

					  if ((state == 2) || (state == 1))
					  {
						  result.add(myProcess.processName);
					  }
				}
			}
			catch (Exception ignored){}
		}
		else
		{
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			
			if(taskInfo != null && taskInfo.size() > 0)
			{
				ActivityManager.RunningTaskInfo info = taskInfo.get(0);
				result.add(info.topActivity.getPackageName());
			}
		}
		
		return result;
    }
	
	/**
	 * Gets the class name of the top activity
	 * @return Class name of the top activity, or empty string if there is no running task
	 */
	public static String getTopActivityClassName()
	{
		String topActivity = "";

		ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		
		if (taskInfo.size() > 0)
		{
			ActivityManager.RunningTaskInfo info = taskInfo.get(0);
			topActivity = info.topActivity.getClassName();
		}
		
		return topActivity;
	}
	
	public void killProcessesByPackage(String packageName)
	{
		if(packageName != null)
		{
			ActivityManager am = (ActivityManager)AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningAppProcessInfo app : am.getRunningAppProcesses())
			{
				for (String pkg: app.pkgList)
				{
					if (packageName.equals(pkg))
					{
						// The break stops checking this process's other packages once it is
						// signalled, but the outer loop goes on, so every process that carries the
						// package is killed.
						android.os.Process.sendSignal(app.pid, android.os.Process.SIGNAL_KILL);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Gets the name of the current process
	 * @return Name of the current process
	 */
	public String getCurrentProcessName()
	{
		String result = "";
		ActivityManager activityManager = (ActivityManager)AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> applications = activityManager.getRunningAppProcesses();
		int pid = android.os.Process.myPid();
		
		if(applications == null)
		{
			// Empty string when the process list is null or when no entry has this pid.
			return result;			
		}
		
		for(ActivityManager.RunningAppProcessInfo info : applications) 
		{
			if (info.pid == pid) 
			{
				result = info.processName;
				break; 
			}
		}
		
		return result;
	}
	
	/**
	 * Static helper method to detect if the app has been started by the system
	 * @return Whether the current instance has been restarted by the system
	 */
	public static boolean wasRestartedBySystem()
	{
		CoreService core = AppContext.findComponent(CoreService.class);
		if(core != null)
			return core.isRestartedBySystem();
		
		return false;
	}
}
