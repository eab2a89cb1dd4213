/*
 * Binder interface to a crash-reporting service, with calls to report a crash, send a log line,
 * set a user id, log an event and register or unregister a callback. Stub.asInterface gives the
 * caller the object itself when it lives in the same process, else a Proxy2 that writes each call
 * into a Parcel under a fixed transaction code. Stub.onTransact reads the Parcel back under the
 * same code and calls the implementation. Proxy2's write order and the case's read order must
 * match exactly, and both sides must use the same descriptor string.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.firebase.crash.internal.FirebaseCrashOptions;

public interface CrashApi extends IInterface {
    void logEvent(final String p0, final long p1, final Bundle p2) throws RemoteException;
    
    void registerCallback(final CrashCallback p0) throws RemoteException;
    
    void reportCrash(final CrashCallback p0, final FirebaseCrashOptions p1) throws RemoteException;
    
    void sendLog(final String p0) throws RemoteException;
    
    void setUserId(final String p0) throws RemoteException;
    
    void unregisterCallback(final CrashCallback p0) throws RemoteException;
    
    public abstract static class Stub extends Binder implements CrashApi
    {
        /**
         * A null binder gives a null interface, so callers must check the result.
         */
        public static CrashApi asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.firebase.crash.internal.IFirebaseCrashApi");
            // queryLocalInterface returns non-null only when the binder is a local object
            // registered under this descriptor; then calls skip marshalling entirely.
            if (queryLocalInterface != null && queryLocalInterface instanceof CrashApi) {
                return (CrashApi)queryLocalInterface;
            }
            // Any other binder lives in another process and gets wrapped so each call goes through
            // transact.
            return new Proxy2(binder);
        }
        
        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Codes 1, 2, 4, 5, 6 and 7 map to reportCrash, sendLog, registerCallback,
            // unregisterCallback, setUserId and logEvent; unknown codes go to Binder's default
            // handling.
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                // Answers with the descriptor string and, unlike the other cases, checks no
                // interface token first.
                case 1598968902: {
                    reply.writeString("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    return true;
                }
                case 1: {
                    // enforceInterface checks the token written by writeInterfaceToken and throws
                    // SecurityException on a mismatch.
                    data.enforceInterface("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    final IBinder strongBinder = data.readStrongBinder();
                    FirebaseCrashOptions report = null;
                    // An int flag precedes each nullable parcelable: 0 means null, so
                    // createFromParcel reads only when the proxy wrote 1.
                    if (data.readInt() != 0) {
                        report = FirebaseCrashOptions.CREATOR.createFromParcel(data);
                    }
                    // asInterface on a null binder gives null, so reportCrash can receive a null
                    // callback.
                    this.reportCrash(CrashCallback.Stub.asInterface(strongBinder), report);
                    // Writes the no-exception marker that the proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    this.sendLog(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    this.registerCallback(CrashCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    this.unregisterCallback(CrashCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 6: {
                    data.enforceInterface("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    this.setUserId(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 7: {
                    data.enforceInterface("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    // Read order is string, long, flag, optional Bundle, matching Proxy2.logEvent.
                    final String text = data.readString();
                    final long value = data.readLong();
                    Bundle bundle;
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }
                    else {
                        bundle = null;
                    }
                    this.logEvent(text, value, bundle);
                    reply.writeNoException();
                    return true;
                }
            }
        }
        
        /**
         * Client side for a binder in another process; every method follows the same pattern of
         * obtain, write token and arguments, transact, read exception and recycle.
         */
        static class Proxy2 implements CrashApi
        {
            private IBinder remote;
            
            Proxy2(final IBinder remote) {
                this.remote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return this.remote;
            }
            
            @Override
            public void logEvent(final String s, final long value, final Bundle bundle) throws RemoteException {
                // Parcels come from a pool and must be recycled, which the finally block does even
                // when transact throws.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    data.writeString(s);
                    data.writeLong(value);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits for the reply.
                    this.remote.transact(7, data, reply, 0);
                    // Rethrows on this side any exception the service wrote into the reply.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void registerCallback(final CrashCallback crashCallback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                // A null callback is sent as a null binder, which the receiving side turns back
                // into null.
                IBinder asBinder;
                if (crashCallback != null) {
                    asBinder = crashCallback.asBinder();
                }
                else {
                    asBinder = null;
                }
                try {
                    data.writeInterfaceToken("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    data.writeStrongBinder(asBinder);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void reportCrash(final CrashCallback crashCallback, final FirebaseCrashOptions report) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                IBinder asBinder;
                if (crashCallback != null) {
                    asBinder = crashCallback.asBinder();
                }
                else {
                    asBinder = null;
                }
                try {
                    data.writeInterfaceToken("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    data.writeStrongBinder(asBinder);
                    if (report != null) {
                        data.writeInt(1);
                        report.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    // Code 1 must match the reportCrash case in onTransact.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void sendLog(final String s) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    data.writeString(s);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void setUserId(final String s) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    data.writeString(s);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            
            @Override
            public void unregisterCallback(final CrashCallback crashCallback) throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                IBinder asBinder;
                if (crashCallback != null) {
                    asBinder = crashCallback.asBinder();
                }
                else {
                    asBinder = null;
                }
                try {
                    data.writeInterfaceToken("com.google.firebase.crash.internal.IFirebaseCrashApi");
                    data.writeStrongBinder(asBinder);
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
