package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * A request for anti-theft data (location, camera pictures, network snapshot) started for one
 * reason. CompositeSnapshotModule lets its modules serve the requested element types and finishes
 * the request once every available type has been delivered (excluded).
 */
public class SecurityRequest {

    private final RequestType reason;
    private final Set<ElementType2> types;
    private final Set<ElementType2> excludedTypes = EnumSet.noneOf(ElementType2.class);
    private final List<LocationRequestType> locationTypes;
    private final List<LocationRequest> requests = new ArrayList<>();
    private final boolean finishWhenComplete;
    private PortalAction portalAction;
    private boolean completed;

    /**
     * @param finishWhenComplete true when the request is finished only explicitly, not as soon as
     *            all its types were delivered
     */
    public SecurityRequest(RequestType reason, Set<ElementType2> types, List<LocationRequestType> locationTypes,
                           boolean finishWhenComplete) {
        this.reason = reason;
        this.types = types;
        this.locationTypes = locationTypes;
        this.finishWhenComplete = finishWhenComplete;
    }

    public RequestType getReason() {
        return reason;
    }

    public boolean hasType(ElementType2 type) {
        return types.contains(type);
    }

    public void addExcludedType(ElementType2 type) {
        excludedTypes.add(type);
    }

    public boolean isExcludedType(ElementType2 type) {
        return excludedTypes.contains(type);
    }

    public List<LocationRequestType> getLocationTypes() {
        return locationTypes;
    }

    public void addRequest(LocationRequest request) {
        requests.add(request);
    }

    public List<LocationRequest> getRequests() {
        return requests;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void markComplete() {
        completed = true;
    }

    /**
     * A reply goes to the portal only for a request that carries a portal action.
     */
    public boolean isCacheEnabled() {
        return portalAction != null;
    }

    public boolean isFinishWhenComplete() {
        return finishWhenComplete;
    }

    public PortalAction getPortalAction() {
        return portalAction;
    }

    public void setPortalAction(PortalAction portalAction) {
        this.portalAction = portalAction;
    }
}
