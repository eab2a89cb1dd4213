package unnamed;

import android.view.View;

public abstract interface ViewActionHost
{
  /**
   * Receives an item action together with its access right and the view it came from.
   */
  public abstract void onItemAction(AccessRight accessRight, PageView item, View view);

  public abstract void destroy();

  /**
   * Asks for the access right; the listener is told how the request ended.
   */
  default void requestAccess(AccessRight accessRight, PageView listener, View view) {
    onItemAction(accessRight, listener, view);
  }
}
