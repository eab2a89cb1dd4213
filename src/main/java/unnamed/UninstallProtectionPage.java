/*
 * Content fragment that shows the uninstall_protection_page layout. After the base class binds the
 * view, it fills the info text from a string resource using getText rather than getString.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class UninstallProtectionPage extends BaseContentFragment {

  public UninstallProtectionPage() {
    setContentLayoutId(R.layout.uninstall_protection_page);
  }

  @Override
  public void bindViews(View root) {
    super.bindViews(root);
    TextView uninstallProtection = (TextView) root.findViewById(R.id.uninstall_protection_info);
    uninstallProtection.setText(ResourceText.getText(R.string.antitheft_enable_uninstall_protection_info));
  }
}
