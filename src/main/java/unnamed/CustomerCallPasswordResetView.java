/*
 * Fragment for the call-based password reset page: bindViews fills the optional knowledge-base
 * text and keeps the code field and the call button, showCallCode puts a code into a formatted
 * description, and showCallButton turns on the button's texts and click handling.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class CustomerCallPasswordResetView extends BaseContentFragment {

    private TextView codeField;
    private View customerLineButton;

    public CustomerCallPasswordResetView() {
        setContentLayoutId(R.layout.customer_care_call_password_reset_page);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        codeField = (TextView) view.findViewById(R.id.code_field);
        TextView kbLink = (TextView) view.findViewById(R.id.kb_field);
        // The layout may lack kb_field, so the text is set only when that view exists.
        if (kbLink != null) {
            kbLink.setText(ResourceText.getFormattedString(R.string.password_reset_offline_kb,
                    new Object[]{ResourceText.getString(R.string.antitheft_password_reset_kb_link)}));
        }
        this.customerLineButton = view.findViewById(R.id.customer_line_button);

    }

    public void showCallCode(String code) {
        CharSequence template = ResourceText.getFormattedText(R.string.password_reset_offline_call_description, new Object[]{code});
        codeField.setText(template);
    }

    /**
     * Does nothing when the layout has no customer_line_button; otherwise registers this fragment
     * as its click listener and makes both text lines visible.
     */
    public void showCallButton() {
        if (customerLineButton != null) {
            customerLineButton.setOnClickListener(this);
            TextView titleText = (TextView) customerLineButton.findViewById(R.id.button_header);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(ResourceText.getText(R.string.manual_password_reset_button_header));

            TextView bodyText = (TextView) customerLineButton.findViewById(R.id.button_description);
            bodyText.setVisibility(View.VISIBLE);
            bodyText.setText(ResourceText.getText(R.string.manual_password_reset_call_number));
        }
    }
}
