/*
 * Holds one selectable case type: a numeric id, a string-resource label that toString resolves for
 * display, a shortcut key and its issue types.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaseType {
    private int typeId;
    private int labelId;
    private String shortcut;
    private List<IssueType> issueTypes;

    public CaseType(int typeId, int labelId, String shortcut, IssueType... issueTypes) {
        this.typeId = typeId;
        this.labelId = labelId;
        this.shortcut = shortcut;
        // The varargs are copied into a new list, so later changes to the caller's array do not
        // reach it. getIssueTypes hands out this list itself.
        this.issueTypes = new ArrayList<>(Arrays.asList(issueTypes));
    }

    public int getTypeId() {
        return typeId;
    }

    public String getShortcut() {
        return shortcut;
    }

    public List<IssueType> getIssueTypes() {
        return issueTypes;
    }

    @Override
    public String toString() {
        return ResourceText.getString(labelId);
    }
}
