/*
 * Fragment that shows the knowledge-base text and a description with the offline reset code
 * inserted by showOfflineCode, which needs bindViews to have set codeField.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class OfflinePasswordResetView extends BaseContentFragment {

    private TextView codeField;

    public OfflinePasswordResetView() {
        setContentLayoutId(R.layout.offline_password_reset_page);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        codeField = (TextView) view.findViewById(R.id.code_field);
        TextView kbLink = (TextView) view.findViewById(R.id.kb_field);
        // Unlike the call reset view there is no null check here, so this layout must contain
        // kb_field.
        kbLink.setText(ResourceText.getFormattedString(R.string.password_reset_offline_kb,
                new Object[]{ResourceText.getString(R.string.antitheft_password_reset_kb_link)}));

    }

    public void showOfflineCode(String code) {
        String template = ResourceText.getFormattedString(R.string.password_reset_offline_description, new Object[]{code});
        codeField.setText(template);
    }
}
