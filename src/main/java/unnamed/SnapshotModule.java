package unnamed;

/**
 * Abstract class which is implemented by all handlers which are put to {@link CompositeSnapshotModule}
 * 
 */
public abstract class SnapshotModule<SnapshotDataType> {

    private CompositeSnapshotModule compositeModule;

    private ElementType2 elementType;

    public SnapshotModule(CompositeSnapshotModule compositeSnapshotModule,
                          ElementType2 elementType) {
        compositeModule = compositeSnapshotModule;
        this.elementType = elementType;
    }

    protected CompositeSnapshotModule getModule() {
        return compositeModule;
    }

    public ElementType2 getElementType() {
        return elementType;
    }

    /**
     * Indicates whether handling of data of given type is currently possible
     * @return true if the data can be handled
     */
    public boolean isAvailable() {
        // By default a module is always available. Camera and location modules override this with
        // permission checks.
        return true;
    }


    /**
     * Checks if the handled data can be used for given security request
     * 
     * @param request current active security request
     * @param snapshot data of the handled type
     * @return true if this module is interested in the data for given request, false otherwise
     */
    protected boolean matchesRequest(SecurityRequest request, SnapshotDataType snapshot) {
        return request.hasType(elementType);
    }


    /**
     * Handles snapshot of the given data type. The data are sent as response to matching direct
     * requests and cached in matching snapshot requests. If no request took the data, they are
     * passed to {@link #deliverSnapshot(Object)}.
     */
    public void handleSnapshot(SnapshotDataType snapshot) {
        if (!handleDirectResponse(snapshot)) {
            deliverSnapshot(snapshot);
        }
    }

    /**
     * Passes given data to the direct requests and to the caching snapshot requests.
     * 
     * @return true if any request took the data
     */
    private boolean handleDirectResponse(SnapshotDataType snapshot) {
        boolean processed = handleDirectRequests(snapshot);
        // Caching requests get the data even when a direct response was sent, so both calls always
        // run.
        if (handleCachedRequests(snapshot)) {
            processed = true;
        }
        return processed;
    }

    private boolean handleDirectRequests(SnapshotDataType snapshot) {
        boolean directResponseSent = false;
        for (SecurityRequest request : compositeModule.getActiveRequests()) {
            if (matchesRequest(request, snapshot)) {
                // At most one response is sent per snapshot. Every matching request still gets the
                // type excluded and a finish attempt.
                if (!directResponseSent) {
                    sendResponse(snapshot);
                    directResponseSent = true;
                }
                request.addExcludedType(elementType);
                // This may complete and remove the request. The loop is safe because
                // getActiveRequests returns a fresh list.
                compositeModule.tryFinishRequest(request);
            }
        }
        return directResponseSent;
    }

    protected abstract void sendResponse(SnapshotDataType data);

    private boolean handleCachedRequests(SnapshotDataType snapshot) {
        boolean processed = false;
        for (SnapshotRequest request : compositeModule.getSnapshotRequests()) {
            if (matchesRequest(request, snapshot)) {
                // Caching requests only store the data. It is handled when deactivateSnapshot
                // replays it.
                request.addElement(elementType, snapshot);
                processed = true;
            }
        }
        return processed;
    }

    /**
     * Receives data which no request took and cached data of a removed snapshot request.
     * 
     * @param snapshot data of type the module can handle
     */
    public void deliverSnapshot(SnapshotDataType snapshot) {
        // by default do nothing
    }

    /**
     * Signals currently received request
     * 
     * @param request request to be served
     */
    public abstract void onRequest(SecurityRequest request);
}
