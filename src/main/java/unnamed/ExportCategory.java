/*
 * Groups exported setting items under one SettingsCategories value. The constructor keeps the list
 * reference it is given, so later changes to that list show through getExportItems.
 */
package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;

import java.util.List;

public class ExportCategory {
    private List<ExportItem> exportItems;
    private SettingsCategories category;

    public ExportCategory(SettingsCategories category, List<ExportItem> exportSettingsItems) {
        this.category = category;
        this.exportItems = exportSettingsItems;
    }

    public SettingsCategories getCategory() {
        return category;
    }

    public List<ExportItem> getExportItems() {
        return exportItems;
    }
}
