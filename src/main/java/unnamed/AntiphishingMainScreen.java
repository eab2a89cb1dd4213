package unnamed;

import com.quanorix.ems.R;

public class AntiphishingMainScreen extends BaseContentFragment {

    public AntiphishingMainScreen() {
        // The layout is set in the constructor, before any view binding.
        setContentLayoutId(R.layout.antiphishing_main);
    }
}
