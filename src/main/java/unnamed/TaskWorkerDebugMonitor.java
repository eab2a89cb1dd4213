package unnamed;

public class TaskWorkerDebugMonitor extends BufferedLogMonitor {

  @Override
  public String getLogName() {
    // Fixed name this monitor reports as its log name.
    return "TaskWorkerDebugMonitor";
  }
}
