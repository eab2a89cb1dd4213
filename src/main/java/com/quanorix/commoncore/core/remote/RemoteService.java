package com.quanorix.commoncore.core.remote;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.concurrent.Semaphore;

import unnamed.RemoteCommandChannel;
import unnamed.RemoteCommandHandler2;
import unnamed.RemoteServiceBinder;

/**
 * Service creating a RemoteCommandChannel for connecting clients.
 */
@SuppressLint("HandlerLeak")
public class RemoteService extends Service {
	/**
	 * Message code asking the handler to create a channel for a client.
	 */
	private static int messageWhat = 1;

	/**
	 * Messenger for reply calls from remote.
	 */
	private Messenger replyMessenger;

	/**
	 * Handler for Message handling.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == messageWhat) {
				//create RemoteCommandChannel
				RemoteCommandHandler2 commandHandler = new RemoteCommandHandler2();
				RemoteCommandChannel cmdChannel = new RemoteCommandChannel(commandHandler, null, null);
				cmdChannel.setAutoReconnect(false);
				cmdChannel.setRemoteMessenger((Messenger) msg.obj);
				commandHandler.setRemote(cmdChannel);

				replyMessenger = cmdChannel.getMessenger();

				// Wakes the connect call that is waiting for replyMessenger.
				replySemaphore.release();
			}
		}
	};

	/**
	 * A semaphore for waiting for replyMessenger.
	 */
	private Semaphore replySemaphore = new Semaphore(0);

	@Override
	public IBinder onBind(Intent intend) {
		return binder;
	}

	/**
	 * A binder with client callback.
	 */
	private final RemoteServiceBinder.Stub binder = new RemoteServiceBinder.Stub() {

		/**
		 * Answer with own Messenger on this call.
		 */
		@Override
		public Messenger connect(Messenger msgr) throws RemoteException {
			// Serializes connect calls, so each caller reads the messenger made for its own
			// request before another request overwrites it.
			synchronized (lock) {
				try {
					handler.sendMessage(handler.obtainMessage(messageWhat, msgr));
					// The binder thread blocks until the handler has created the channel and
					// released the semaphore.
					replySemaphore.acquire();
				} catch (InterruptedException e) {
					// If the wait is interrupted, the client receives null instead of a messenger.
					// The permit of the pending request is still taken so that it is not left over.
					replySemaphore.acquireUninterruptibly();
					replyMessenger = null;
					Thread.currentThread().interrupt();
				}
				return replyMessenger;
			}
		}
	};

	//NOT static, lock must be only for one instance!
	private Object lock = new Object();
}
