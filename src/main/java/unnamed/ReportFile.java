package unnamed;

/**
 * One file of a report setting; ReportSettings keeps them by name.
 */
public class ReportFile {
}
