package com.quanorix.commoncore.core;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

/**
 * Companion service that binds to CoreService and starts and binds it again whenever that link
 * drops.
 */
public class ProtectionService extends Service {
    private static Service instance;
    private ServiceConnection coreConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Restarts and rebinds CoreService each time the connection is lost.
            ProtectionService.this.connectToCoreService();
        }
    };
    private final ProtectionBinder binder = new ProtectionBinder();

    public class ProtectionBinder extends Binder {
    }

    @Override
    public void onCreate() {
        instance = this;
        connectToCoreService();
        super.onCreate();
    }

    @Override
    public ProtectionBinder onBind(Intent intent) {
        return this.binder;
    }

    private void connectToCoreService() {
        Intent coreService_Intent = new Intent(this, CoreService.class);
        startService(coreService_Intent);
        bindService(coreService_Intent, this.coreConnection, 1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY: the system recreates the service after killing it.
        return 1;
    }

    public static void tryStop() {
        if (instance != null) {
            instance.stopSelf();
            instance = null;
        }
    }
}
