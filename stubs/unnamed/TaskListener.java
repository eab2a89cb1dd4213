package unnamed;

import android.support.annotation.NonNull;

/**
 * Stand-in for Google Play services' OnCompleteListener (com.google.android.gms:play-services-tasks),
 * which Maven Central does not serve: told when a TaskResult completes.
 */
public interface TaskListener<T> {
    void onComplete(@NonNull TaskResult<T> task);
}
