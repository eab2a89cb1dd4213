package unnamed;

/**
 * Handling of network snapshots
 */
public class NetworkSnapshotModule extends SnapshotModule<NetworkAddress> {

    @Override
    protected void sendResponse(NetworkAddress o) {
        onNetworkSnapshot(o);
    }

    public NetworkSnapshotModule(CompositeSnapshotModule compositeSnapshotModule) {
        super(compositeSnapshotModule, ElementType2.NETWORK_SNAPSHOT);
    }

    protected void onNetworkSnapshot(NetworkAddress snapshot) {
        getModule().sendNetworkSnapshot(snapshot);
    }

    @Override
    public void onRequest(SecurityRequest request) {
        final NetworkAddress snapshot =
                CommandBus.dispatch(EventTypes.NETWORK_SNAPSHOT_QUERY)
                    .getResult();
        // The address is queried at once, but it is matched to requests later on the main thread,
        // outside dispatchRequest's loop.
        MainThreadScheduler.getInstance().post2(new Task() {
            @Override
            public void run() {
                handleSnapshot(snapshot);
            }
        });
    }

}
