/*
 * Holds report data as byte arrays keyed by name and then by filename, with a timestamp and a
 * separate list of files.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class ReportCollection
{
  private Map<String, Map<String, byte[]>> reportsByName;
  private long timestamp;
  private List<byte[]> files;

  public ReportCollection(Map<String, Map<String, byte[]>> reportsByName, long timestamp, List<byte[]> files)
  {
    this.reportsByName = reportsByName;
    this.timestamp = timestamp;
    this.files = files;
  }

  public Map<String, Map<String, byte[]>> getReportsByName()
  {
    return this.reportsByName;
  }

  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }

  /**
   * True only for a non-null name whose inner map exists and is non-empty, e.g. {"a": {"f":
   * bytes}} gives true for "a" and false for "b".
   */
  public boolean hasReports(String name)
  {
    if (name != null)
    {
      if ((hasData()) && (this.reportsByName.get(name) != null) && (!this.reportsByName.get(name).isEmpty()))
        return true;
    }
    else {
      return false;
    }

    return false;
  }

  public boolean hasReport(String filename, String name)
  {
    return hasData() && hasReports(name) && getReport(filename, name) != null;
  }

  public List<byte[]> getFiles() {
    return files;
  }

  /**
   * Returns null for a null filename, a name without reports or a missing filename; a present key
   * mapped to null also gives null.
   */
  public byte[] getReport(String filename, String name)
  {
    if (filename != null)
    {
      if (hasReports(name)) {
        return this.reportsByName.get(name).get(filename);
      }
    }
    return null;
  }

  public boolean hasData()
  {
    // False for a null or empty outer map, so every lookup above checks it first.
    return (this.reportsByName != null) && (!this.reportsByName.isEmpty());
  }

  public long getTimestamp() {
    return this.timestamp;
  }
}
