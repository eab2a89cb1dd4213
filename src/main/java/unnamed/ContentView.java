package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Allows access to root view */
public interface ContentView {

    /** Creates hierarchy of view elements */
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Returns root view element */
    View getRootView();


}
