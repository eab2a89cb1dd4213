package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class which contains list of all modules which are responsible for handling individual types of snapshots.
 * Collects all responses from the modules and tries to satisfy the request.
 */
public class CompositeSnapshotModule {

    /**
     * Holds at most one active request per reason. A request stays here from its start until
     * removeRequest takes it out.
     */
    private Map<RequestType, SecurityRequest> requestsByType = new HashMap<>();
    /**
     * Holds one module of each class. HashMap order is unspecified, so modules are served,
     * finished and delivered to in no fixed order.
     */
    private Map<Class<? extends SnapshotModule>, SnapshotModule> modulesByElementType = new HashMap<>();

    public CompositeSnapshotModule() {
        // Each module gets this composite so it can read the active requests and send its results
        // through it.
        modulesByElementType.put(LocationModule.class, new LocationModule(this));
        modulesByElementType.put(LastFlareLocationModule.class, new LastFlareLocationModule(this));
        modulesByElementType.put(CameraModule.class, new CameraModule(this));
        modulesByElementType.put(NetworkSnapshotModule.class, new NetworkSnapshotModule(this));
    }

    /**
     * Starts new security requests reason
     * 
     * @param reason reason of the request, must be != {@link RequestType#ON_DEMAND} and
     *            != {@link RequestType#ON_DEMAND_TEST}
     * @return created request, or null if a request of this reason already exists
     */
    public SecurityRequest startRequest(RequestType reason) {
        SecurityRequest result = null;

        // On-demand reasons are refused here. They must go through startOnDemandRequest, which
        // attaches a portal action.
        if (!reason.isOnDemand()) {
            // A second start for the same reason returns null and leaves the existing request as
            // it is.
            if (requestsByType.get(reason) == null) {
                result = RequestFactory.createRequest(reason);
                requestsByType.put(reason, result);
            }
        } else {
            Logger.log(LogZones.FLAG_ERROR, getClass(), "${1161}");
        }

        return result;
    }

    /**
     * Starts new on demand security requests reason
     * 
     * @param reason reason of the request, muss be {@link RequestType#ON_DEMAND} or
     *            {@link RequestType#ON_DEMAND_TEST}
     * @param portalAction portal action associated with the request
     * @return created request, or null if an on demand request already exists
     */
    public SecurityRequest startOnDemandRequest(RequestType reason, PortalAction portalAction) {
        SecurityRequest result = null;

        if (reason.isOnDemand()) {
            // ON_DEMAND and ON_DEMAND_TEST exclude each other. While either is active, no new
            // request of either kind is created.
            if (getOnDemandRequest() == null) {
                result = RequestFactory.createRequest(reason);
                // The portal action is set before the request is stored, so any later sendReply
                // for it has the action.
                result.setPortalAction(portalAction);
                requestsByType.put(reason, result);
            }
        } else {
            Logger.log(LogZones.FLAG_ERROR, getClass(), "${1162}");
        }

        return result;
    }

    /**
     * Returns active request by its reason or null
     * 
     */
    public SecurityRequest getRequest(RequestType reason) {
        return requestsByType.get(reason);
    }

    /**
     * Returns active on demand request
     * 
     */
    private SecurityRequest getOnDemandRequest() {
        SecurityRequest result = null;

        // Scans in declaration order, so ON_DEMAND is found before ON_DEMAND_TEST.
        for (RequestType requestType : RequestType.values()) {
            if (requestType.isOnDemand()) {
                result = requestsByType.get(requestType);

                if (result != null) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Finishes the request and sends reply (if needed)
     * 
     * @param reason - reason of the security request
     * @param portalActionReplyCode - reply code which is result of modifying the request on portal
     *            or server
     */
    public void finishRequest(RequestType reason, int portalActionReplyCode) {
        // An unknown or already removed reason does nothing.
        SecurityRequest request = requestsByType.get(reason);

        if (request != null) {
            completeRequest(request, portalActionReplyCode);
        }
    }

    /**
     * Sends reply, cancels location requests and removes from active requests
     * 
     * @param request request to finish
     * @param portalActionReplyCode portal action reply code
     */
    public void completeRequest(SecurityRequest request, int portalActionReplyCode) {
        // A reply is sent only when isCacheEnabled is true. The request is removed either way.
        if (request.isCacheEnabled()) {
            sendReply(request, portalActionReplyCode);
        }
        removeRequest(request);
    }

    /**
     * Cancels pending request without sending reply
     * 
     * @param reason - reason of the security request
     */
    public void cancelRequest(RequestType reason) {
        SecurityRequest snapshot = getRequest(reason);
        if (snapshot != null) {
            removeRequest(snapshot);
        }
    }

    /**
     * Removes request from active requests, cancels all location requests and delivers the cached
     * elements of snapshot requests
     */
    private void removeRequest(SecurityRequest request) {
        // Removed from the map first, so lookups by this reason return null while cancellation and
        // delivery run.
        SecurityRequest finishingSnapshot = requestsByType.remove(request.getReason());

        // This cancels only the LocationRequests attached with addRequest. LocationModule attaches
        // its requests; LastFlareLocationModule does not, so its requests are not cancelled here.
        for (LocationRequest locationRequest : finishingSnapshot.getRequests()) {
            CommandBus.dispatch(EventTypes.LOCATION_REQUEST_CANCEL, locationRequest);
        }

        // Only snapshot requests carry cached elements. They go to deliverSnapshot, and
        // CameraModule deletes the picture files there.
        if (finishingSnapshot instanceof SnapshotRequest) {
            SnapshotRequest cacheableSnapshot = (SnapshotRequest) finishingSnapshot;
            deliverCachedElements(cacheableSnapshot);
        }
    }

    /**
     * Dispatches the active request of the given type
     * 
     */
    public void dispatchRequestType(RequestType requestType) {
        SecurityRequest request = getRequest(requestType);
        dispatchRequest(request);
    }

    /**
     * Lets all available modules serve the request once, then tries to finish it
     * 
     */
    public void dispatchRequest(SecurityRequest request) {
        // markComplete keeps a request from being served twice. Later dispatches skip the modules
        // and only retry finishing.
        if (!request.isCompleted()) {
            for (SnapshotModule handler : modulesByElementType.values()) {
                // A module is skipped when it is unavailable (for example, without permission) or
                // the request does not ask for its type.
                if (handler.isAvailable() && request.hasType(handler.getElementType())) {
                    handler.onRequest(request);
                }
            }
            request.markComplete();
        }

        // Runs even for a request that is already complete, so a new dispatch can finish one whose
        // types have all been excluded since.
        tryFinishRequest(request);
    }

    /**
     * Activates snapshot request. This method sets value on snapshot request that shows that
     * snapshot caching is enabled, so the elements caught by the modules are cached in the request
     * until the snapshot is deactivated.
     */
    public void activateSnapshot(SnapshotRequest snapshot) {
        snapshot.setCachingEnabled(true);
    }

    /**
     * Disables caching, hands the cached elements to the modules and clears them
     * 
     * @param snapshot - finished snapshot
     */
    public void deactivateSnapshot(SnapshotRequest snapshot) {
        // Caching is turned off first. Otherwise handleSnapshot would add the replayed elements
        // back to the list being iterated.
        snapshot.setCachingEnabled(false);
        handleCachedElements(snapshot);
        // Cleared only after every module has seen the cached elements.
        snapshot.clearElements();
    }

    /**
     * Replays cached elements through handleSnapshot, so they reach matching direct requests or,
     * if none takes them, deliverSnapshot.
     */
    private void handleCachedElements(SnapshotRequest snapshot) {
        for (SnapshotModule handler : modulesByElementType.values()) {
            List<Object> cachedElements = snapshot.getElements(handler.getElementType());
            // Null means nothing was cached for this module's type.
            if (cachedElements != null) {
                for (Object snapshotElement : cachedElements) {
                    handler.handleSnapshot(snapshotElement);
                }
            }
        }
    }

    
    /**
     * Unlike handleCachedElements, this skips request matching and passes every cached element
     * straight to deliverSnapshot.
     */
    private void deliverCachedElements(SnapshotRequest snapshot) {
        for (SnapshotModule handler : modulesByElementType.values()) {
            List<Object> cachedElements = snapshot.getElements(handler.getElementType());
            if (cachedElements != null) {
                for (Object snapshotElement : cachedElements) {
                    handler.deliverSnapshot(snapshotElement);
                }
            }
        }
    }

    /**
     * Returns all requests which have caching disabled
     * 
     * @return all requests which have caching disabled
     */
    public List<SecurityRequest> getActiveRequests() {
        List<SecurityRequest> result = new ArrayList<>(requestsByType.size());

        for (SecurityRequest request : requestsByType.values()) {
            if (request != null) {
                // A request counts as active unless it is a snapshot request with caching on. This
                // method and getSnapshotRequests split the stored requests between them.
                if (!(request instanceof SnapshotRequest)
                    || !((SnapshotRequest) request).isCachingEnabled()) {
                    result.add(request);
                }
            }
        }

        return result;
    }

    /**
     * Returns all requests which have caching enabled
     * 
     * @return all requests which have caching enabled
     */
    public List<SnapshotRequest> getSnapshotRequests() {
        List<SnapshotRequest> result = new ArrayList<>(requestsByType.size());

        for (SecurityRequest request : requestsByType.values()) {
            if (request != null) {
                if (request instanceof SnapshotRequest
                    && ((SnapshotRequest) request).isCachingEnabled()) {
                    result.add((SnapshotRequest) request);
                }
            }
        }

        return result;
    }

    /**
     * Completes the request with reply code 0 once no available module has a pending type of it
     */
    public void tryFinishRequest(SecurityRequest request) {
        // Does nothing when isFinishWhenComplete returns true, or when the request was finished
        // already (a fix that came while the modules served it).
        if (!request.isFinishWhenComplete() && requestsByType.get(request.getReason()) == request) {
            boolean finished = true;

            for (SnapshotModule handler : modulesByElementType.values()) {
                ElementType2 type = handler.getElementType();
                // Stays unfinished while any available module's type is requested and not yet
                // excluded. Example: a LOCATION and CAMERA request finishes once both types are
                // excluded, or once the camera module loses its permission after LOCATION is
                // excluded.
                if (handler.isAvailable() && request.hasType(type)
                    && !request.isExcludedType(type)) {
                        finished = false;
                }
            }

            if (finished) {
                // Automatic completion always replies with code 0.
                completeRequest(request, 0);
            }
        }
    }
    /**
     * Sends reply for portal action
     * 
     * @param request request which can contain portal action with rowId for reply
     * @param replyCode reply code
     */
    public void sendReply(SecurityRequest request, int replyCode) {
        PortalEventBus.publishActionResult(new PortalActionResult(request.getPortalAction(),
            replyCode));
    }

    /**
     * Sends photos to server
     * 
     */
    public void sendPhotos(List<Picture> photos) {
        // An empty list sends nothing.
        if (!photos.isEmpty()) {
            SendWebcamSnapshotRequest request = new SendWebcamSnapshotRequest(null, photos);
            CommandBus.dispatch(EventTypes.SEND_SNAPSHOT, request);
        }
    }

    /**
     * Sends current gps snapshot to server
     * 
     */
    public void sendGpsSnapshot(Location location) {
        SendGpsSnapshotRequest request = new SendGpsSnapshotRequest(null, location);
        CommandBus.dispatch(EventTypes.SEND_SNAPSHOT, request);
    }

    /**
     * Sends last signal flare to server
     * 
     */
    public void sendLastSignalFlare(Location location) {
        LastSignalFlareRequest lastSignalFlareRequest = new LastSignalFlareRequest(null, location);
        CommandBus.dispatch(EventTypes.SEND_SNAPSHOT, lastSignalFlareRequest);
    }

    /**
     * Sends device network snapshot information to server
     * 
     */
    public void sendNetworkSnapshot(NetworkAddress networkSnapshot) {
        SendNetworkSnapshotRequest request = new SendNetworkSnapshotRequest(null, networkSnapshot);
        CommandBus.dispatch(EventTypes.SEND_SNAPSHOT, request);
    }
}
