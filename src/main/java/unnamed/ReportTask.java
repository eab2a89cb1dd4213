/*
 * Runnable that sends a list of report byte arrays through ReportSender with its timestamp, using
 * a fresh ReportCallback each run.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class ReportTask
        implements Runnable
{
  private final Context context;
  private final List<byte[]> reports;
  private final long timestamp;

  public ReportTask(Context context, List<byte[]> reports, long timestamp)
  {
    this.context = context;
    this.reports = reports;
    this.timestamp = timestamp;
  }

  public void run()
  {
    ReportSender.send(this.context, "frc", this.reports, 1, new ReportCallback(), this.timestamp);
  }
}
