/*
 * Strategy interface letting callers supply their own equality test for two values of type T.
 */
package unnamed;

public interface EqualityChecker<T> {
    boolean areEqual(T a, T b);
}
