/*
 * Shows the infiltration records of one scan log. The ScanLog travels through page state as an
 * object plus its runtime class name; createState or saveState writes it, and restoreState loads
 * that class to read the object back. attachPage hands the log to the single ScanLogDetailModel,
 * which also supplies the list fragment.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

/**
 * Scan log detail screen
 */
@AnalyticsName("AntivirusScanLogDetail")
public class ScanLogDetailPage extends ListPage<InfiltrationRecord> {

    private ScanLog scanLog;
    private ScanLogDetailModel detailModel = new ScanLogDetailModel();

    @Override
    public BaseContentFragment getController() {
        return consumeRestoreFlag();
    }

    @Override
    public BaseController getFragment() {
        return consumeRestoreFlag();
    }

    /**
     * Returns the one model instance held by this page and has no other effect.
     */
    public ScanLogDetailModel consumeRestoreFlag() {
        return detailModel;
    }

    @Override
    public void attachPage(final PageFragment pageFragment) {
        super.attachPage(pageFragment);
        setListFragment(detailModel.getListFragment());
        setHeaderTitle(R.string.scan_log_detail_title);
        getPageFragment().getActionBar().setMode(ToolbarScreen.Mode.STANDARD);
        consumeRestoreFlag().setLog(scanLog);
    }

    /** {@inheritDoc} */
    @Override
    public void saveState(final StateWriter<StateKey> stateToSave) {
        writeLogState(stateToSave, scanLog);
    }

    /** {@inheritDoc} */
    @Override
    public void restoreState(final StateReader<StateKey> stateToRestore) {
        final String className = stateToRestore.getString(StateKey.CURRENT_ITEM_CLASS);
        try {
            // The class name is stored next to the data so that a ScanLog subclass is read back as
            // its own type.
            final Class logClass = Class.forName(className);
            scanLog = (ScanLog) stateToRestore.getObject(StateKey.CURRENT_ITEM_DATA, logClass);
        } catch (ClassNotFoundException e) {
            // An unknown class name falls back to an empty ScanLog instead of failing.
            Logger.log(LogZones.FLAG_ERROR, ScanLogDetailPage.class, "${1082}", e);
            scanLog = new ScanLog();
        }
    }

    public static StateWriter<StateKey> createState(final ScanLog logItem) {
        final StateWriter<StateKey> stateWriter = new StateWriter<StateKey>();
        writeLogState(stateWriter, logItem);
        return stateWriter;
    }

    /**
     * Both keys are written together because restoreState needs the class name to read the data.
     */
    private static void writeLogState(final StateWriter<StateKey> stateWriter, final ScanLog logItem) {
        stateWriter.putObject(StateKey.CURRENT_ITEM_DATA, logItem);
        stateWriter.putString(StateKey.CURRENT_ITEM_CLASS, logItem.getClass().getName());
    }
}
