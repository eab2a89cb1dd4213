/*
 * Contract for publishing a result or an error to registered observers; observe simply calls
 * addObserver.
 */
package unnamed;

public interface ResultObservable<T> {
  void publishResult(T result);

  void publishError(Throwable error);

  void addObserver(ResultObserver<T> observer);

  void removeObserver(ResultObserver<T> observer);

  default void observe(ResultObserver<T> observer) {
    addObserver(observer);
  }
}
