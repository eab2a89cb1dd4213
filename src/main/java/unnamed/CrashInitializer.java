/*
 * Keeps one process-wide CrashInitializer, created on the first getInstance call.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.firebase.FirebaseApp;

import java.util.concurrent.atomic.AtomicReference;

public class CrashInitializer{

    private static final AtomicReference<CrashInitializer> instance = new AtomicReference<>();
  
    CrashInitializer(Context context)
    {
    }
  
    public static CrashInitializer getInstance(Context context)
    {
        // Only the first compareAndSet stores its object; later calls build one and discard it.
        instance.compareAndSet(null, new CrashInitializer(context));
        return instance.get();
    }
  
    public void initialize(@NonNull FirebaseApp firebaseApp){}
}
