/*
 * Runs one worker thread that waits on a semaphore and, for each permit, passes the attached
 * task's next queued parameters to setData. The outcome is sent through the shared handler: -3 for
 * success, -2 when a failed run has a retry due, -4 when none is left. After each run, releaseTask
 * either adds a permit for the next queued item or detaches the task, then tells the listener.
 * Task queue and state changes happen while holding the object that the task returns from
 * getParameters.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Semaphore;

public class TaskRunner {

  private static int idCounter = 0;
  private Task2 task;
  private boolean running = true;
  private Semaphore wakeSignal = new Semaphore(0);
  private long lastRunDuration = 0;
  private Thread thread;
  private RunnerListener listener;
  private TaskState state = TaskState.PENDING;
  private boolean idleRequested = false;
  private int id = idCounter++;
  private Handler handler;

  public TaskRunner(RunnerListener listener, Handler handler) {
    this.listener = listener;
    this.handler = handler;
    thread = new Thread(new Runnable() {
      @Override
      public void run() {
        while (running) {
          try {
            // Each permit is one run; execute adds one per submission and releaseTask adds one
            // after a completed item.
            wakeSignal.acquire();

            if (task != null) {

              updateThreadName();

              Object runParams;

              synchronized (task.getParameters()) {
                // For WorkerTask, getError peeks at the head of the queue without removing it; the
                // entry is removed later by reset, or kept for a retry.
                runParams = task.getError();
              }

              long startTime = System.currentTimeMillis();
              try {
                // Attaching again clears the task's notified flag and its result, so isFinished
                // and getResult describe only this run.
                task.setCallback(TaskRunner.this);
                task.setState(TaskState.RUNNING);
                task.setData(runParams);      // run task body
                recordResult(null, startTime);

              } catch (Exception ex) {
                recordResult(ex, startTime);
              }
              releaseTask();
            }
          } catch (InterruptedException e) {

            if (task != null) {
              // For WorkerTask, this state also uses up one retry.
              task.setState(TaskState.FINISHED_WITH_ERROR);
            }

          }
        }
      }
    });
    thread.start();
  }

  private void recordResult(Exception e, long startTime) {
    lastRunDuration = System.currentTimeMillis() - startTime;

    // Success needs no exception and isFinished still false; a task that called fail during
    // setData counts as failed even without an exception.
    if (e == null && !task.isFinished()) { // no error and did not try to handle state itself
      state = TaskState.FINISHED;
      sendResult(-3, task.getResult());

    } else {

      StackTraceElement[] launchedFromStack = task.getStackTrace2();
      StringBuilder stackStr = null;
      if (launchedFromStack != null) {
        stackStr = new StringBuilder();
        for (StackTraceElement element : launchedFromStack) {
          stackStr.append(element.toString());
          stackStr.append("\n");
        }
      }

      // error running task
      log(e != null ? 16 : 8, "Task failed error:", e == null ? task.getResult() : e, " launched from: ", stackStr != null ? stackStr.toString() : "<unknown>");
      state = TaskState.FINISHED_WITH_ERROR;
      // For example, a retry count of 3 fails with 3 > 1, so -2 is sent and the count drops to 2;
      // next 2 > 1 gives a retry and drops it to 1; then 1 is not > 1, so -4 is sent. That makes
      // three runs in all.
      sendResult(shouldRetry() ? -2 : -4, task.getResult());

    }
  }

  public void sendResult(int what, Object data) {
    if (task != null) {
      handler.sendMessage(Message.obtain(null, what, new TaskEntry(task, data)));
    }
  }


  private boolean shouldRetry() {
    return TaskState.FINISHED_WITH_ERROR.equals(state) && (task.getProgress() > 1);
  }

  private void releaseTask() {
    Task2 finishedTask = task;
    boolean isRetryRequired;
    synchronized (task.getParameters()) {

      isRetryRequired = shouldRetry();

      // reset error only if not try to retry later
      if (!isRetryRequired) {
        // The item just run is removed and the retry count is refilled; the permit lets the loop
        // run the next queued item, if any.
        task.reset();

        wakeSignal.release();
      }

      // For WorkerTask, isRunning is true once the queue is empty, so the task is detached only
      // when nothing is left or a retry is due.
      if (isRetryRequired || task.isRunning()) {

        task.setCallback((TaskRunner) null);
        task.setState(isRetryRequired ? state : TaskState.PENDING);
        task = null;
        updateThreadName();

        // Releases the wake lock taken by requestIdle once the task leaves this runner.
        if (idleRequested) {
          idleRequested = false;
          Components.getComponent(AlarmScheduler.class).releaseWakeLock();
        }
      }
    }

    if (listener != null) {
      listener.onTaskFinished(this, finishedTask, isRetryRequired);
    }
  }

  public void execute(Task2 task, Object runParams, int priority) {
    if (task != null) {
      synchronized (task.getParameters()) {

        if (this.task != null) {

          if (this.task == task) {
            // The same task already attached gets the new parameters queued, plus one more permit.
            task.setDataWithStatus(runParams, priority);
            wakeSignal.release();
          } else {
            // another task is already assigned to this runner
            log(16, new Object[]{"attachTask, Task already assigned, cant execute more different task at once:", task});
          }
        } else {

          // On a retry, the manager calls again with null parameters while the task is in
          // FINISHED_WITH_ERROR, so nothing new is queued and the failed entry still at the head
          // runs again.
          if (runParams != null || TaskState.FINISHED_WITH_ERROR != task.getState()) {
            task.setDataWithStatus(runParams, priority);
          }

          this.task = task;
          this.task.setState(TaskState.RUNNING);

          wakeSignal.release();
        }
      }
    }
  }

  private void updateThreadName() {
    thread.setName(String.format("[%1$s] %2$d", task != null ? task.getName2() : "waiting for task", id));
  }

  public void stop() {
    log(4, "stop Task Runner ", id, ":", task);
    running = false;
    // The extra permit wakes a waiting loop so it can see running is false and exit.
    wakeSignal.release();

    // cancel task as well
    if (task instanceof ExtendedTask) {
      ((ExtendedTask) task).cancel();
    }
  }

  public Task2 getTask() {
    return task;
  }

  public Long getRunDuration() {
    return lastRunDuration;
  }

  public TaskState getState() {
    return state;
  }

  public void requestIdle() {
    // The wake lock is taken only once per attached task and released when the task detaches.
    if (!idleRequested) {
      idleRequested = true;
      Components.getComponent(AlarmScheduler.class).acquireWakeLock();
    }
  }

  private void log(int zone, Object... params) {
    Logger.log(zone, TaskRunner.class, params);
  }

  public interface RunnerListener {
    void onTaskFinished(TaskRunner taskRunner, Task2 task, boolean restartRequired);
  }
}
