package com.quanorix.commoncore.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;
import unnamed.BroadcastDispatcher;
import unnamed.ComponentRegistry;
import unnamed.Logger;
import unnamed.LogZones;

/**
 * Core broadcast receiver.
 * Main entry point for broadcasts.
 * Forwards received broadcasts to the broadcast dispatcher module.
 */
public class CoreReceiver extends BroadcastReceiver {

	/** Broadcast receiver context */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stored for the dispatcher to read through getContext. Each broadcast replaces it.
		this.context = context;

		// Initialize app component
		AppContext.init(context);

		BroadcastDispatcher broadcastsServiceModule = ComponentRegistry.getModule(BroadcastDispatcher.class);
		if (broadcastsServiceModule != null){
			broadcastsServiceModule.dispatch(this, intent);
		} else {
			// With no dispatcher module, the broadcast is logged and dropped.
			Logger.log(LogZones.FLAG_ERROR, CoreReceiver.class, new Object[]{"${423}", intent.getAction()});
		}
	}

	/**
	 * @return Broadcast receiver context
	 */
	public Context getContext() {
		return context;
	}
}
