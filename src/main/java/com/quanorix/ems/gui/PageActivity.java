/*
 * Hosts one PageFragment detail page with a toolbar and a bottom buttons bar, and navigates it to
 * a path from the launching intent on first creation. onCreate registers the activity on
 * CommandBus and onDestroy unregisters it, so openBuyPage can be reached by command only in
 * between. The fragment handles the back key. A reload restarts the activity with the same intent
 * when the RTL state differs from the one taken at setup.
 */
package com.quanorix.ems.gui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

import unnamed.AppContext;
import unnamed.BuyLicensePage;
import unnamed.ClickReceiver;
import unnamed.CommandBus;
import unnamed.FragmentTaskHolder;
import unnamed.PurchaseSource;
import unnamed.RtlMirror;
import unnamed.Settings2;
import unnamed.ToolbarScreen;
import unnamed.UnlockController;
import unnamed.ViewActionHost;
import unnamed.Analytics;

/**
 * Zakladna aktivita pre hlavne stranky
 */
public class PageActivity extends Activity implements ClickReceiver, PageFragment.ReloadListener, PageFragment.ReturnToHomeListener {


	/**
	 * RTL state taken in initDetailPage. onReloadCurrentPage compares it with the current value to
	 * decide whether to restart.
	 */
	private boolean initialLicenseState;
	/**
	 * Toolbar wrapper around the page_main view, handed to the fragment as its action bar and
	 * destroyed in onDestroy.
	 */
	private ToolbarScreen mainPage;
	private PageFragment detailFragment;


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.setContext(this);

		setContentView(R.layout.page_main);


		// A null saved state means a fresh start. After re-creation from a saved state, the intent
		// target is not navigated to again, so the restored page is kept.
		initDetailPage(savedInstanceState == null);

		// The extra defaults to false, and only true locks the screen to portrait.
		final boolean wizardMode = getIntent().getBooleanExtra("WIZARD_MODE", false);
		if (wizardMode) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Lets CommandBus route commands to @Handler methods such as openBuyPage. It must stay
		// balanced by the unregister call in onDestroy.
		CommandBus.registerHandler(this);
	}

	private void initDetailPage(final boolean needToLoadInitialPage) {
		initialLicenseState = RtlMirror.isRtl();

		// The layout must declare a PageFragment under frame_page_detail, because the next lines
		// use it without a null check.
		detailFragment = (PageFragment) getFragmentManager().findFragmentById(R.id.frame_page_detail);
		mainPage = new ToolbarScreen(findViewById(R.id.page_main));
		detailFragment.setActionBar(mainPage);
		detailFragment.setButtonsBar(findViewById(R.id.bottom_buttons_bar));

		final Intent intent = getIntent();

		detailFragment.setReturnToHomeListener(this);
		detailFragment.setReloadListener(this);
		// Each fragment that asks for an authentication dialog gets a new UnlockController bound
		// to it.
		detailFragment.setAuthenticationDialogFactory(new FragmentTaskHolder() {
			@Override
			public ViewActionHost createTask(PageFragment fragment) {
				return new UnlockController(fragment);
			}
		});


		// Navigation happens only if both hold. A recreated activity, or an intent without
		// DETAIL_PAGE_LOADER, keeps whatever page the fragment already shows.
		if (needToLoadInitialPage && intent.hasExtra("DETAIL_PAGE_LOADER")) {
			final GuiModuleNavigationPath target = intent.getParcelableExtra("DETAIL_PAGE_LOADER");
			detailFragment.navigateTo(target);
		}
	}

	@Override
	public void onReturnFromActivity() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Analytics gets the class of the current controller, and nothing is tracked before a page
		// is loaded.
		if (detailFragment != null && detailFragment.getCurrentController() != null) {
			Analytics.trackPage(detailFragment.getCurrentController().getClass());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		CommandBus.unregisterHandler(this);

		if (mainPage != null) {
			mainPage.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back is always consumed here, so Activity's default back handling never runs,
				// and closing is left to the fragment.
				detailFragment.handleBackPressed();
				consumed = true;
				break;
		}

		if (!consumed) {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}


	@Override
	public void onReloadCurrentPage() {
		// For example, if the state was false at setup and is now true, the activity finishes and
		// relaunches with its original intent so the layout is rebuilt. If the state is unchanged,
		// nothing happens.
		if (initialLicenseState != RtlMirror.isRtl()) {
			final Intent originalIntent = getIntent();
			finish();
			startActivity(originalIntent);
		}
	}

	/**
	 * Called through CommandBus for the annotated key. The guard skips navigation when no detail
	 * fragment has been assigned.
	 */
	@Handler(declaredIn = Settings2.class, key = "${732}")
	public void openBuyPage() {
		if (detailFragment != null) {
			detailFragment.navigateToController(BuyLicensePage.class, BuyLicensePage.createParams(PurchaseSource.BUY));
		}
	}
}
