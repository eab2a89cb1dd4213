package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

/**
 * Device audit page: one switch for each device audit feature with its current finding. A click
 * on a feature opens the settings that resolve it.
 */
@AnalyticsName("DeviceAudit")
public class DeviceAuditMain extends AbstractAuditMenuPage<AuditFeature> {

	private boolean switchesEnabled = true;
	private boolean statusShown = true;
	private int headerId = R.string.security_audit_device_monitoring;

	public DeviceAuditMain() {
		super(ProductModule.DEVICE_AUDIT, R.string.security_audit_device_monitoring, R.layout.device_audit_page,
				HelpPages.DEVICE_AUDIT_HELP_PAGE, AuditFeatureRegistry.getInstance());
	}

	/**
	 * @param switchesEnabled whether the features can be switched on and off on the page
	 * @param statusShown     whether the page status shows the features' findings
	 * @param headerId        title of the page
	 */
	public static StateWriter<StateKey> createParams(boolean switchesEnabled, boolean statusShown, int headerId) {
		StateWriter<StateKey> state = new StateWriter<StateKey>();
		state.putBoolean(StateKey.PARAM_1, switchesEnabled);
		state.putBoolean(StateKey.PARAM_2, statusShown);
		state.putInt(StateKey.PARAM_3, headerId);
		return state;
	}

	@Override
	public void restoreState(StateReader<StateKey> stateReader) {
		super.restoreState(stateReader);
		if (stateReader.contains(StateKey.PARAM_3)) {
			switchesEnabled = stateReader.getBoolean(StateKey.PARAM_1);
			statusShown = stateReader.getBoolean(StateKey.PARAM_2);
			headerId = stateReader.getInt(StateKey.PARAM_3);
		}
	}

	@Override
	public void saveState(StateWriter<StateKey> stateToSave) {
		super.saveState(stateToSave);
		stateToSave.putBoolean(StateKey.PARAM_1, switchesEnabled);
		stateToSave.putBoolean(StateKey.PARAM_2, statusShown);
		stateToSave.putInt(StateKey.PARAM_3, headerId);
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);
		setHeaderTitle(headerId);
	}

	@Override
	protected void bindFeature(AuditFeature2 entry) {
		SwitchMenuItem menuItem = getMenuFragment().findExpandableItem(entry.getMenuItemResId());
		menuItem.setOverlayVisible(entry.isActive());
		menuItem.setClickable(switchesEnabled);
		if (entry.isActive()) {
			menuItem.setValueText(entry.getSummaryText());
			if (statusShown) {
				updateMenuStatus(menuItem, BaseMenuItem.MenuItemStatus.fromSecurityStatus(entry.getItemStatus()));
			}
		}
	}

	@Override
	protected void restoreFeature(AuditFeature feature) {
		AuditFeatureRegistry.getInstance().findEntryByFeature(feature).performAction();
	}
}
