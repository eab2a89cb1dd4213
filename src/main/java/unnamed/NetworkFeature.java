package unnamed;

/**
 * Monitors the log named "network", and this monitor is always enabled.
 */
public class NetworkFeature extends FileLogMonitor {
  @Override
  public String getLogName() {
    return "network";
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
