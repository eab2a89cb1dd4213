/*
 * Hosts the anti-theft settings menu as a page that owns one menu instance and registers itself as
 * the menu's click and toggle listener. On each attach it seeds the fingerprint row from the
 * stored setting and from the license property. Clicks on the password and contact-details rows
 * open their pages, and toggling the fingerprint row writes its checked state back to the setting.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class AntitheftSettingsPage extends BasePage implements SwitchMenuItem.OnToggleListener {
  private final AntitheftSettingsMenu menuPage;

  public AntitheftSettingsPage() {
    menuPage = new AntitheftSettingsMenu();
  }

  @Override
  public BaseController getFragment() {
    return getController();
  }

  @Override
  public void attachPage(final PageFragment pageFrame) {
    super.attachPage(pageFrame);

    setHeaderTitle(R.string.menu_settings);
    setHelpTopic(HelpTopics.ANTITHEFT_SETTINGS);

    menuPage.setMenuListener(this);
    menuPage.setToggleListener(this);

    // Both row states are read again on every attach, so they reflect the setting and license
    // values at that moment.
    menuPage.setFingerprintChecked(Settings3.getValue(AntitheftSettings.fingerprintEnabledSetting));
    menuPage.setFingerprintVisible(CommandBus.get(LicenseProperties.FINGERPRINT_AVAILABLE).getValue());
  }

  @Override
  public BaseContentFragment getController() {
    return menuPage;
  }

  @Override
  public void onItemClick(final int itemCode) {
    if (itemCode == R.id.antitheft_settings_password) {
      openController(CreatePasswordPage.class);
    } else if (itemCode == R.id.antitheft_settings_contact_details) {
      openController(ContactDetailsPage.class);
    } else {
      super.onItemClick(itemCode);
    }
  }

  @Override
  public void onToggled(final SwitchMenuItem sender) {
    // Only toggles from the fingerprint row are stored; toggles from any other row are ignored.
    if (R.id.antitheft_settings_fingerprint_lock == sender.getRootId()) {
      Settings3.setValue(AntitheftSettings.fingerprintEnabledSetting, sender.isChecked());
    }
  }

  @Override
  public AccessRight getActionKind() {
    return AccessRight.USER;
  }
}
