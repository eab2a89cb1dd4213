/*
 * After the inherited setup, adds buttons that each open one screen for manual testing. The
 * password reset subtree is opened with the arguments from fireStartEvent. The ROM support page
 * opens only on Huawei devices, and the other buttons open their page unconditionally.
 */
package unnamed;

import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class DebugScreensController extends ExtraToolsPage {

	@Override
	public void attachPage(PageFragment pageFragment) {
		super.attachPage(pageFragment);

		getButtonPanel().addButton(R.string.debug_startup_trial_screen, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openPage(WebActivationPage.class);
			}
		});

		getButtonPanel().addButton(R.string.debug_password_reset_screen, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openPage(PasswordResetSubtreePage.class, PasswordResetSubtreePage.fireStartEvent());
			}
		});

		getButtonPanel().addButton(R.string.debug_enter_email_screen, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openPage(EmailActivationScreen.class);
			}
		});

		getButtonPanel().addButton(R.string.debug_miui_rom_support_screen, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Other vendors get a toast and no navigation.
				if (DeviceVendor.isHuawei()) {
					openPage(HuaweiRomSupportPage.class);
				} else {
					NavigationHelper.showToast("Not a Huawei device!");
				}
			}
		});

		getButtonPanel().addButton(R.string.debug_show_proactive_protection_lock_screen, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPage(PauseProtectionPage.class);
			}
		});

		getButtonPanel().addButton(R.string.debug_show_lock_screen, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openPage(PasswordResetPage.class);
			}
		});
	}
}
