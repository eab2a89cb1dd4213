/*
 * Settings page for proactive anti-theft protection. attachPage wires ProactiveProtectionView and
 * fills its two spinners from the stored fail-attempt count and correction time. It then calls
 * refreshSettings so that toggles and visibility match the stored settings. Toggles write straight
 * to Settings3 and refresh the items that depend on them, spinner choices are saved through the
 * selection listeners, and clicks on the two spinner rows open the matching spinner. getController
 * and getFragment both return the same view instance.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class ProactiveProtectionPage extends BasePage implements SwitchMenuItem.OnToggleListener {

    private final ProactiveProtectionView proactiveView = new ProactiveProtectionView();

    @Override
    public BaseContentFragment getController() {
        return consumeRestoreFlag();
    }

    @Override
    public BaseController getFragment() {
        consumeRestoreFlag();

        return proactiveView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.antitheft_proactive_protection);
        setDarkMode(true);

        // fragment for proactive protection settings
        proactiveView.setExpandListener(this);
        proactiveView.setMenuListener(this);

        // Only 2, 3 or 5 attempts can be chosen; if the stored value is outside this set, the
        // spinner has no preselected entry.
        proactiveView.setupAttemptsSpinner(
            new int[] {2, 3, 5}, Settings3.getValue(AntitheftSettings.protectiveLockFailAttemptsSetting),
            new SelectableListFragment.SelectionListener<Integer>() {
                @Override
                public void onSelected(int checkedId, Integer item) {
                    // The view's listener has already unwrapped the spinner item to a plain int
                    // count.
                    saveMaxAttempts(item);
                }
            });

        proactiveView.setupCorrectionTimeSpinner(
            Settings3.getValue(AntitheftSettings.protectiveCorrectionTimeSetting),
            new SelectableListFragment.SelectionListener<Integer>() {
                @Override
                public void onSelected(int checkedId, Integer item) {
                    saveCorrectionTime(item);
                }
            });

        proactiveView.setItemClickListener(this);

        refreshSettings();
    }

    public ProactiveProtectionView consumeRestoreFlag() {
        return proactiveView;
    }

    @Override
    public void onItemClick(int rootId) {
        if (rootId == R.id.max_attempts) {
            proactiveView.showAttemptsSpinner();
        } else if (rootId == R.id.correction_time) {
            proactiveView.showCorrectionSpinner();
        } else {
            super.onItemClick(rootId);
        }
    }

    @Override
    public void onToggled(SwitchMenuItem control) {
        if (control.getRootId() == R.id.unlock_fail) {
            // Changing the unlock-fail or SIM guard toggle refreshes the screen because other
            // items depend on those settings; the photo toggle has no dependents, so it only saves
            // its value.
            Settings3.setValue(AntitheftSettings.protectiveLockPasswordSetting, control.isChecked());

            refreshSettings();
        } else if (control.getRootId() == R.id.sim_guard) {
            Settings3.setValue(AntitheftSettings.protectiveSimGuardSetting, control.isChecked());

            refreshSettings();
        } else if (control.getRootId() == R.id.photos_to_gallery) {
            Settings3.setValue(AntitheftSettings.protectivePhotosToGallerySetting, control.isChecked());
        }
    }

    private void refreshSettings() {
        boolean lockPassword = Settings3.getValue(
            AntitheftSettings.protectiveLockPasswordSetting);
        boolean lockSimGuardSetting = Settings3.getValue(
            AntitheftSettings.protectiveSimGuardSetting);
        // SIM guard support is read from the command bus, not from Settings3, and it only decides
        // whether the SIM guard item is shown.
        boolean simGuardSupported = CommandBus.getProperty(
            GeneralSettingKeys.simGuardSupportedKey);
        boolean photosToGallery = Settings3.getValue(
            AntitheftSettings.protectivePhotosToGallerySetting);

        proactiveView.setUnlockFailEnabled(lockPassword);
        proactiveView.setUnlockFailLayoutVisible(lockPassword);
        proactiveView.setSimGuardEnabled(lockSimGuardSetting);
        proactiveView.setSimGuardVisible(simGuardSupported);
        proactiveView.setPhotosToGalleryEnabled(photosToGallery);
        // In Java && binds tighter than ||, so photos are shown when lock-password is on, or when
        // SIM guard is both on and supported. For example, lock-password off with SIM guard on but
        // unsupported keeps the item hidden.
        proactiveView.setPhotosToGalleryVisible(lockPassword || lockSimGuardSetting && simGuardSupported);
    }

    //region private methods

    private void saveMaxAttempts(int numberOfAttempts) {
        Settings3.setValue(AntitheftSettings.protectiveLockFailAttemptsSetting, numberOfAttempts);
    }

    private void saveCorrectionTime(int correctionTime) {
        Settings3.setValue(AntitheftSettings.protectiveCorrectionTimeSetting, correctionTime);
    }
    //endregion
}
