package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

public class AboutScreen extends AbstractMenuFragment {
    private TextView licenseIdView;
    private TextView emailView;

    public AboutScreen() {
        setContentLayoutId(R.layout.customization_pager_license_fragment);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        createIconItem(view.findViewById(R.id.customization_license_holder), R.string.customization_license_holder_label, R.drawable.ic_menu_license_twoclouds);
        createIconItem(view.findViewById(R.id.customization_license_revalidate), R.string.customization_register_line_revalidate, R.drawable.ic_menu_switch);
        // The toggle item only exists once createIconItem has run for this view, so this has to
        // follow that call.
        findToggleItem(R.id.customization_license_revalidate).setValueRes(R.string.customization_progress_revalidate);
        createIconItem(view.findViewById(R.id.customization_license_version_line), R.string.customization_about_aboutpage_version_title, R.drawable.ic_menu_version);
        licenseIdView = (TextView) view.findViewById(R.id.customization_license_public_id);
        emailView = (TextView) view.findViewById(R.id.customization_license_email_line);
        createIconItem(view.findViewById(R.id.eulaItem), R.string.eulaTitle, R.drawable.ic_menu_license_twoclouds);
        createIconItem(view.findViewById(R.id.applicationVersionItem), R.string.applicationVersionTitle, R.drawable.ic_menu_version);
        view.findViewById(R.id.brandLogo).setOnClickListener(this);
        view.findViewById(R.id.versionLabel).setOnClickListener(this);
        view.findViewById(R.id.customization_show_addons).setOnClickListener(this);
        view.findViewById(R.id.license_buy_online).setOnClickListener(this);
    }

    public void setVersion(String versionName, long customizationId) {
        // The left-to-right mark keeps the version and the "-id" suffix in order under
        // right-to-left locales, e.g. "Version 1.2.3-42".
        String formattedName = "\u200e" + versionName;
        String customizationString = ResourceText.getString(R.string.customization_about_version_s) + " " + formattedName + "-" + customizationId;
        findToggleItem(R.id.customization_license_version_line).setValueText(customizationString);
    }

    public void setLicenseId(String licenseId) {
        // Call only after bindViews, since licenseIdView is null until then.
        licenseIdView.setText(ResourceText.getFormattedText(R.string.customization_licmgmt_licenseid_and, new Object[]{licenseId}));
    }

    public void setProgressVisible(boolean setVisible) {
        findMenuItem(R.id.customization_license_revalidate).setVisible(setVisible);
    }

    public void setEmail(String emailAddress) {
        // The email line stays hidden until an address is set.
        emailView.setVisibility(View.VISIBLE);
        emailView.setText(emailAddress);
    }
}
