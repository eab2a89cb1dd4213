/*
 * Builds the main antivirus screen on top of an AntivirusStatusPage, which it creates once and
 * returns as its controller. On attach it does one of two things: if the scan count property is
 * non-zero it goes straight to the scan progress screen; otherwise it fills the menu from
 * command-bus properties and settings and registers itself as the click listener. Methods marked
 * @Handler take values for the keys they name and push them into the menu. Item clicks open
 * sub-pages, start a database update or show the scan level selector. A database update requested
 * through saveState reaches the next attach through the databaseUpdatePending flag set in
 * restoreState.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;

/**
 * Main antivirus page. It provides access to scanning, unresolved threats,
 * white list, scan logs, automatic scans and virus database update.
 * 
 */
@AnalyticsName("AntivirusMain")
public class AntivirusMainPage2 extends ResponseAwarePage implements SelectableListFragment.SelectionListener<ScanLevels.ScanLevel> {

	/**
	 * The menu fragment is built once per page, and getFragment and getController both return this
	 * same instance.
	 */
	public AntivirusMainPage2() {
		pageMenu = new AntivirusStatusPage();
	}

	private final AntivirusStatusPage pageMenu;

	/**
	 * Set only by restoreState and cleared by the attach that acts on it, so a restored update
	 * request runs at most once.
	 */
	private boolean databaseUpdatePending = false;

	@Override
	public BaseController getFragment() {
		return getController();
	}

	@Override
	public void attachPage(final PageFragment pageFrame) {
		super.attachPage(pageFrame);

		setHelpPage(HelpPages3.antivirusHelp);
		setHeaderTitle(R.string.bg);
		// A non-zero count skips every menu setup step and opens the scan screen; for example 1
		// takes the first branch and 0 the second. onViewReady runs after either branch.
		Integer scannerStatus = CommandBus.execute(ScanProperties.scanCountProp).getResult();
		if (scannerStatus != 0) {
			openScanScreen();
		}else {
			observe(ScanSettingKeys.altModeKey);
			pageMenu.setLevel(getScanLevel());
			refreshUpdateStatus();
			requestThreatDbInfo();
			onScanStateChanged();
			consumeRestoreFlag();
			updateLastScanInfo();
			updateProtectionStatus();
			
			// Calls the handler directly with the current mode, so the toggle item is set on first
			// display and not only when a new value arrives.
			onAntivirusStatusChanged(CommandBus.execute(ScanSettingKeys.modeKey));

			// The flag is cleared before the update starts, so a later attach of the same page
			// does not repeat it.
			if (databaseUpdatePending) {
			    databaseUpdatePending = false;
			    performDatabaseUpdate();
			}

			// pageMenu is attached and wired only in the non-scanning branch, so while a scan is
			// counted the menu is never set up.
			pageMenu.setPageFragment(getPageFragment());
			pageMenu.attachPage(this);

			pageMenu.setItemClickListener(this);
		}
		onViewReady();
	}

	private void consumeRestoreFlag() {
		CommandBus.execute(ScanPropertyGroup.noticeProp);
	}

	@Handler(declaredIn = ScanSettingKeys.class, key = "${1071}")
	public void onAntivirusStatusChanged(Severity antivirusStatus) {
		// Only SECURITY_RISK sets a status on the item. The other branch changes the value text
		// but does not touch any status set earlier.
		if (antivirusStatus == Severity.SECURITY_RISK) {
			// The result is used without a null check, so item R.id.ae must exist in the menu.
			StatusTextMenuItem menuItem = pageMenu.findToggleItem(R.id.ae);
			menuItem.setValueRes(R.string.S);
			menuItem.setStatus(BaseMenuItem.MenuItemStatus.SECURITY_RISK);
		}else {
			StatusTextMenuItem menuItem = pageMenu.findToggleItem(R.id.ae);
			menuItem.setValueRes(R.string.T);
		}
	}

	private void requestThreatDbInfo() {
		CommandBus.execute(ScanPropertyGroup.reportProp);
	}

	@Handler(declaredIn = ProtectionSettingKeys.class, key = "${1061}")
	private void onScanStateChanged() {
		CommandBus.execute(ScanPropertyGroup.deviceProp);
	}

	private void updateLastScanInfo() {
	    pageMenu.setWhiteListCount(CommandBus.execute(ScanPropertyGroup.retryCountProp).getResult().intValue());
	}
	
	private void updateProtectionStatus() {
	    // The flag is true when either setting is on; for example, charging scan false and
	    // scheduled scan true gives true.
	    pageMenu.setStatusFlag(Settings3.getValue(AntivirusSettings.SCAN_WHILE_CHARGING).booleanValue() || Settings3.getValue(AntivirusSettings.ACTIVE_SCHEDULED_SCAN).booleanValue());
	}
	
	private void refreshUpdateStatus(){
		// Describes the database as updated once an update has run, as never updated before.
		updateVirusDbInfo(Settings3.getValue(PrefKeys.LAST_UPDATE_TIME) == 0 ? UpdateResult.NOT_ATTEMPTED : UpdateResult.SUCCESS);
	}

	private void updateVirusDbInfo(UpdateResult result) {
		// Takes version info from the region property and shows its description for the given
		// result, marked when the protection active key is false. The status action stays enabled
		// only while no update is in progress.
		VersionInfo virusDatabaseInfo = CommandBus.execute(ScanPropertyGroup.regionProp).getResult();
		pageMenu.setStatusText(UpdateMessages.describeVirusDatabase(virusDatabaseInfo, result), !CommandBus.execute(ProtectionSettingKeys.activeKey).booleanValue());
		pageMenu.getStatusFragment().setActionEnabled(!virusDatabaseInfo.isUpdateInProgress());
	}

	@Override
	public void onItemClick(int senderId) {
		// Each branch matches one menu id and any other id matches none. The base class receives
		// every click afterwards, matched or not.
		if (senderId == R.id.L) {
            openDialog();
        } else if (senderId == R.id.H) {
            openPage(UnresolvedThreatsPage.class);
		}else if(senderId == R.id.at){
		    openPage(WhiteListPage.class);
		}else if(senderId == R.id.B){
			openPage(ScanLogListPage.class);
		}else if(senderId == R.id.as) {
			// performDatabaseUpdate refreshes the status text before the analytics event is
			// recorded.
			performDatabaseUpdate();
			Analytics.trackEventType(AnalyticsEvent2.ANTIVIRUS_MANUAL_UPDATE);
		}else if(senderId == R.id.ar) {
		    openPage(QuarantineListPage.class);
		}else if(senderId == R.id.O) {
		    // The current level and this page are handed to the selector, so the user's choice
		    // comes back through onSelected.
		    pageMenu.setLevelSelector(getScanLevel(), this);
		}else if(senderId == R.id.b){
            openPage(AutomaticScansPage.class);
		}
		
		super.onItemClick(senderId);
	}

	private void openDialog() {
        sendRequest(new PermissionRequest(ProtectionRequirements.ANTIVIRUS, ProtectionRequirements.READ_STORAGE_PERMISSION));
    }

	@Override
    protected void onRequestResult(final boolean success, final int clientOperation, final SerializedPayload<?> clientData) {
		// success and the other arguments are ignored: after any answer to the permission request,
		// the scan-on-install command runs and the scan screen opens.
		onUpdateFinished();
    }

    private void onUpdateFinished() {
        CommandBus.execute(ScanPropertyGroup.scanOnInstallProp);
        openScanScreen();
    }

	private void performDatabaseUpdate() {
		// The text is refreshed right after the command is issued, using LAST_UPDATE_TIME as it
		// stands at that moment.
		CommandBus.execute(ScanPropertyGroup.databaseUpdateProp);
		refreshUpdateStatus();
	}

	@Override
	public BaseContentFragment getController() {
		return pageMenu;
	}

	@Handler(declaredIn = ScanSettingKeys.class, key = "${1064}")
	public void onUpdateInProgressChanged(boolean isInProgress) {
		// Only true navigates; false leaves the page where it is.
		if (isInProgress) {
		    openScanScreen();
		}
	}

	@Handler(declaredIn = ProtectionSettingKeys.class, key = "${330}")
	private void onVirusDbUpdated(UpdateResult result) {
	    UpdateMessages.showUpdateResult(result);
	    updateVirusDbInfo(result);
	}

	@Handler(declaredIn = ScanSettingKeys.class, key = "${1074}")
	private void updateScanLogsCount(int scanLogsCount) {
		pageMenu.setLogCount(scanLogsCount);
	}

	@Handler(declaredIn = ScanSettingKeys.class, key = "${1069}")
    private void updateQuarantineCount(int quarantineItemsCount) {
        pageMenu.setQuarantineCount(quarantineItemsCount);
    }
	
	@Handler(declaredIn = ScanSettingKeys.class, key = "${1066}")
	public void updateThreats(List<ThreatItem> threats) {
		pageMenu.setThreatCount(threats);
	}
	
	private void openScanScreen() {
        navigateTo(ScanProgressPage.navigationPath);
    }

	private ScanLevels.ScanLevel getScanLevel() {
	    // The stored integer id is mapped back to a ScanLevel by ScanLevels.findLevel.
	    int idScanLevel = Settings3.getValue(AntivirusSettings.SCANNER_LEVEL).intValue();
	    return ScanLevels.findLevel(idScanLevel);
	}
	
	@Override
	public void onSelected(int id, ScanLevels.ScanLevel selectedItem) {
	    // Only the level id is stored; the menu is not redrawn here.
	    Settings3.setValue(AntivirusSettings.SCANNER_LEVEL, Integer.valueOf(selectedItem.getId()));
	}
	
	@Override
    public void restoreState(StateReader<StateKey> stateToRestore) {
        // Only the presence of the key counts, not the value stored under it.
        databaseUpdatePending = stateToRestore.hasValue(StateKey.PERFORM_DATABASE_UPDATE);
    }

    /**
     * Always writes true under PERFORM_DATABASE_UPDATE. When passed to restoreState, this makes
     * the next attach start a database update.
     */
    public static StateWriter<StateKey> saveState() {
        StateWriter<StateKey> stateWriter = new StateWriter<StateKey>();
        stateWriter.putBoolean(StateKey.PERFORM_DATABASE_UPDATE, true);
        return stateWriter;

    }

}
