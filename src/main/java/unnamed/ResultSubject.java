/*
 * Keeps the last published value and error and replays them to each observer as it registers,
 * right after onStart. Publishing stores the new value and then notifies a snapshot copy of the
 * observer list, so an observer that adds or removes observers inside a callback does not disturb
 * the loop.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ResultSubject<T> implements ResultObservable<T> {

  private T value;

  private Throwable error;

  private List<ResultObserver<T>> observers = new ArrayList<ResultObserver<T>>();

  @Override
  public void publishResult(T value) {
    this.value = value;
    for (ResultObserver<T> observer : new ArrayList<ResultObserver<T>>(observers)) {
      observer.onResult(this.value);
    }
  }

  @Override
  public void publishError(Throwable error) {
    this.error = error;
    for (ResultObserver<T> observer : new ArrayList<ResultObserver<T>>(observers)) {
      observer.onError(this.error);
    }
  }

  @Override
  public void addObserver(ResultObserver<T> observer) {
    if (observer != null) {
      observers.add(observer);
      observer.onStart();

      // The error is replayed before the value, so a late observer receives both when both were
      // published.
      if (error != null) {
        observer.onError(error);
      }
      if (value != null) {
        observer.onResult(value);
      }
    }
  }

  @Override
  public void removeObserver(ResultObserver<T> observer) {
    if (observer != null) {
      observers.remove(observer);
      observer.onStop();
    }
  }
}
