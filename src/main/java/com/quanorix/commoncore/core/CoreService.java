package com.quanorix.commoncore.core;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.LockActions;
import unnamed.AppContext;
import unnamed.ComponentRegistry2;
import unnamed.ReloadListener;
import unnamed.CommandBus;
import unnamed.Logger;
import unnamed.LogZones;
import unnamed.Clock;
import unnamed.HandlerCommands;
import unnamed.IntentHelper;

/**
 * Service that owns the foreground notification. It keeps a binding to ProtectionService, which
 * binds back, and it schedules its own restart when its task is removed or it is destroyed.
 */
public class CoreService extends Service implements ReloadListener {
    /**
     * Notifications reach onStartCommand through this static cache; only the int key is put in the
     * Intent.
     */
    private static Map<Integer, Notification> cachedNotifications = new ConcurrentHashMap<>();
    private static Service instance;
    private static int notificationCacheCounter = 0;
    private final CoreBinder binder = new CoreBinder();
    private ServiceConnection protectionConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };
    private boolean restartedBySystem = false;

    public class CoreBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }

    @Override
    public CoreBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.setContext(this);
        // Removed first so the registry holds this instance and not one from an earlier creation.
        ComponentRegistry2.getInstance().remove(CoreService.class);
        ComponentRegistry2.getInstance().register(CoreService.class, this);
        IntentHelper.sendServiceStarted();
        updateForegroundMode();
        connectToProtectionService();
    }

    private void connectToProtectionService() {
        Intent protectionService_Intent = new Intent(this, ProtectionService.class);
        startService(protectionService_Intent);
        bindService(protectionService_Intent, this.protectionConnection, 1);
    }

    private void updateForegroundMode(int id, Notification notification) {
        // Dropping the foreground state first lets a new id or notification replace the old one.
        stopForeground(true);
        // the fake notification does not put the service in the foreground from SDK 17 on
        if (id != 255 || Clock.getSdkVersion() < 17) {
            startForeground(id, notification);
        }
    }

    private void updateForegroundMode() {
        updateForegroundMode(255, getFakeNotification());
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId) {
        // A null Intent means the system restarted the service after killing it.
        if (i == null || !i.hasExtra("PERMANENT_NOTIFICATION_ID")) {
            if (i == null) {
                this.restartedBySystem = true;
            }
        } else {
            // Key -1 is never issued, because keys start at 1. A missing key therefore falls back
            // to the fake notification.
            Notification notification = getCachedNotification(i.getIntExtra("PERMANENT_NOTIFICATION_CACHE_KEY", -1));
            if (notification != null) {
                updateForegroundMode(i.getIntExtra("PERMANENT_NOTIFICATION_ID", 0), notification);
                // Drops every entry below the latest key, keeping only the newest.
                removeObsoleteCachedNotifications();
            } else {
                updateForegroundMode();
            }
        }
        // 1 is START_STICKY and 2 is START_NOT_STICKY.
        return CommandBus.send(HandlerCommands.STICKY_SERVICE_ENABLED).getValue().booleanValue() ? 1 : 2;
    }

    public boolean isRestartedBySystem() {
        return this.restartedBySystem;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        scheduleWakeUpBroadcast();
        CommandBus.send(LockActions.TASK_REMOVED);
        super.onTaskRemoved(rootIntent);
    }

    private void scheduleWakeUpBroadcast() {
        try {
            Intent intent = new Intent(getApplicationContext(), getClass());
            intent.setPackage(getPackageName());
            // 0x10000000 is FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(268435456);
            // FLAG_ONE_SHOT (0x40000000). The alarm uses ELAPSED_REALTIME_WAKEUP (2) and restarts
            // this service 15 s from now.
            PendingIntent pendingintent = PendingIntent.getService(getApplicationContext(), 1, intent, 1073741824);
            ((AlarmManager) getApplicationContext().getSystemService("alarm")).set(2, SystemClock.elapsedRealtime() + 15000, pendingintent);
        } catch (Exception e) {
            // A failure is only logged, so task removal and destroy still proceed.
            Logger.log(LogZones.FLAG_ERROR, CoreService.class, "${425}", e);
        }
    }

    @Override
    public void onDestroy() {
        // Schedules a restart 15 s after destruction.
        scheduleWakeUpBroadcast();
    }

    @Override
    public void onApplicationReload() {
    }

    /**
     * Hands the notification over through the cache and delivers only its key in the start Intent.
     */
    public static void requestUpdateForegroundMode(int id, Notification notification) {
        Context context = AppContext.getContext();
        Intent serviceStartIntent = new Intent(context, CoreService.class);
        serviceStartIntent.putExtra("PERMANENT_NOTIFICATION_ID", id);
        int key = cacheNotification(notification);
        serviceStartIntent.putExtra("PERMANENT_NOTIFICATION_CACHE_KEY", key);
        context.startService(serviceStartIntent);
    }

    public static Notification getFakeNotification() {
        Notification notif = new Notification();
        // 32 is Notification.FLAG_NO_CLEAR.
        notif.flags |= 32;
        return notif;
    }

    private static int cacheNotification(Notification not) {
        // Keys start at 1 and only grow.
        notificationCacheCounter++;
        int res = notificationCacheCounter;
        cachedNotifications.put(Integer.valueOf(res), not);
        return res;
    }

    private static void removeObsoleteCachedNotifications() {
        Iterator<Map.Entry<Integer, Notification>> i = cachedNotifications.entrySet().iterator();
        while (i.hasNext()) {
            if (i.next().getKey().intValue() < notificationCacheCounter) {
                i.remove();
            }
        }
    }

    private static Notification getCachedNotification(int key) {
        return cachedNotifications.get(Integer.valueOf(key));
    }

    /**
     * Stops the latest instance once; later calls do nothing until onCreate runs again.
     */
    public static void tryStop() {
        if (instance != null) {
            instance.stopSelf();
            instance = null;
        }
    }
}
