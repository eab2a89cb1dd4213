/*
 * Life-cycle states shared by tasks and runners; setting FINISHED_WITH_ERROR on a WorkerTask also
 * counts down its retries.
 */
package unnamed;

public enum TaskState  {
  PENDING,
  RUNNING,
  FINISHED,
  FINISHED_WITH_ERROR
}
