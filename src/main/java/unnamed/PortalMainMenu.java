/*
 * Main portal screen content. bindViews binds the menu items, status boxes, buttons, the header
 * checkbox and five star checkboxes, and the page then calls the setters to show device state. The
 * optimization setter toggles paired views so that one view of each pair is visible. The star
 * setter shows as many stars as are available and checks as many as were earned. The device name
 * and signed-in text are looked up from the root view on each call. Every setter relies on
 * bindViews having run.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanorix.ems.R;

public class PortalMainMenu extends ButtonScreen {
    private View optimizedBox;
    private View notOptimizedBox;
    private Button improveSecurityButton;
    private Button goToPortalButton;
    private View optimizationStatusBox;
    private TextView optimizationStatusText;
    private View contentBox;
    private SwitchMenuItem lastKnownLocationItem;
    private CheckBox enabledCheckBox;
    /**
     * There are five fixed slots, so setStars shows at most five stars whatever count it is given.
     */
    private CheckBox[] starCheckBoxes = new CheckBox[5];

    public PortalMainMenu() {
        setContentLayoutId(R.layout.portal_page_main_menu);
    }

    @Override
    public void setFooterVisible(boolean visible) {
        super.setFooterVisible(visible);

        // The content box is hidden while the footer is visible and shown while the footer is
        // hidden, so the two never appear together.
        contentBox.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        setPrimaryText(R.string.web_portal);

        // main menu
        StatusTextMenuItem proactiveProtectionItem = (StatusTextMenuItem) createPremiumItem(
            rootView.findViewById(R.id.menu_proactive_protection),
            R.string.web_portal_proactive_protection, true);
        proactiveProtectionItem.setValueRes(R.string.web_portal_proactive_protection_description);

        lastKnownLocationItem = (SwitchMenuItem) createPremiumItem(
            rootView.findViewById(R.id.menu_last_known_location),
            R.string.web_portal_last_known_location, false);
        lastKnownLocationItem.setOffTextRes(R.string.web_portal_last_known_location_description);
        lastKnownLocationItem.setOnTextRes(R.string.web_portal_last_known_location_description);

        contentBox = rootView.findViewById(R.id.content_box);
        optimizedBox = rootView.findViewById(R.id.background_optimized);
        notOptimizedBox = rootView.findViewById(R.id.background_not_optimized);
        improveSecurityButton = (Button) rootView.findViewById(R.id.btn_improve_security);
        improveSecurityButton.setOnClickListener(this);

        goToPortalButton = (Button) rootView.findViewById(R.id.btn_go_to_my_eset);
        goToPortalButton.setOnClickListener(this);

        optimizationStatusBox = rootView.findViewById(R.id.optimization_status_box);
        optimizationStatusText = (TextView) rootView.findViewById(R.id.optimization_status_text);
        // The enable checkbox is looked up in the header view, not in rootView.
        enabledCheckBox = (CheckBox) getHeaderView().findViewById(R.id.menu_item_enabled);

        // star checkboxes
        starCheckBoxes[0] = (CheckBox) rootView.findViewById(R.id.star1);
        starCheckBoxes[1] = (CheckBox) rootView.findViewById(R.id.star2);
        starCheckBoxes[2] = (CheckBox) rootView.findViewById(R.id.star3);
        starCheckBoxes[3] = (CheckBox) rootView.findViewById(R.id.star4);
        starCheckBoxes[4] = (CheckBox) rootView.findViewById(R.id.star5);
    }

    public void setOptimizationStatus(boolean notOptimized) {
        // One flag drives two exclusive pairs: either the improve-security button with the
        // not-optimized background, or the portal button with the optimized background.
        improveSecurityButton.setVisibility(notOptimized ? View.VISIBLE : View.GONE);
        goToPortalButton.setVisibility(notOptimized ? View.GONE : View.VISIBLE);
        notOptimizedBox.setVisibility(notOptimized ? View.VISIBLE : View.GONE);
        optimizedBox.setVisibility(!notOptimized ? View.VISIBLE : View.GONE);

        optimizationStatusText.setText(notOptimized ? R.string.web_portal_your_device_is_not_fully_optimized :
            R.string.web_portal_your_device_is_fully_optimized);
    }

    public void setSecurityRiskHighlight(boolean securityRisk) {
        // When there is a risk, the status box is painted with the attention color; otherwise its
        // background is set to transparent.
        int color = ResourceText.getColor2(securityRisk ? R.color.background_attention : R.color.transparent);
        optimizationStatusBox.setBackgroundColor(color);
    }

    public void setStars(int actual, int available) {
        for (int i = 0; i < starCheckBoxes.length; i++) {
            // Example: with actual 2 and available 3, stars 1 to 3 are shown with the first two
            // checked, and stars 4 and 5 are hidden.
            if (i + 1 > available) {
                starCheckBoxes[i].setVisibility(View.GONE);
                continue;
            }

            starCheckBoxes[i].setVisibility(View.VISIBLE);
            starCheckBoxes[i].setChecked(i < actual);
        }
    }

    public void setDeviceName(String deviceName) {
        // The view is looked up on each call rather than cached, so this works only once the root
        // view exists.
        TextView deviceNameView = (TextView) getRootView().findViewById(R.id.text_device_name);
        deviceNameView.setText(deviceName);
    }

    public void setSignedInAs(String accountId) {
        CharSequence signedInAs = ResourceText.getFormattedText(
            R.string.web_portal_signed_in_as, accountId);

        TextView signedInView = (TextView) getRootView().findViewById(R.id.text_signed_in_as);
        signedInView.setText(signedInAs);
    }

    public void setLastKnownLocationEnabled(boolean enabled) {
        lastKnownLocationItem.setOverlayVisible(enabled);
    }

    /**
     * The boxed Boolean is unboxed for the call, so passing null throws; the same holds for
     * setEnabledState.
     */
    public void setEnabledChecked(Boolean enabled) {
        enabledCheckBox.setChecked(enabled);
    }

    public void setEnabledState(Boolean enabled) {
        enabledCheckBox.setEnabled(enabled);
    }

}
