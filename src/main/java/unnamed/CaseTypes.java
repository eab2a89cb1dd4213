/*
 * Keeps a static registry of case types and builds the list the user picks from. That list is a
 * leading CHOOSE_ONE entry followed by the registered types whose ids appear in the product
 * configuration.
 */
package unnamed;

import com.quanorix.ems.R;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CaseTypes {
    public static final CaseType CHOOSE_ONE = registerType(0, R.string.chooseOne, "ChooseOne");
    /**
     * Has no initializer. Static initializers run in textual order, so CHOOSE_ONE has already
     * filled this field when the declaration is reached, and an initializer here would replace
     * that list.
     */
    private static List<CaseType> registry;

    protected static CaseType registerType(int id, int labelId, String shortcut, IssueType... issueTypes) {
        CaseType result = new CaseType(id, labelId, shortcut, issueTypes);
        if (registry == null) {
            registry = new ArrayList<>();
        }
        registry.add(result);
        return result;
    }

    public List<CaseType> getCaseTypes() {
        LinkedList<CaseType> result = new LinkedList<>();
        result.add(CHOOSE_ONE);
        String value = ProductConfig.getInstance().supportCaseTypes;
        String[] issues;
        // The configured value is a semicolon-separated list of ids. For "2;5" the result is
        // CHOOSE_ONE, then type 2, then type 5, in config order. Non-numeric entries are skipped,
        // and an id listed twice adds its type twice.
        if(value.contains(";")) {
            issues = value.split(";");
        } else {
            issues = new String[] {value};
        }
        List<CaseType> allCaseTypes = registry;
        for (String issue : issues) {
            if (StringUtils.isNumeric(issue)) {
                for (CaseType type : allCaseTypes) {
                    if (type.getTypeId() == Integer.parseInt(issue)) {
                        result.add(type);
                    }
                }
            }
        }

        return result;
    }
}
