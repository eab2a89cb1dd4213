/*
 * Supplies the permissions panel with its summary: a new list holding one line, the accessibility
 * tip with the full product name filled in as its format argument.
 */
package unnamed;

import com.quanorix.ems.R;

import java.util.LinkedList;
import java.util.List;

public class AccessibilityTipsProvider extends PermissionsPanelFragment {
    public AccessibilityTipsProvider() {
    }

    @Override
    public List<String> getSummaryLines() {
        List<String> lines = new LinkedList<>();
        lines.add(ResourceText.getFormattedString(R.string.tip_enable_accessibility, new Object[]{ResourceText.getString(R.string.full_product_name)}));
        return lines;
    }
}
