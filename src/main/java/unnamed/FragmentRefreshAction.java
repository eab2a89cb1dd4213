/*
 * Text watcher that re-runs its owner fragment's validate on each text change, so validity
 * listeners follow edits.
 */
package unnamed;

public class FragmentRefreshAction extends SimpleTextWatcher {

    private BaseContentFragment owner;

    public FragmentRefreshAction(BaseContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged() {
        owner.validate();
    }
}
