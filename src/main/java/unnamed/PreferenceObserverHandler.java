/*
 * Publishes the LOCK_STATE setting as MONITORED_SETTING_STATE. onBaseEvent registers this handler
 * as a listener and pushes the current value once. Later changes to that key push it again, and
 * getCurrentLevel answers direct queries.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class PreferenceObserverHandler extends BaseCommandHandler implements SettingListener {

    @Override
    public void onBaseEvent() {
        Settings3.addListener(PrefKeys.LOCK_STATE, this);
        // This first push gives the view a value before any change event arrives.
        pushSettingToView();
    }

    @Handler(declaredIn = SettingActions.class, key = "${411}")
    public int getCurrentLevel() {
        return Settings3.getValue(PrefKeys.LOCK_STATE);
    }

    @Override
    public void onSettingChanged(SettingKey<?> settingKey,
                                 Object data,
                                 ListChangeType changeType) {
        // Events for any other key are ignored.
        if (PrefKeys.LOCK_STATE.equals(settingKey)) {
            pushSettingToView();
        }
    }

    protected void pushSettingToView() {
        CommandBus.send(Settings2.MONITORED_SETTING_STATE, Settings3
            .getValue(PrefKeys.LOCK_STATE));
    }
}
