/*
 * Implements every ResultObserver callback as a no-op, so a subclass overrides only the callbacks
 * it needs.
 */
package unnamed;

public class ResultObserverAdapter<T> implements ResultObserver<T> {

  @Override
  public void onResult(T result) {

  }

  @Override
  public void onError(Throwable error) {

  }

  @Override
  public void onStart() {

  }

  @Override
  public void onStop() {

  }
}
