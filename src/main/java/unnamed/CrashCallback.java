package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of the callback handed to the crash service through CrashApi. It travels as a
 * binder; Stub.asInterface turns the binder back into a CrashCallback.
 */
public interface CrashCallback extends IInterface {

    public abstract static class Stub extends Binder implements CrashCallback {
        private static final String DESCRIPTOR = "unnamed.CrashCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns null for a null binder, the object itself for a binder of this process, and
         * otherwise a proxy for the remote one.
         */
        public static CrashCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CrashCallback) {
                return (CrashCallback) local;
            }
            return new Proxy(binder);
        }

        static class Proxy implements CrashCallback {
            private final IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
