/*
 * Supplies the content fragment for the add-current-SIM wizard page, which shows only the
 * antitheft_page_add_current_sim layout.
 */
package unnamed;

import com.quanorix.ems.R;

public class AddCurrentSimContent extends BaseContentFragment {

  public AddCurrentSimContent() {
    setContentLayoutId(R.layout.antitheft_page_add_current_sim);
  }
}
