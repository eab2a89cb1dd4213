/*
 * Treats a null collection the same as one holding no elements.
 */
package unnamed;

import java.util.Collection;

public class CollectionUtils {
    public CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
