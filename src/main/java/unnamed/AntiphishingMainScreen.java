package unnamed;

public class AntiphishingMainScreen extends BaseContentFragment {

    public AntiphishingMainScreen() {
        // The layout is set in the constructor, before any view binding.
        setContentLayoutId(ResourceIds.LayoutResources.antiphishing_main);
    }
}
