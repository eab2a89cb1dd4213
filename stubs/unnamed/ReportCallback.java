package unnamed;

/**
 * Stand-in for the result callback of the Play services logger (see ReportSender; not served by
 * Maven Central). The stand-in sends nothing, so it never calls back.
 */
public class ReportCallback {
}
