/*
 * Base task that keeps a priority queue of pending parameter sets, plus the per-run bookkeeping
 * that TaskRunner reads. Each setDataWithStatus call adds one entry. The runner peeks at the head
 * with getError and runs setData; then reset removes that entry and refills the retry count, while
 * a retry that is due leaves the entry in place. Results go out through sendResult to the runner,
 * then through the manager's handler to sendMessage and the ResultListener.
 */
package unnamed;

import java.util.Comparator;
import java.util.PriorityQueue;

public abstract class WorkerTask implements ExtendedTask {


  public interface ResultListener {
    void onResult(int result, Object data);
  }

  private QueueEntry currentItem;
  private TaskRunner runner;
  private ResultListener listener;
  private int retryCount;
  private int retryDelay;
  private int sequence;
  private boolean cancelled = false;
  private TaskState state = TaskState.PENDING;
  private boolean notified = false;
  private Object result = null;
  /**
   * Entries are ordered by priority ascending, then by insertion sequence; for example, (5,seq0),
   * (2,seq1), (5,seq2) run as seq1, seq0, seq2.
   */
  private PriorityQueue<QueueEntry> queue = new PriorityQueue<QueueEntry>(4, new Comparator() {
    @Override
    public int compare(Object first, Object second) {
      return compareQueueEntries((QueueEntry) first, (QueueEntry) second);
    }

    public int compareQueueEntries(QueueEntry lhs, QueueEntry rhs) {
      int result;
      if (lhs.getPriority() < rhs.getPriority()) {
        result = -1;

      } else if (lhs.getPriority() > rhs.getPriority()) {
        result = 1;

      } else { // priority equal
        if (lhs.sequence < rhs.sequence) {
          result = -1;

        } else {
          result = 1;
        }
      }

      return result;
    }
  });


  private Object lock = new Object();


  private String name = getClass().getSimpleName();

  public WorkerTask() {
    setRetryDelay(1000);
    // getPriority returns 0 here, so unless a subclass overrides it or calls setRetryCount there
    // are no retries, since the runner retries only while the count is above 1.
    setRetryCount(getPriority()); // set retry depending on priority
  }

  @Override
  public String getName2() {
    return name;
  }

  @Override
  public void setCallback(TaskRunner runner) {
    // The cancel flag is cleared only when a runner attaches to a detached task; a cancel made
    // while attached carries into later runs on the same runner.
    if (this.runner == null) {
      cancelled = false;
    }
    this.runner = runner;
    notified = false;
    result = null;
  }

  @Override
  public TaskState getState() {
    return state;
  }

  @Override
  public void sendMessage(int what, Object data) {
    RuntimeProfiler.start(RuntimeProfiler.OperationType.CORE_TASK_RESULT, getClass());

    if (listener != null) {
      listener.onResult(what, data);
    }
    RuntimeProfiler.stop(RuntimeProfiler.OperationType.CORE_TASK_RESULT, getClass());
  }

  public void setListener(ResultListener listener) {
    this.listener = listener;
  }

  @Override
  public int getProgress() {
    return retryCount;
  }

  @Override
  public int getTimeout() {
    return retryDelay;
  }

  @Override
  public Object getParameters() {
    // The runner synchronizes on this lock around queue access and state changes.
    return lock;
  }

  @Override
  public void setState(TaskState state) {
    if (state == TaskState.FINISHED_WITH_ERROR) {
      // Each failure state uses up one retry; the runner sets it when a retry is due and when its
      // thread is interrupted.
      retryCount--;
    }
    this.state = state;
  }

  /**
   * Sends a message through the attached runner while the task is still processing.
   */
  protected void sendResult(int what, Object data) {
    if (runner != null) {
      runner.sendResult(what, data);
    } else {
      Logger.log(LogZones.FLAG_ERROR, WorkerTask.class, "${541}", name);
    }
  }

  protected void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  @Override
  public int getPriority() {
    return 0;
  }

  protected void setRetryDelay(int retryDelay) {
    this.retryDelay = retryDelay;
  }

  @Override
  public String toString() {
    return String.format("[%1$s] %2$s Retry:%3$s", getName2(), getState(), getProgress());
  }

  @Override
  public boolean isCancelled() {
    return cancelled;
  }

  @Override
  public void cancel() {
    cancelled = true;
  }

  protected void markNotified() {
    notified = true;
  }

  /**
   * Ends this run as failed, so that the runner retries while retries remain.
   */
  protected void fail() {
    // Setting notified makes isFinished true, and recordResult treats that as a failed run.
    markNotified();
  }

  @Override
  public boolean isFinished() {
    return notified;
  }

  @Override
  public void setInput(Object result) {
    // The stored object is what the runner sends with code -3 when the run succeeds.
    this.result = result;
  }

  @Override
  public Object getResult() {
    return result;
  }

  /**
   * Convenience method for pause during processing
   */
  protected void pause(long msSleepTime) {
    try {
      // An interrupt is logged, pause returns early and the interrupt flag is restored.
      Thread.sleep(msSleepTime);

    } catch (InterruptedException e) {
      Logger.log(LogZones.FLAG_ERROR, getClass(), "${542}", e);
      Thread.currentThread().interrupt();
    }
  }

  protected void waitUntilReady() {
    // Blocks the calling thread, polling once per second with no timeout, until interrupted.
    while (!NativeApiInitializer.isInitialized() && !Thread.currentThread().isInterrupted()) {
      pause(1000);
    }
  }

  @Override
  public void setData(Object runParameters) {
    start();
  }

  @Override
  public void start() {
    // Does nothing by default
  }

  /**
   * @param params: parameters passed with task launch
   * @param priority: priority of processing among other queued tasks
   */
  @Override
  public void setDataWithStatus(Object params, int priority) {
    if ((priority < 1) || (priority > 10)) {
      // A priority outside 1 to 10 is only logged; the entry is still queued.
      Logger.log(LogZones.FLAG_ERROR, WorkerTask.class, "${543}");
    }

    // The sequence rises with each add and keeps equal priorities in arrival order.
    queue.add(new QueueEntry(priority, params, sequence++));
  }

  @Override
  public Object getError() {
    Object item = null;
    // The peeked head is remembered, so reset removes this same entry even if an entry with a
    // lower priority number arrived during the run.
    currentItem = queue.peek();
    if (currentItem != null) {
      item = currentItem.params;
    }

    if (queue.isEmpty()) {
      // The sequence restarts at 0 only when the queue is empty, so the order of live entries is
      // never disturbed.
      sequence = 0;
    }

    return item;
  }

  @Override
  public StackTraceElement[] getStackTrace2() {
    StackTraceElement[] result = null;

    currentItem = queue.peek();
    if (currentItem != null) {
      result = currentItem.stackTrace;
    }

    return result;
  }

  @Override
  public void reset() {
    // The retry count is refilled for the next item before the finished entry is removed.
    setRetryCount(getPriority()); // set retry depending on priority
    if (currentItem != null) {
      queue.remove(currentItem);
    }
  }

  @Override
  public boolean isRunning() {
    return queue.isEmpty();
  }

  public int getQueueSize() {
    return queue.size();
  }

  @Override
  public void dispose() {
    if (runner != null) {
      // Asks the attached runner to hold a wake lock until this task detaches.
      runner.requestIdle();
    } else {
      Logger.log(LogZones.FLAG_ERROR, WorkerTask.class, "${544}");
    }
  }

  static class QueueEntry {

    int priority;
    Object params;
    int sequence;
    private StackTraceElement[] stackTrace;

    public QueueEntry(int priority, Object taskParams, int sequenceId) {
      this.priority = priority;
      params = taskParams;
      sequence = sequenceId;

      // In debug builds each entry records the stack that queued it; the runner prints this stack
      // when a run fails.
      if (AppInfo.isDebugBuild()) {
        stackTrace = Thread.currentThread().getStackTrace();
      }
    }

    /**
     * Lower values are taken first from the queue.
     */
    public int getPriority() {
      return priority;
    }
  }
}
