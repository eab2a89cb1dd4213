/*
 * Pairs an Offer with an integer discount.
 */
package unnamed;

public class DiscountedOffer {
    private final int discount;
    private final Offer offer;

    public DiscountedOffer(Offer offer, int discount) {
        this.discount = discount;
        this.offer = offer;
    }

    public int getDiscount() {
        return discount;
    }

    public Offer getOffer() {
        return offer;
    }

    /**
     * Two instances are equal when their discounts match and their offers are equal under
     * Offer.equals, which compares name, countries, type and both times.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (obj == this) {
            result = true;
        } else if (obj instanceof DiscountedOffer) {
            DiscountedOffer offer2 = (DiscountedOffer) obj;
            result = discount == offer2.discount && offer.equals(offer2.offer);
        } else {
            result = false;
        }

        return result;
    }
}
