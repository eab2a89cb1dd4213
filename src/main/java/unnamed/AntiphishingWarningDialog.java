package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

/**
 * Controller dialógu s upozornením na nebezpečnú URL adresu.
 */
@AnalyticsName("AntiphishingWarningDialog")
public class AntiphishingWarningDialog extends BaseStatefulPage {

    /**
     * Kategória URL.
     */
    private UrlCategory2 category;

    /**
     * URL.
     */
    private String url;

    /**
     * Sprava s upozornením.
     */
    private WarningDialogView content = new WarningDialogView();

    @Override
    public BaseContentFragment getController() {
        // All four controller getters return the same view, so the page and the card share one
        // content object.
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

    @Override
    public void onCreateContent() {
        super.onCreateContent();

        content.setClickListener(this);

        hideProgress();

        setTitle(R.string.warning_dialog_title);
        setButtons(null, ToolbarButtons.closeButton);
    }


    public WarningDialogView consumeRestoreFlag() {
        return content;
    }

    @Override
    public void onItemClick(int viewTag) {
        // The dialog closes before the base class handles the click.
        dismiss();
        super.onItemClick(viewTag);
    }

    @Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        // The category is stored as its ordinal, so save and restore must see the same
        // UrlCategory2 order. A negative index leaves the category unchanged.
        final int categoryIndex = stateToRestore.getInt(StateKey.ANTIPHISHING_CATEGORY);
        if (categoryIndex >= 0) {
            category = UrlCategory2.values()[categoryIndex];
        }

        url = stateToRestore.getString(StateKey.HTML_PAGE_URL);
        // The text comes from the restored state, so the dialog shows the category and URL it was
        // created with.
        content.setWarningText(category, url);

        super.restoreState(stateToRestore);
    }

    @Override
    public void saveState(StateWriter<StateKey> stateToSave) {
        // These keys must match those read in restoreState and written by createParams.
        stateToSave.putInt(StateKey.ANTIPHISHING_CATEGORY, category.ordinal());
        stateToSave.putString(StateKey.HTML_PAGE_URL, url);
        super.saveState(stateToSave);
    }

    /**
     * Vytvorí argumenty pre {@link AntiphishingWarningDialog}.
     *
     * @param category Kategória URL.
     * @param url      URL.
     * @return Argumenty pre {@link AntiphishingWarningDialog}.
     */
    public static StateWriter<StateKey> createParams(UrlCategory2 category, String url) {
        StateWriter<StateKey> params = new StateWriter<>();
        // Uses the same keys and ordinal encoding as saveState, so restoreState can read these
        // params.
        params.putInt(StateKey.ANTIPHISHING_CATEGORY, category.ordinal());
        params.putString(StateKey.HTML_PAGE_URL, url);
        return params;
    }
}
