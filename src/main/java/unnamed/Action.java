/*
 * A single operation that runs against the wizard data store and returns a typed result.
 */
package unnamed;

public interface Action<T> {

    T execute(DataStore context);

}
