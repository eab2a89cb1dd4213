/*
 * Builds the anti-theft settings menu from its layout and turns three rows into items. The
 * password row and the contact-details row each show a fixed status value, and the
 * fingerprint-lock row uses the same status string for its on and off text. After binding, the
 * owning page drives the fingerprint row through the two setters, which look the row up by its
 * view id on every call.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class AntitheftSettingsMenu extends StatusMenuFactory {

  public AntitheftSettingsMenu() {
    setContentLayoutId(R.layout.antitheft_settings_page_menu);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void bindViews(final View view) {
    // The parent binding runs first so that the create and find helpers below have the view
    // hierarchy to work on.
    super.bindViews(view);

    createItem(view.findViewById(R.id.antitheft_settings_password), R.string.menu_security_password);
    findToggleItem(R.id.antitheft_settings_password).setValueRes(R.string.antitheft_settings_password_status);

    createItem(view.findViewById(R.id.antitheft_settings_fingerprint_lock), R.string.antitheft_fingerprint_lock);
    findExpandableItem(R.id.antitheft_settings_fingerprint_lock).setOffTextRes(R.string.antitheft_fingerprint_lock_status);
    findExpandableItem(R.id.antitheft_settings_fingerprint_lock).setOnTextRes(R.string.antitheft_fingerprint_lock_status);

    createItem(view.findViewById(R.id.antitheft_settings_contact_details), R.string.antitheft_contact_details);
    findToggleItem(R.id.antitheft_settings_contact_details).setValueRes(R.string.antitheft_settings_contact_details_status);

  }

  /**
   * Shows the row's overlay when checked is true and hides it otherwise. The row must already have
   * been created in bindViews.
   */
  public void setFingerprintChecked(final boolean checked) {
    findExpandableItem(R.id.antitheft_settings_fingerprint_lock).setOverlayVisible(checked);
  }

  public void setFingerprintVisible(final boolean visible) {
    findExpandableItem(R.id.antitheft_settings_fingerprint_lock).setVisible(visible);
  }
}
