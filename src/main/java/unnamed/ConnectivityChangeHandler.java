package unnamed;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Handler listens on ConnectivityManager.CONNECTIVITY_ACTION android operation system event.
 * Handler is fired after any network connectivity change - disconnect from network or
 * connect to another network.
 */
public class ConnectivityChangeHandler implements BroadcastHandler, ManifestReceiver {
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(className)) {
            boolean networkConnected =
                    Components.getComponent(ConnectivityHelper.class).isNetworkConnected();

            // Only a gained connection notifies the location provider, while NetworkLock hears
            // every change, up or down.
            if (networkConnected) {
                ComponentRegistry.get(LocationProviderCommand.class)
                        .onNetworkAvailable();
            }
            ComponentRegistry.get(NetworkLock.class).onConnectivityChanged(networkConnected);

            // The bus event goes out only after both components have been told of the new state.
            CommandBus.execute(ExtendedEventTypes.CONNECTIVITY_CHANGED);
        }
    }
}
