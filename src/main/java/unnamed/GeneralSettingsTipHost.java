package unnamed;

public class GeneralSettingsTipHost extends SystemDialogAwarePage {

    /**
     * Supplies a new GeneralSettingsTip on every call.
     */
    @Override
    protected DismissListener consumeRestoreFlag() {
        return registerSystemDialogReceiver();
    }

    protected GeneralSettingsTip registerSystemDialogReceiver() {
        return new GeneralSettingsTip();
    }
}
