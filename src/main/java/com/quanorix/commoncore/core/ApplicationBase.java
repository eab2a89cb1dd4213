package com.quanorix.commoncore.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.IBinder;

import com.google.firebase.crash.FirebaseCrash;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ViewUtils2;
import unnamed.CrashExceptionHandler;
import unnamed.LicenseProperties;
import unnamed.EventKey;
import unnamed.AppContext;
import unnamed.ComponentRegistry2;
import unnamed.ModuleScope;
import unnamed.ApplicationInitializer;
import unnamed.ReloadListener;
import unnamed.CommandBus;
import unnamed.ProcessController;
import unnamed.ExtendedEventTypes;
import unnamed.EventKeys;
import unnamed.Task;

/**
 * Base Application. It always registers itself in the component registry; outside the protection
 * process it also initializes the app and starts CoreService.
 */
public abstract class ApplicationBase extends Application implements ReloadListener {
    /**
     * Weak references keep registered listeners from holding their owners alive; cleared entries
     * are skipped on notify and pruned on removal.
     */
    private List<WeakReference<Task>> actionListeners = new ArrayList<>();
    private CoreService coreService;
    private ServiceConnection coreServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            ApplicationBase.this.coreService = ((CoreService.CoreBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            ApplicationBase.this.coreService = null;
        }
    };
    private boolean initialized = false;
    private int orientation;

    public abstract ApplicationInitializer createInitializer();

    @Override
    public void onApplicationReload() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // An uncaught exception is reported as a crash, then handed to the previous handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(Thread.getDefaultUncaughtExceptionHandler(), new FirebaseCrash()));
        initApplicationComponents();
        // The protection process only gets the registry. initialized stays false there, so
        // configuration and trim-memory events are not forwarded.
        boolean isProtectionProcess = "com.quanorix.protection".equals(new ProcessController().getCurrentProcessName());
        if (!isProtectionProcess) {
            this.initialized = true;
            initializeApplication();
        }
    }

    public void addActionListener(Task action) {
        this.actionListeners.add(new WeakReference<>(action));
    }

    public void removeActionListener(Task action) {
        Iterator<WeakReference<Task>> it = this.actionListeners.iterator();
        while (it.hasNext()) {
            WeakReference<Task> r = it.next();
            Task existingAction = r.get();
            if (existingAction == null || existingAction == action) {
                it.remove();
            }
        }
    }

    public void addReloadTask(Task action) {
        addActionListener(action);
    }

    public void removeReloadTask(Task action) {
        removeActionListener(action);
    }

    public void refresh() {
        reloadApplication();
    }

    private void notifyActionListeners() {
        for (WeakReference<Task> r : this.actionListeners) {
            Task action = r.get();
            if (action != null) {
                action.run();
            }
        }
    }

    public void initApplicationComponents() {
        // Runs once per process; an existing registry is kept.
        if (ComponentRegistry2.getInstance() == null) {
            ComponentRegistry2 componentRegistry = new ComponentRegistry2();
            componentRegistry.register(ApplicationBase.class, this);
            ComponentRegistry2.setInstance(componentRegistry);
        }
    }

    public void initializeApplication() {
        // Guarded by the registry flag, so a second call does nothing.
        if (!ComponentRegistry2.getInstance().isInitialized()) {
            // Read before createInitializer, which dispatches this orientation.
            this.orientation = ViewUtils2.getOrientation();
            ApplicationInitializer initializer = createInitializer((ModuleScope) null);
            ComponentRegistry2.getInstance().setInitialized(true);
            if (!initializer.isStarted()) {
                startAndBindCoreService();
            }
        }
    }

    public void reloadApplication() {
        ComponentRegistry2.getInstance().onApplicationReload();
        createInitializer((ModuleScope) null);
        // Listeners run after the new initializer is created.
        notifyActionListeners();
    }

    private ApplicationInitializer createInitializer(ModuleScope mode) {
        ApplicationInitializer initializer = createInitializer();
        initializer.setMode(mode);
        CommandBus.dispatch((EventKey) EventKeys.orientationChangedEvent, (Object) Integer.valueOf(this.orientation));
        return initializer;
    }

    @Override
    public void onTerminate() {
        // Unbinds only while connected; coreService is set by the connection callback.
        if (this.coreService != null) {
            unbindService(this.coreServiceConnection);
        }
        super.onTerminate();
    }

    private void startAndBindCoreService() {
        // Skipped when AppContext already returns a CoreService.
        if (AppContext.getService(CoreService.class) == null) {
            Intent coreService_Intent = new Intent(this, CoreService.class);
            // Started and then bound, so the service keeps running after this binding goes away.
            startService(coreService_Intent);
            bindService(coreService_Intent, this.coreServiceConnection, 1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.initialized) {
            CommandBus.send(LicenseProperties.CONFIGURATION_CHANGED);
            // Dispatched only on a real orientation change; other changes send only
            // CONFIGURATION_CHANGED.
            if (newConfig.orientation != this.orientation) {
                this.orientation = newConfig.orientation;
                CommandBus.dispatch((EventKey) EventKeys.orientationChangedEvent, (Object) Integer.valueOf(this.orientation));
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
        if (this.initialized) {
            CommandBus.send(ExtendedEventTypes.TRIM_MEMORY, Integer.valueOf(level));
        }
        super.onTrimMemory(level);
    }
}
