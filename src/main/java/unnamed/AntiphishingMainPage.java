package unnamed;

public class AntiphishingMainPage extends BasePage {

    private final AntiphishingMainScreen screen = new AntiphishingMainScreen();

    @Override
    public BaseController getFragment() {
        // Both getters return the same screen instance.
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return screen;
    }
}
