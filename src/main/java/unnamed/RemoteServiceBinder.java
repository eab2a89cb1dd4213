package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the remote command service: a client hands over its Messenger and gets the
 * service's Messenger back.
 */
public interface RemoteServiceBinder extends IInterface {

    Messenger connect(Messenger messenger) throws RemoteException;

    /**
     * Service side: unpacks connect calls that arrive through the binder.
     */
    abstract class Stub extends Binder implements RemoteServiceBinder {
        private static final String DESCRIPTOR = "unnamed.RemoteServiceBinder";
        static final int TRANSACTION_CONNECT = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_CONNECT) {
                data.enforceInterface(DESCRIPTOR);
                Messenger result = connect(Messenger.readMessengerOrNullFromParcel(data));
                reply.writeNoException();
                Messenger.writeMessengerOrNullToParcel(result, reply);
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
