/*
 * Callbacks for registration, delivery of a result or an error, and removal.
 */
package unnamed;

public interface ResultObserver<T> {
  void onStart();

  void onResult(T result);

  void onError(Throwable error);

  void onStop();
}
