/*
 * Shows a smaller action screen backed by a ScanStatusPage: one item opens a fallback scan page
 * and another starts a virus database update. On attach it sets the scan-in-progress state from
 * the enabled flag key, fills the database status text and registers itself as the click listener.
 * Two @Handler methods keep the scan state and the database text in step with later values.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

/**
 * Quick actions page providing scan and virus database update actions.
 * 
 */
@AnalyticsName("QuickActions")
public class QuickActionsPage extends BasePage {

	public QuickActionsPage() {
		actions = new ScanStatusPage();
	}

	private ScanStatusPage actions;

	@Override
	public BaseController getFragment() {
		return getController();
	}

	@Override
	public void attachPage(final PageFragment pageFrame) {
		super.attachPage(pageFrame);

		setHeaderTitle(R.string.bg);
		// Goes through the handler, so the first display uses the same path as later value
		// changes.
		onUpdateInProgressChanged(CommandBus.execute(ScanSettingKeys.enabledFlagKey).booleanValue());
		
        consumeRestoreFlag();

		actions.attachPage(this);
		
		actions.setItemClickListener(this);
	}

	/**
	 * Only refreshes the virus database text: updated once an update has run, never updated before.
	 */
	private void consumeRestoreFlag() {
		updateVirusDbInfo(Settings3.getValue(PrefKeys.LAST_UPDATE_TIME) == 0 ? UpdateResult.NOT_ATTEMPTED : UpdateResult.SUCCESS);
	}

	private void updateVirusDbInfo(UpdateResult result) {
		// Mirrors updateVirusDbInfo in AntivirusMainPage2, writing to actions instead of pageMenu.
		VersionInfo virusDatabaseInfo = CommandBus.execute(ScanPropertyGroup.regionProp).getResult();
		actions.setStatusText(UpdateMessages.describeVirusDatabase(virusDatabaseInfo, result), !CommandBus.execute(ProtectionSettingKeys.activeKey).booleanValue());
		actions.getStatusFragment().setActionEnabled(!virusDatabaseInfo.isUpdateInProgress());
	}

	@Override
	public void onItemClick(int senderId) {
		if (senderId == R.id.L) {
            // Runs the scan-on-install command before opening the fallback page, as
            // AntivirusMainPage2 does after its permission request.
            CommandBus.execute(ScanPropertyGroup.scanOnInstallProp);
            openScanSelection();
		}else if(senderId == R.id.as) {
			openUpdate();
		}
		
		super.onItemClick(senderId);
	}

	private void openUpdate() {
		CommandBus.execute(ScanPropertyGroup.databaseUpdateProp);
		// Shows R.string.aP right after starting the update, without waiting for a result.
		actions.getStatusFragment().setValueRes(R.string.aP);
	}

	@Override
	public BaseContentFragment getController() {
		return actions;
	}

	@Handler(declaredIn = ScanSettingKeys.class, key = "${1064}")
	public void onUpdateInProgressChanged(boolean isInProgress) {
		// Passes the flag straight through; unlike AntivirusMainPage2, this page never navigates
		// on a true value.
		actions.setScanInProgress(isInProgress);
	}

	@Handler(declaredIn = ProtectionSettingKeys.class, key = "${330}")
	private void onVirusDbUpdated(UpdateResult result) {
	    UpdateMessages.showUpdateResult(result);
	    updateVirusDbInfo(result);
	}

    private void openScanSelection() {
        openPage(ScanProgressFallbackPage.class);
    }
}
