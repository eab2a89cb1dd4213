/*
 * Contract for objects that release their resources when destroyed.
 */
package unnamed;

public abstract interface Destroyable {
  public abstract void destroy();
}
