/*
 * Abstract page that shows its subclass's summary lines in a non-selectable choice list with one
 * toolbar button. All four content accessors return the same navigationPanel. onCreateContent
 * fills that panel by calling getSummaryLines, so the subclass's data must be ready by the time
 * content is created.
 */
package unnamed;

import com.quanorix.ems.R;
import java.util.List;

/**
 * Base page showing a list of summary lines together with navigation buttons.
 */
public abstract class PermissionsPanelFragment extends BaseStatefulPage {

    private SingleChoiceListFragment navigationPanel =
            new SingleChoiceListFragment(R.layout.choiceListLayout,
                    R.id.choiceListContainer, R.layout.choiceItemLayout,
                    R.id.choiceItemText);

    @Override
    public BaseContentFragment getController() {
        return consumeRestoreFlag();
    }

    @Override
    public CardScreen getFragment2() {
        return consumeRestoreFlag();
    }

    @Override
    public BaseController getFragment() {
        return consumeRestoreFlag();
    }

    @Override
    public OverlayDialogFragment getPageController() {
        return consumeRestoreFlag();
    }

    /**
     * Returns the panel and changes no state, so repeated calls give the same object.
     */
    public SingleChoiceListFragment consumeRestoreFlag() {
        return navigationPanel;
    }

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        setTitle(R.string.permissionsTitle);
        setButtons(null, ToolbarButtons.toolbarButton1);
        navigationPanel.setSelectable(false);
        navigationPanel.setItems(getSummaryLines());
    }

    @Override
    public void onItemClick(int senderId) {
        // The base handling runs first, then the panel is dismissed for any sender id.
        super.onItemClick(senderId);
        navigationPanel.dismiss();
    }

    /**
     * Gets the lines to display in the permission group list.
     *
     * @return List of lines to display.
     */
    public abstract List<String> getSummaryLines();
}
