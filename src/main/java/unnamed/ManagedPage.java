/*
 * Registers the page with CommandBus as a click handler as soon as its manager is set.
 */
package unnamed;

public abstract class ManagedPage extends NotificationController
    implements ClickReceiver {
  @Override
  public void setManager(NotificationManager2 manager) {
    super.setManager(manager);
    CommandBus.registerHandler(this);
  }
}
