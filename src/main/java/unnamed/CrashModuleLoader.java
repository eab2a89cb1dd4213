/*
 * Loads the crash Dynamite module once per process and hands out binder interfaces to the API
 * implementation inside it.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public class CrashModuleLoader {
    private static CrashModuleLoader instance;
    private DynamiteModule module;

    public static class LoadException extends Exception {
        private LoadException(Throwable th) {
            super(th);
        }
    }

    static {
        instance = null;
    }

    private CrashModuleLoader() {
        this.module = null;
    }

    /**
     * Lazy singleton guarded by the class lock, so concurrent first calls share one instance.
     */
    public static CrashModuleLoader getInstance() {
        CrashModuleLoader crashModuleLoader;
        synchronized (CrashModuleLoader.class) {
            if (instance != null) {
                crashModuleLoader = instance;
            } else {
                instance = new CrashModuleLoader();
                crashModuleLoader = instance;
            }
        }
        return crashModuleLoader;
    }

    /**
     * Holds the same class lock; a second call returns at once once a module is loaded, and a
     * failed load leaves module null so a retry is possible.
     */
    public void load(Context context) throws LoadException {
        synchronized (CrashModuleLoader.class) {
            if (this.module != null) {
                return;
            }
            try {
                this.module = DynamiteModule.load(context, DynamiteModule.PREFER_REMOTE, "com.google.android.gms.crash");
            } catch (DynamiteModule.LoadingException e) {
                throw new LoadException(e);
            }
        }
    }

    /**
     * load must have succeeded first, or requireNonNull throws NullPointerException; each call
     * asks the module for a new instance.
     */
    public CrashApi getApi() throws LoadException {
        java.util.Objects.requireNonNull(this.module);
        try {
            return CrashApi.Stub.asInterface(this.module.instantiate("com.google.firebase.crash.internal.api.FirebaseCrashApiImpl"));
        } catch (DynamiteModule.LoadingException e) {
            throw new LoadException(e);
        }
    }
}
