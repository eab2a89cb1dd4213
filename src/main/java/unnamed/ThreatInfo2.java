/*
 * A read-only view of a detected threat, shared by ThreatItem and SimpleThreatInfo.
 */
package unnamed;

public interface ThreatInfo2 {

    String getPath();

    String getDisplayName();

    String getThreatName();

    ThreatName getParsedName();

    String getPackageName();

    boolean isApplication();
}
