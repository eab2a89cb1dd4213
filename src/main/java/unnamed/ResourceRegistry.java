/*
 * Keeps named resources keyed by lowercase tag and manages whether each is loaded and available. A
 * Resource registers itself with its owner when it is constructed. find returns the shared
 * notFound object for unknown tags instead of null. setAvailability sets availability for every
 * resource of one availability type, and resetAll unloads all of them. A resource is usable only
 * when it is both loaded and available.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A base class for all resources.
 */
public abstract class ResourceRegistry {
    public static class Resource {
        /**
         * Defines when resource can be used.
         */
        public enum AvailabilityType {
            /**
             * This resource can be always used.
             */
            ALWAYS,
            /**
             * This resource can be used only when active deal is enabled.
             */
            WHEN_DEAL_IS_ACTIVE,
            /**
             * This resource can be used only when active deal is not enabled.
             */
            WHEN_DEAL_IS_NOT_ACTIVE
        }

        private boolean loaded = false;
        private boolean available = false;
        private AvailabilityType availabilityType = AvailabilityType.ALWAYS;
        private String tag;

        public Resource(ResourceRegistry owner, String tag, AvailabilityType availabilityType) {
            this.availabilityType = availabilityType;
            // Only ALWAYS starts available, so the deal-dependent types stay unusable until
            // setAvailability enables them.
            this.available = availabilityType == AvailabilityType.ALWAYS;
            // Tags are stored in lowercase and find does not convert its argument. Example: a
            // resource tagged "Title" is found by "title" but not by "Title".
            this.tag = tag.toLowerCase();

            // A null owner leaves the resource unregistered, as with notFound.
            if (owner != null) {
                owner.register(this);
            }
        }

        public Resource(ResourceRegistry owner, String tag) {
            this(owner, tag, AvailabilityType.ALWAYS);
        }

        public String getTag() {
            return tag;
        }

        public AvailabilityType getAvailabilityType() {
            return availabilityType;
        }

        public boolean isAvailable() {
            return available;
        }

        private void setAvailable(boolean available) {
            // if availability type is ALWAYS it cannot be changed
            if (getAvailabilityType() != AvailabilityType.ALWAYS)
                this.available = available;
            else
                Logger.log(LogZones.FLAG_ERROR, "${428}");
        }

        public boolean isUsable() {
            return loaded && isAvailable();
        }

        protected void load() {
            loaded = true;
        }

        protected void unload() {
            loaded = false;
        }
    }

    public static Resource notFound = new Resource(null, "RESOURCE_NOT_FOUND");

    private Map<String, Resource> resources = new HashMap<>();

    public void register(Resource resource) {
        // For a duplicate tag the first resource is kept, and the later one is logged and not
        // stored.
        if (!resources.containsKey(resource.getTag())) {
            resources.put(resource.getTag(), resource);
        } else {
            Logger.log(LogZones.FLAG_ERROR, "${429}", resource.getTag());
        }
    }

    protected Resource find(final String tag) {
        Resource result = resources.get(tag);
        if (result == null)
            result = notFound;
        return result;
    }

    public void setAvailability(Resource.AvailabilityType availabilityType, boolean available) {
        for (Resource res : resources.values()) {
            if (availabilityType == res.getAvailabilityType()) {
                res.setAvailable(available);
            }
        }
    }

    /**
     * Subclasses that override unload also clear their values here, while availability flags are
     * not changed.
     */
    protected void resetAll() {
        for (Resource resource : resources.values()) {
            resource.unload();
        }
    }
}
