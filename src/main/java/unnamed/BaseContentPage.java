package unnamed;

import android.view.View;

/**
 * Content built from one layout that hands its steps to hooks: onViewCreated once the views are
 * bound, onSaveState and onRestoreState with the content state, onButtonClicked for each click.
 */
public class BaseContentPage extends BaseContentFragment {

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        onViewCreated(rootView);
    }

    public void onViewCreated(View view) {
    }

    @Override
    public void saveState(StateWriter<ArgumentKey> writer) {
        super.saveState(writer);
        onSaveState(writer);
    }

    public void onSaveState(StateWriter<ArgumentKey> stateToSave) {
    }

    @Override
    public void restoreState(StateReader<ArgumentKey> reader) {
        super.restoreState(reader);
        onRestoreState(reader);
    }

    public void onRestoreState(StateReader<ArgumentKey> stateToRestore) {
    }

    @Override
    protected void notifyClick(int viewId) {
        onButtonClicked(viewId);
    }

    /**
     * By default the click goes to the click listener.
     */
    protected void onButtonClicked(int senderId) {
        super.notifyClick(senderId);
    }
}
