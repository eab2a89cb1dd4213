/*
 * Pairs a string-resource label with a shortcut key. createDefault builds the same choose-one
 * label and shortcut that CaseTypes uses for its first entry.
 */
package unnamed;

import com.quanorix.ems.R;

public class IssueType {
    private int labelId;
    private String shortcut;

    public IssueType(int labelId, String shortcut) {
        this.labelId = labelId;
        this.shortcut = shortcut;
    }

    public String getShortcut() {
        return shortcut;
    }

    @Override
    public String toString() {
        return ResourceText.getString(labelId);
    }

    public static IssueType createDefault() {
        return new IssueType(R.string.chooseOne, "ChooseOne");
    }
}
