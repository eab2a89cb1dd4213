/*
 * Price helpers for discount percentages and for lookups by product id.
 */
package unnamed;

import java.util.List;

public class PriceUtils {
    public static int calculateDiscountPercent(Price oneYearPrice, Price oneYearPriceWithDiscount) {
        int discountPercentage = 0;

        if ((oneYearPrice != null) && (oneYearPriceWithDiscount != null) && (oneYearPrice.getPriceInMicros() > 0)) {
             // The percent saved is truncated, then rounded toward zero to a multiple of 5. For
             // example, 40,000,000 and 27,000,000 micros give 32, then 30. A zero or missing full
             // price gives 0.
             discountPercentage = (int) (100 - ((float) oneYearPriceWithDiscount.getPriceInMicros() / oneYearPrice.getPriceInMicros()) * 100);
             discountPercentage -= discountPercentage % 5;
        }
        return discountPercentage;
    }

    public static Price findOneYearPrice(List<Price> allPrices, LicenseDuration product) {
        return findPriceById(allPrices, product.getProductId());
    }

    private static Price findPriceById(List<Price> allPrices, String productId) {
        Price result = null;
        // Returns the first price whose item id matches, or null when none does.
        for (Price productItem : allPrices) {
            if (productId.equals(productItem.getItemId())) {
                result = productItem;
                break;
            }
        }
        return result;
    }
}
