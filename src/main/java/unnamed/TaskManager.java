/*
 * Hands tasks to a pool of TaskRunner threads and receives their results on the handler's thread.
 * A call to execute reuses the runner that already holds the same task instance, or else takes an
 * idle runner, creating one when the pool is empty. A finished runner returns to a pool capped at
 * four, and a task that asks to retry is rescheduled after its timeout. Delayed tasks wait in
 * scheduledTasks until a handler message with what -1 fires; every list is guarded by lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.quanorix.commontools.common.proguard.NotShrinkable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskManager extends BaseComponent implements ConfigLoaderContract, TaskRunner.RunnerListener {

  private LinkedList<Task2> scheduledTasks;
  private LinkedList<TaskRunner> idleRunners;
  private LinkedList<TaskRunner> activeRunners;
  private final Object lock = new Object();
  private TaskStatistics statistics;
  private boolean stopped;

  @SuppressLint("HandlerLeak")
  private final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Messages that arrive after the component stops being active are dropped.
      if (isActive()) {
        if ((msg.obj instanceof TaskEntry)) {
          TaskEntry entry = (TaskEntry) msg.obj;
          try {

            // The code from TaskRunner (-3 for success, -2 for a failure with a retry due, -4 for
            // a final failure) or from the task's own sendResult is handed back to the task, which
            // passes it to its listener.
            entry.getTask().sendMessage(msg.what, entry.getData());
          } catch (Exception ex) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), entry.getTask().getName2(), "${549}", ex);
          }
        } else if ((msg.what == -1) && (msg.obj instanceof Task2)) {
          removeScheduled((Task2) msg.obj);
        } else {
          Logger.log(LogZones.FLAG_ERROR, getClass(), "${550}", msg.what);
        }
      }
    }

    /**
     * Called when the delay of a scheduled task expires: removes it from the scheduled list
     * and executes it.
     */
    private void removeScheduled(Task2 task) {
      boolean taskFound;
      synchronized (lock) {
        // The message runs the task only if it is still listed, so a shutdown that cleared the
        // list cancels every pending delayed run.
        taskFound = scheduledTasks.remove(task);
      }

      if (taskFound) {
          execute(task, null);
      }
    }
  };

  public TaskManager() {
    scheduledTasks = new LinkedList<Task2>();
    idleRunners = new LinkedList<TaskRunner>();
    activeRunners = new LinkedList<TaskRunner>();
    statistics = new TaskStatistics();
  }

  @NotShrinkable
  public boolean isIdle() {
      // Counts running tasks and scheduled tasks together, so a task waiting out a retry delay
      // keeps the manager from being idle.
      return getRunningTasks().size() == 0;
  }

  @NotShrinkable
  public List<Task2> getRunningTasks() {
    List<Task2> tasks = new ArrayList<Task2>();
    synchronized (lock) {
      for (TaskRunner taskRunner : activeRunners) {
        if (taskRunner != null) {
          Task2 task = taskRunner.getTask();
          // TaskBody instances, and tasks that are not in RUNNING state, are left out.
          if ((task != null) && !(task instanceof TaskBody) && task.getState() == TaskState.RUNNING) {
            tasks.add(task);
          }
        }
      }
      for (Task2 task : scheduledTasks) {
        if ((task != null) && !(task instanceof TaskBody)) {
          tasks.add(task);
        }
      }
    }

    return tasks;
  }

  public void execute(Task2 task, Object runParams) {
      // Lower numbers are taken first from a WorkerTask queue, which accepts 1 to 10, so 5 sits in
      // the middle.
      executeWithPriority(task, runParams, 5); // medium priority by default
  }

  public void executeWithPriority(Task2 task, Object runParams, int priority) {
    if (isActive() && (task != null) && !stopped) {

      TaskRunner runner = null;

      synchronized (lock) {

        // search if same task is running
        for (TaskRunner running : activeRunners) {
          // The match is by identity: the same instance goes back to its current runner, which
          // queues the new parameters instead of starting a second thread for it.
          if (running.getTask() == task) {
            runner = running;
            break;
          }
        }

        // if task not running, get new runner and execute
        if (runner == null) {
          runner = obtainRunner();
          activeRunners.add(runner);

        } else if (!(task instanceof ManagedTask)) {
          // A repeated submission of a task that is not a ManagedTask is logged, but its
          // parameters are still queued.
          Logger.log(LogZones.FLAG_ERROR, getClass(), "${551}", task, "${552}");
        }

        int taskPriority = priority;

        runner.execute(task, runParams, taskPriority);
      }
    }
  }

  /**
   * Run specified task with delay by using internal handler
   * Scheduled messages will be executed using Task Runner in the same way as message posted to the queue
   */
  @SuppressLint("HandlerLeak")
  public void scheduleTask(Task2 task, int runAfter) {
    if(!stopped) {
      // Delays of 10 ms or less run at once; for example scheduleTask(t, 1000) lists t and posts a
      // what -1 message for 1000 ms later.
      if (runAfter > 10) {
        synchronized (lock) {
          scheduledTasks.add(task);
        }
        handler.sendMessageDelayed(Message.obtain(null, -1, task), runAfter);

      } else {
        execute(task, null);
      }
    }
  }

  private TaskRunner obtainRunner() {
    TaskRunner runner;

    // This is called only while lock is held, so the pool cannot be taken by two callers at once.
    if (idleRunners.isEmpty()) {
      runner = new TaskRunner(this, handler);

    } else {
      runner = idleRunners.removeFirst();
    }

    return runner;
  }

  @Override
  public void onTaskFinished(TaskRunner runner, Task2 task, boolean restartRequired) {
    synchronized (lock) {
      statistics.recordRun(task, runner);

      // A runner that still holds its task has more queued items and keeps looping, so only a
      // runner that has let go of its task leaves the active list.
      if (runner.getTask() == null) {
        activeRunners.remove(runner);

        // A retry goes through scheduleTask with the task's timeout, which defaults to
        // WorkerTask's 1000 ms.
        restartTask(task, restartRequired);

        // it has no task attached to running it, so release it to the reuse pool

        // avoid too much runner pooling - keep max 4 runners
        if(idleRunners.size() < 4) {
          // Only four idle runners are kept; any further runner has its thread stopped.
          idleRunners.add(runner);

        } else {
          runner.stop();
        }
      }
    }
  }

  private void restartTask(Task2 task, boolean restartRequired) {
    if (restartRequired) {
      scheduleTask(task, task.getTimeout());
    }
  }

  public String getDebugInfo() {
    StringBuilder sb = new StringBuilder();
    synchronized (lock) {
      sb.append("--------[Running tasks]--------\n");
      for (TaskRunner runner : activeRunners) {
        Task2 task = runner.getTask();
        if (task != null) {
          sb.append(task.toString() + "\n");
        }
      }

      sb.append("--------[Scheduled tasks]--------\n");
      for (Task2 sched : scheduledTasks) {
        sb.append(sched.toString() + "\n");
      }
      sb.append(statistics.getReport());
    }
    return sb.toString();
  }

  public int getRunnerCount() {
    synchronized (lock) {
      return activeRunners.size();
    }
  }

  public void shutdown() {
    synchronized (lock) {
      // Once stopped, execute and scheduleTask ignore new work, and delayed messages still pending
      // find an empty list.
      stopped = true; // task manager stops accepting tasks

      scheduledTasks.clear();
      for (TaskRunner runner : activeRunners) {
        runner.stop();
      }
      for (TaskRunner poolRunner : idleRunners) {
        poolRunner.stop();
      }
      idleRunners.clear();
    }
  }

  @Override
  public void release() {
    super.release();
    shutdown();
  }

  public String getThreadDump() {
    StringBuilder sb = new StringBuilder();
    // Dumps every thread in the process with its state and stack, not only the task runners.
    Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
    Set<Thread> threads = traces.keySet();
    sb.append("--------[Threads]--------\n");
    for (Thread thread : threads) {
      sb.append(String.format("%s %s\n", thread.toString(), thread.getState()));
      for (StackTraceElement traceElement : thread.getStackTrace()) {
        sb.append(traceElement.toString() + "\n");
      }
      sb.append("\n");
    }
    return sb.toString();
  }

}
