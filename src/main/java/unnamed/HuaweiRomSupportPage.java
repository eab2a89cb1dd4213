/*
 * Wizard page that sends the user to a system settings screen. Its only button starts the settings
 * activity built by NativeIntents and attaches a GeneralSettingsTipHost to the page's context.
 * About 200 ms later it moves the wizard on with NEXT. Other clicks go to the base page handling.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("Support Huawei ROM")
public class HuaweiRomSupportPage extends AbstractWizardPage {

	private final BaseContentFragment supportView = new BaseContentFragment(
		R.layout.miu_rom_support_page);

	@Override
	public BaseController getFragment() {
		return getController();
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);

		// No left button; OPEN_SETTINGS is the only action.
		setButtons(null, ActionButtons.OPEN_SETTINGS);
	}

	@Override
	public BaseContentFragment getController() {
		return supportView;
	}

	@Override
	public void onItemClick(int senderId) {
		if (senderId == ActionButtons.OPEN_SETTINGS.getId()) {
			showRomSupport();
			// NEXT is posted to the view 200 ms after the settings activity is started.
			supportView.getRootView().postDelayed(new Runnable() {
				@Override
				public void run() {
					wizardController.handleEvent(Event.NEXT);
				}
			}, 200L);

		} else {
			super.onItemClick(senderId);
		}
	}

	private void showRomSupport() {
		Intent intent = NativeIntents.createRomSettingsIntent();
		// NO_HISTORY keeps the settings activity out of the back stack once the user leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		getPageFragment().startActivityForResult(intent, 201);

		// Uses the content root view, so this only works after the support view is bound.
		Context pageFragmentContext = supportView.getRootView().getContext();

		GeneralSettingsTipHost host = new GeneralSettingsTipHost();
		host.attachContext(pageFragmentContext);
	}
}
