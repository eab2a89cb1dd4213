/*
 * Serves the UI side of antispam. It keeps the new-log-items count published on the command bus
 * and answers rule count, add, remove and delete requests against the user or admin rule list
 * setting, chosen by each rule's owner type. It also tells whether admin rules may be edited, and
 * resets the log counter on request.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class AntispamUiCore extends AbstractHandlerOwner implements SettingListener {

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.ANTISPAM_UI;
    }

    @Override
    public void onStart() {
        // The listener is registered before the first refresh, so the count is posted now and
        // again on every later change. The last display date is then reset to 0.
        Settings3.addListener(AntispamSettings.logNewItemsCount, this);
        refreshLogCount();
        Settings3.setValue(AntispamSettings.logLastDisplayDate, Long.valueOf(0));
        super.onStart();
    }

    @Override
    public void onSettingChanged(SettingKey<?> key, Object sender, ListChangeType type) {
        // Only changes to the counter key cause a repost, and the value is read fresh from
        // settings each time.
        if (key.equals(AntispamSettings.logNewItemsCount)) {
            refreshLogCount();
        }
    }

    private void refreshLogCount() {
        CommandBus.post(OptionSettings.countKey, Settings3.getValue(AntispamSettings.logNewItemsCount));
    }

    @Handler(declaredIn = FilterSettings.class, key = "${897}")
    public Integer getRuleCount(BlockRule.Owner which) {
        SettingKey<BlockRule> key = getRuleSettingKey(which);
        return Settings3.getList(key).size();
    }

    private SettingKey<BlockRule> getRuleSettingKey(BlockRule.Owner which) {
        // Any owner other than ADMIN, including null, maps to the user rule list.
        return (which == BlockRule.Owner.ADMIN) ? AntispamSettings.adminRuleList : AntispamSettings.ruleList;
    }

    @Handler(declaredIn = FilterSettings.class, key = "${900}")
    public void addRule(BlockRule rule) {
        Settings3.setValue(getRuleSettingKey(rule.getOwnerType()), rule);
    }

    @Handler(declaredIn = FilterSettings.class, key = "${904}")
    public void removeRule(BlockRule rule) {
        Settings3.addItem(getRuleSettingKey(rule.getOwnerType()), rule);
    }

    @Handler(declaredIn = FilterSettings.class, key = "${903}")
    public void deleteRule(BlockRule item) {
        String itemUuid = item.getUuid();

        SettingKey<BlockRule> key = getRuleSettingKey(item.getOwnerType());

        // Matching by UUID lets a copy of a stored rule delete it. Only the first rule with that
        // UUID is removed, and nothing happens if none matches.
        for (BlockRule rule : Settings3.getList(key)) {
            if (rule.getUuid().equals(itemUuid)) {
                Settings3.removeItem(key, rule);
                break;
            }
        }
    }

    /**
     * The administrator's rules may be edited while no administrator password protects them.
     */
    @Handler(declaredIn = FilterSettings.class, key = "ADMIN_RULES_EDITABLE")
    public Boolean isAdminRulesEditable() {
        // Admin rules count as editable unless the dispatch result is exactly TRUE, so a null or
        // false result still allows editing.
        Boolean adminProtected = CommandBus.dispatch(LicenseProperties.PROPERTY_676, AccessRight.ADMIN).getResult();
        return !Boolean.TRUE.equals(adminProtected);
    }

    @Handler(declaredIn = BlockSettings.class, key = "${913}")
    public void resetLogCounter() {
        // The reset time comes from the wall clock. Zeroing the counter makes the settings
        // listener post 0 to the UI.
        Settings3.setValue(AntispamSettings.logLastModificationTime, Long.valueOf(System.currentTimeMillis()));
        Settings3.setValue(AntispamSettings.logNewItemsCount, Integer.valueOf(0));
    }
}
