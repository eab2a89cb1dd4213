package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;

import java.util.List;

/**
 * The exported settings of one category.
 */
public class SettingsExportGroup {

    private final SettingsCategories category;

    private final List<ExportItem> exportItems;

    public SettingsExportGroup(SettingsCategories category, List<ExportItem> exportItems) {
        this.category = category;
        this.exportItems = exportItems;
    }

    public SettingsCategories getCategory() {
        return category;
    }

    public List<ExportItem> getExportItems() {
        return exportItems;
    }
}
