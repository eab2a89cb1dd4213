package unnamed;

/**
 * Kills the processes of a blocked application's package and reports the result.
 */
public class BlockedApplicationTask<E> extends WorkerTask implements ManagedTask {

  @Override
  public void setData(Object param) {
    // param must be a BlockedApplicationEvent; any other type throws, and TaskRunner records the
    // run as failed.
    BlockedApplicationEvent blockedApplication = (BlockedApplicationEvent) param;

    notifyBlockedApplication(blockedApplication);

    // Always reports 1 after the kill request, whatever the kill's outcome.
    sendResult(1, blockedApplication);
  }

  private void notifyBlockedApplication(BlockedApplicationEvent blockedApplication) {
    Components.getComponent(ProcessController.class).killProcessesByPackage(blockedApplication.getApplication().getPackageName());
  }
}
