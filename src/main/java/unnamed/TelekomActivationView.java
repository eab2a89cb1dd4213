/*
 * Menu fragment for the default activation layout. It builds the activation, deactivation,
 * licence-key, service-check and uninstall menu items, then shows or hides sections and the
 * deactivation items from the licence state. bindViews makes every item visible at once, but keeps
 * fields only for the sections and the two deactivation items, because updateLicenseState changes
 * only those later.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.quanorix.ems.R;

public class TelekomActivationView extends AbstractMenuFragment
{
	private LinearLayout topInfo;
	private LinearLayout bottomInfo;
	private LinearLayout activateSection;
	private LinearLayout alreadyActivatedSection;
	private LinearLayout otherSection;
	private StatusTextMenuItem onlineDeactivationItem;
	private StatusTextMenuItem operatorDeactivationItem;

	public TelekomActivationView()
	{
		setContentLayoutId(R.layout.customization_default_activation_page);
	}

	@Override
	public void bindViews(View rootView)
	{
		super.bindViews(rootView);

		topInfo = (LinearLayout) rootView.findViewById(R.id.customization_top_info);
		bottomInfo = (LinearLayout) rootView.findViewById(R.id.customization_bottom_info);
		activateSection = (LinearLayout) rootView.findViewById(R.id.customization_activate_section);
		alreadyActivatedSection = (LinearLayout) rootView.findViewById(R.id.customization_already_activated_section);
		otherSection = (LinearLayout) rootView.findViewById(R.id.customization_other_section);

		// The online, operator and shop items are held only in locals, so updateLicenseState never
		// changes them one by one.
		StatusTextMenuItem itemOnlineActivation = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.online_activation), R.string.activation_telekom_online_caption, R.drawable.menu_icon_license_key);
		itemOnlineActivation.setValueRes(R.string.activation_telekom_online_description);
		itemOnlineActivation.setVisible(true);

		StatusTextMenuItem itemOperatorActivation = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.operator_activation), R.string.activation_telekom_call_caption, R.drawable.menu_icon_call);
		itemOperatorActivation.setVisible(true);

		StatusTextMenuItem itemShops = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.visit_shop), R.string.activation_telekom_shop_caption, R.drawable.menu_icon_shop);
		itemShops.setVisible(true);

		// The deactivation items start visible here, but updateLicenseState then shows them only
		// for premium.
		onlineDeactivationItem = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.online_deactivation), R.string.deactivation_telekom_online_caption, R.drawable.menu_icon_license_key);
		onlineDeactivationItem.setValueRes(R.string.deactivation_telekom_online_description);
		onlineDeactivationItem.setVisible(true);

		operatorDeactivationItem = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.operator_deactivation), R.string.deactivation_telekom_call_caption, R.drawable.menu_icon_call);
		operatorDeactivationItem.setVisible(true);

		StatusTextMenuItem itemEnterLicense = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.enter_license), R.string.activation_key_menu_caption, R.drawable.menu_icon_license_key);
		itemEnterLicense.setValueRes(R.string.activation_key_menu_description);
		itemEnterLicense.setVisible(true);

		StatusTextMenuItem itemCheckService = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.check_service_status), R.string.activation_telekom_resync_caption, R.drawable.menu_icon_check_license);
		itemCheckService.setValueRes(R.string.activation_telekom_resync_description);
		itemCheckService.setVisible(true);

		StatusTextMenuItem itemUninstall = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.uninstall_option), R.string.menu_uninstall, R.drawable.menu_icon_settings_uninstall);
		itemUninstall.setVisible(true);
	}

	/**
	 * Example: EXPIRED shows the top and bottom info and the activate, already-activated and other
	 * sections, and hides both deactivation items. PREMIUM hides the activate and other sections
	 * and shows the deactivation items. Null behaves like a free state with the other section
	 * hidden.
	 */
	public void updateLicenseState(LicenseState licenseState)
	{
		ViewUtils.setVisible(topInfo, true);
		ViewUtils.setVisible(bottomInfo, true);

		ViewUtils.setVisible(activateSection, !LicenseState.PREMIUM.equals(licenseState));
		ViewUtils.setVisible(alreadyActivatedSection, true);
		ViewUtils.setVisible(otherSection, LicenseState.EXPIRED.equals(licenseState));

		onlineDeactivationItem.setVisible(LicenseState.PREMIUM.equals(licenseState));
		operatorDeactivationItem.setVisible(LicenseState.PREMIUM.equals(licenseState));
	}
}
