/*
 * Maps each purchasable product ID to a license length in days; each of the three entries lasts
 * 365 days.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public enum LicenseDuration {
    LICENSE_ONE_YEAR("eset.gp.oneyear", 365),
    LICENSE_RENEW_ONE_YEAR("eset.gp.renewoneyear", 365),
    LICENSE_SPECIAL_OFFER_ONE_YEAR("eset.gp.oneyear.special", 365);

    private final String productId;
    private final int days;


    private LicenseDuration(String productId, int numberOfDays) {
        this.productId = productId;
        this.days = numberOfDays;
    }

    public String getProductId() {
        return productId;
    }

    public int getDays() {
        return days;
    }

    /**
     * Returns a new list of every product ID in declaration order, one per constant, so callers
     * may modify it without affecting the enum.
     */
    public static List<String> getProductIds() {
        ArrayList<String> result = new ArrayList<String>();
        for (LicenseDuration item : values()) {
            result.add(item.getProductId());
        }
        return result;
    }
}
