package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A security request whose delivered elements can be cached per element type while caching is
 * enabled (CompositeSnapshotModule.activateSnapshot/deactivateSnapshot).
 */
public class SnapshotRequest extends SecurityRequest {

    private final Map<ElementType2, List<Object>> elements = new EnumMap<>(ElementType2.class);
    private boolean cachingEnabled;

    public SnapshotRequest(RequestType reason, Set<ElementType2> types, List<LocationRequestType> locationTypes,
                           boolean finishWhenComplete) {
        super(reason, types, locationTypes, finishWhenComplete);
    }

    public boolean isCachingEnabled() {
        return cachingEnabled;
    }

    public void setCachingEnabled(boolean cachingEnabled) {
        this.cachingEnabled = cachingEnabled;
    }

    public void addElement(ElementType2 type, Object element) {
        List<Object> list = elements.get(type);
        if (list == null) {
            list = new ArrayList<>();
            elements.put(type, list);
        }
        list.add(element);
    }

    /**
     * @return the cached elements of the type, or null when none were cached
     */
    public List<Object> getElements(ElementType2 type) {
        return elements.get(type);
    }

    public void clearElements() {
        elements.clear();
    }
}
