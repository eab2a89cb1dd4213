/*
 * Mutable description of an offer: a name, a set of countries with an OfferType of
 * INCLUDE_COUNTRIES or EXCLUDE_COUNTRIES, and a start and end time.
 */
package unnamed;

import java.util.Set;

public class Offer {
    private String name;
    private OfferType type;
    /**
     * Held by reference; setCountries stores the caller's set itself.
     */
    private Set<String> countries;
    private long startTime;
    private long endTime;

    public Set<String> getCountries() {
        return countries;
    }

    public void setCountries(Set<String> countries) {
        this.countries = countries;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public OfferType getType() {
        return type;
    }

    public void setType(OfferType type) {
        this.type = type;
    }

    /**
     * Equal when all five fields match. Countries are compared with Set.equals, so order does not
     * matter, and the type is compared by reference, which suits enum constants.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o instanceof Offer) {
            Offer offer = (Offer) o;
            result = name.equals(offer.name) && countries.equals(offer.getCountries()) &&
                    type == offer.type && startTime == offer.startTime && endTime == offer.endTime;
        } else {
            result = false;
        }

        return result;
    }

    public enum OfferType {
        EXCLUDE_COUNTRIES,
        INCLUDE_COUNTRIES
    }

}
