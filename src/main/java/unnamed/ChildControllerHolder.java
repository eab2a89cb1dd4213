/*
 * Owns child Destroyables and tears them down once. destroy() guards with a flag, then onDestroy
 * destroys each child in add order and unregisters the holder from CommandBus if it is a
 * ClickReceiver.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class ChildControllerHolder implements Destroyable {
  private LinkedList<Destroyable> children = new LinkedList<>();
  private boolean destroyed = false;

  protected void addChild(Destroyable childController) {
    children.add(childController);
  }

  /**
   * Each child is removed through the iterator after it is destroyed, which leaves the list empty,
   * so a second call does nothing.
   */
  protected void destroyChildren() {
    Iterator<Destroyable> it = children.iterator();

    while (it.hasNext()) {
      Destroyable controller = it.next();
      controller.destroy();

      it.remove();
    }
  }

  @Override
  public final void destroy() {
    // The flag makes destroy run once. Overrides of onDestroy must call super to keep child
    // cleanup and handler unregistering.
    if (!destroyed) {
      destroyed = true;
      onDestroy();
    }
  }

  protected void onDestroy() {
    destroyChildren();

    if (this instanceof ClickReceiver) {
      CommandBus.unregisterHandler((ClickReceiver) this);
    }
  }

  /**
   * The iterator is live; calling remove on it drops a child from this holder.
   */
  protected Iterator<Destroyable> childIterator() {
    return children.iterator();
  }
}
