package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class PreferenceObserverHandler extends BaseCommandHandler implements SettingChangeListener2 {

    @Override
    public void onBaseEvent() {
        // Registers first, then pushes the current value, so the view has a state before any
        // change arrives.
        Settings3.addListener(PrefKeys.MONITORED_SETTING, this);
        pushSettingToView();
    }

    @Handler(declaredIn = SettingActions.class, key = "${411}")
    public int getCurrentLevel() {
        return Settings3.getValue(PrefKeys.CURRENT_LEVEL);
    }

    @Override
    public void onSettingChanged(SettingKey<?> settingKey,
                                 Object data,
                                 ListChangeType changeType) {
        // Changes to other keys are ignored.
        if (PrefKeys.MONITORED_SETTING.equals(settingKey)) {
            pushSettingToView();
        }
    }

    protected void pushSettingToView() {
        CommandBus.send(Settings2.MONITORED_SETTING_STATE, Settings3
            .getValue(PrefKeys.MONITORED_SETTING));
    }
}
