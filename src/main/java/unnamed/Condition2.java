/*
 * A boolean test evaluated against the wizard data store.
 */
package unnamed;

public interface Condition2 {

    boolean evaluate(DataStore context);

}
