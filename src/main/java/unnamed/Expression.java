/*
 * A value computed on demand from the wizard data store.
 */
package unnamed;

public interface Expression<T> {

    T evaluate(DataStore context);

}
