/*
 * Builds a two-line summary of permission labels for the panel page it extends. The labels travel
 * in page state as a BinaryList under STATE_KEY. createParams writes them for a new page,
 * restoreState reads them into selectedGroups, and saveState writes the current list back.
 */
package unnamed;

import com.quanorix.ems.R;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A page summarizing the given permission groups.
 */
public class GroupSelectionFragment extends PermissionsPanelFragment {

    private static final StateKey STATE_KEY = StateKey.PARAM_1;

    /**
     * Starts empty, so getSummaryLines has a list to read before any state is restored.
     */
    private List<PermissionLabel> selectedGroups = Collections.emptyList();

    @Override
    public List<String> getSummaryLines() {
        String[] labels = new String[selectedGroups.size()];

        for (int i = 0; i < selectedGroups.size(); i++) {
            // Each label goes through SizeTextFormatter before joining, and listSeparator sits
            // between neighbours, so three labels give three parts and two separators.
            labels[i] = SizeTextFormatter.formatString(selectedGroups.get(i).getLabel());
        }

        String text = TextUtils.join(ResourceText.getString(R.string.listSeparator), labels);

        // The first line is the fixed groupsLabel heading; the second wraps the joined labels in
        // the groupsSummary format.
        List<String> result = new LinkedList<>();
        result.add(ResourceText.getString(R.string.groupsLabel));
        result.add(ResourceText.getFormattedString(R.string.groupsSummary, text));
        return result;
    }

    @Override
    public void saveState(StateWriter<StateKey> state) {
        super.saveState(state);
        writeGroups(state, selectedGroups);
    }

    @Override
    public void restoreState(StateReader<StateKey> state) {
        super.restoreState(state);
        selectedGroups = readGroups(state);
    }

    /**
     * Creates arguments for a group selection page.
     *
     * @param groups Groups to display.
     *
     * @return State holding the given groups.
     */
    public static StateWriter<StateKey> createParams(List<PermissionLabel> groups) {
        StateWriter params = new StateWriter<>();
        writeGroups(params, groups);
        return params;
    }

    /**
     * If the state holds nothing for STATE_KEY, fillObject hands back the list as constructed,
     * unfilled.
     */
    private static List<PermissionLabel> readGroups(StateReader<StateKey> state) {
        BinaryList result = new BinaryList<>(PermissionLabel.class);
        state.fillObject(STATE_KEY, result);
        return result;
    }

    private static void writeGroups(StateWriter<StateKey> state, List<PermissionLabel> groups) {
        state.putObject(STATE_KEY, new BinaryList<>(PermissionLabel.class, groups));
    }
}
