/*
 * Builds display strings by filling format string resources with a resolved label, with plain
 * text, or with a data size's formatted number followed by a localized unit name.
 */
package unnamed;

import com.quanorix.ems.R;

public class SizeTextFormatter {

  public static String getLocalizedString(int labelId) {
    return ResourceText.getFormattedString(R.string.label_format, new Object[]{ResourceText.getString(labelId)});
  }

  public static String formatString(String text) {
    return ResourceText.getFormattedString(R.string.text_format, new Object[] { text });
  }

  public static String formatDataSize(FileSize dataSize) {
    // The number comes preformatted from FileSize; only the unit name is looked up here.
    return ResourceText.getFormattedString(R.string.data_size_format, new Object[]{ dataSize.getFormattedSize(), getSizeUnitLabel(dataSize.getUnit()) });
  }

  private static String getSizeUnitLabel(FileSize.SizeUnit sizeUnit) {
    int unitLabelId;
    switch (sizeUnit) {
      case GIGABYTES:
        unitLabelId = R.string.size_unit_gigabytes;
        break;
      case MEGABYTES:
        unitLabelId = R.string.size_unit_megabytes;
        break;
      case KILOBYTES:
        unitLabelId = R.string.size_unit_kilobytes;
        break;
      default:
        // Any unit other than the three listed above gets this generic unit label.
        unitLabelId = R.string.size_unit_default;
        break;
    }

    return ResourceText.getString(unitLabelId);
  }
}
