/*
 * Contract for confirming an action at a given AccessRight before running a callback.
 */
package unnamed;

public abstract interface ActionConfirmer
{
  public abstract void confirm(AccessRight accessRight, Callback callback);

  public static abstract interface Callback
  {
    public abstract void run();
  }
}
