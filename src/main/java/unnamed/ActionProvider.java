/*
 * Contract for reporting which AccessRight an action needs.
 */
package unnamed;

public abstract interface ActionProvider {
  public abstract AccessRight getActionKind();
}
