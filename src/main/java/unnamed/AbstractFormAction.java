/*
 * Abstract subtype of ManagedPage that adds no members of its own.
 */
package unnamed;

public abstract class AbstractFormAction extends ManagedPage {
}
