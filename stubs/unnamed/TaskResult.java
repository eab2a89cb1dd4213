package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), which Maven
 * Central does not serve. The stand-in's tasks are complete when made; like a real task, each
 * listener is told on the main thread.
 */
public class TaskResult<T> {
    public TaskResult<T> addOnCompleteListener(final TaskListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(TaskResult.this);
            }
        });
        return this;
    }
}
