package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

/**
 * Page showing a settings menu. The menu is built once by createMenu; its item clicks and switch
 * toggles come back to this page.
 */
public abstract class SettingsMenuPage extends BasePage implements SwitchMenuItem.OnToggleListener {

	private AbstractMenuFragment menu;

	protected abstract AbstractMenuFragment createMenu();

	public AbstractMenuFragment getMenu() {
		if (menu == null) {
			menu = createMenu();
		}
		return menu;
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);
		getMenu().setMenuListener(this);
		getMenu().setExpandListener(this);
		getMenu().setClickListener(this);
	}

	/**
	 * A switch that the page does not handle itself counts as a click on its item.
	 */
	@Override
	public void onToggled(SwitchMenuItem sender) {
		onItemClick(sender.getRootId());
	}
}
