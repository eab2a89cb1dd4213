/*
 * Page whose view model is a GeneralSettingsTip, created anew by registerSystemDialogReceiver on
 * each createViewModel call.
 */
package unnamed;

public class GeneralSettingsTipHost extends SystemDialogAwarePage<GeneralSettingsTip> {

    @Override
    protected GeneralSettingsTip createViewModel() {
        return registerSystemDialogReceiver();
    }

    protected GeneralSettingsTip registerSystemDialogReceiver() {
        return new GeneralSettingsTip();
    }
}
