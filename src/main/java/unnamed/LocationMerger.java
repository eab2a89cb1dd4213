/*
 * Chooses between two location fixes. A null side yields the other; if one fix is both more
 * accurate and newer it wins; otherwise the fixes disagree, and distance, age gap and accuracy gap
 * decide between precision and freshness. Ties in accuracy or timestamp favour ourLoc.
 */
package unnamed;

/**
 * Picks better of two locations using accuracy and timestamp
 */
public class LocationMerger {
    public Location chooseBetterLocation(Location ourLoc, Location otherLoc) {
        Location ret;

        if (ourLoc == null) {
            ret = otherLoc;
        } else if (otherLoc == null) {
            ret = ourLoc;
        } else { // both locations known
            ret = pickAgreed(ourLoc, otherLoc);
            // Reaching here means the more accurate fix is the older one.
            if (ret == null) {
                // Fixes farther apart than the newer fix's accuracy value describe different
                // places, so the newer one is taken.
                if (!isCloseEnough(ourLoc, otherLoc)) {
                    ret = pickMoreRecent(ourLoc, otherLoc);
                } else {
                    // Time counts as significant beyond a gap of 600000 and accuracy beyond a
                    // difference of 40; only when both are exceeded does the size of the time gap
                    // decide below.
                    boolean isTimeChangeSignificant = isTimeChangeSignificant(ourLoc, otherLoc);
                    boolean isAccuracyChangeSignificant = isAccuracyChangeSignificant(ourLoc, otherLoc);
                    if (!isAccuracyChangeSignificant && !isTimeChangeSignificant) {
                        ret = pickMoreAccurate(ourLoc, otherLoc);
                    } else if (isAccuracyChangeSignificant && !isTimeChangeSignificant) {
                        ret = pickMoreAccurate(ourLoc, otherLoc);
                    } else if (!isAccuracyChangeSignificant) {
                        ret = pickMoreRecent(ourLoc, otherLoc);
                    } else if (Math.abs(ourLoc.getTimestamp() - otherLoc.getTimestamp()) < 1200000) {
                        ret = pickMoreAccurate(ourLoc, otherLoc);
                    } else {
                        ret = pickMoreRecent(ourLoc, otherLoc);
                    }
                }
            }
        }

        return ret;
    }

    private boolean isCloseEnough(Location ourLoc, Location otherLoc) {
        boolean ret = false;

        Location moreRecentLocation = pickMoreRecent(ourLoc, otherLoc);
        double distance = distanceMeters(ourLoc, otherLoc);

        if (moreRecentLocation.getAccuracy() >= distance) {
            ret = true;
        }

        return ret;
    }

    public double distanceMeters(Location ourLoc, Location otherLoc) {
        // Haversine formula with Earth's radius in kilometres; the final factor 1000 converts the
        // result to metres.
        int radius = 6371;
        double latDistance = Math.toRadians(otherLoc.getLatitude() - ourLoc.getLatitude());
        double lonDistance = Math.toRadians(otherLoc.getLongitude() - ourLoc.getLongitude());

        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2) + Math.cos(Math.toRadians(ourLoc.getLatitude())) * Math.cos(Math.toRadians(otherLoc.getLatitude())) * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return radius * c * 1000;
    }

    public Location pickMoreAccurate(Location ourLoc, Location otherLoc) {
        Location ret = ourLoc;
        // A smaller accuracy value counts as better.
        if (otherLoc.getAccuracy() < ourLoc.getAccuracy()) {
            ret = otherLoc;
        }

        return ret;
    }

    public Location pickMoreRecent(Location ourLoc, Location otherLoc) {
        Location ret = ourLoc;
        if (otherLoc.getTimestamp() > ourLoc.getTimestamp()) {
            ret = otherLoc;
        }

        return ret;
    }

    private Location pickAgreed(Location ourLoc, Location otherLoc) {
        Location ret = null;

        Location moreAccurate = pickMoreAccurate(ourLoc, otherLoc);
        Location moreRecent = pickMoreRecent(ourLoc, otherLoc);

        // Identity comparison: the same object must win both tests, and because both tests keep
        // ourLoc on a tie, a double tie returns ourLoc.
        if (moreAccurate == moreRecent) {
            ret = moreAccurate;
        }

        return ret;
    }

    private boolean isTimeChangeSignificant(Location ourLoc, Location otherLoc) {
        boolean ret = false;

        if (Math.abs(ourLoc.getTimestamp() - otherLoc.getTimestamp()) > 600000) {
            ret = true;
        }

        return ret;
    }

    private boolean isAccuracyChangeSignificant(Location ourLoc, Location otherLoc) {
        boolean ret = false;

        if (Math.abs(ourLoc.getAccuracy() - otherLoc.getAccuracy()) > 40) {
            ret = true;
        }

        return ret;
    }
}
