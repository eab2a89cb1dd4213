/*
 * Four association kinds, each carrying a fixed type string such as ASSOC_MANAGED that getType
 * returns; every constant is marked with Keep.
 */
package unnamed;

import com.quanorix.commontools.common.proguard.Keep;

public enum AssociationType {
    @Keep
    AUTHENTICATED("ASSOC_AUTHENTICATED"),
    @Keep
    ANTITHEFT("ASSOC_ANTITHEFT"),
    @Keep
    ANONYMOUS("ASSOC_ANONYMOUS"),
    @Keep
    MANAGED("ASSOC_MANAGED");

    private final String type;

    AssociationType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
