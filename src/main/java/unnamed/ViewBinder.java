package unnamed;

import android.view.View;

/** Assigns composite view fields based on content layout */
public interface ViewBinder {

    /** Binds view fields from hierarchy */
    void bindViews(View view);

}
