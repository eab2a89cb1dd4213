package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

/**
 * Stand-in for Google Play services' DynamiteModule (com.google.android.gms:play-services-basement),
 * which Maven Central does not serve. It loads code modules shipped by the Play services app; there
 * is none on this device, so load fails with LoadingException.
 */
public final class DynamiteModule {

    public interface VersionPolicy {
    }

    public static final VersionPolicy PREFER_REMOTE = new VersionPolicy() {
    };

    public static class LoadingException extends Exception {
        LoadingException(String message) {
            super(message);
        }
    }

    private DynamiteModule() {
    }

    public static DynamiteModule load(Context context, VersionPolicy policy, String moduleId) throws LoadingException {
        throw new LoadingException("No Play services module " + moduleId + " on this device");
    }

    public IBinder instantiate(String className) throws LoadingException {
        throw new LoadingException("Cannot instantiate " + className);
    }
}
