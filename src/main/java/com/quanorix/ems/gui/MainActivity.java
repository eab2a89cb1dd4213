/*
 * Main screen of the app, with two layouts: on tablets a side menu plus a TabletPageFragment
 * showing pages in place, and on phones a menu whose pages open in PageActivity. Navigation
 * arrives from tile clicks, menu actions, intents carrying a DETAIL_PAGE_LOADER path and
 * activation links received through a GoogleApiClient. WizardController decides whether the
 * initial or the license-expired wizard must run, and while the wizard field is set, phone
 * navigation is marked with WIZARD_MODE. On tablets the menu can slide in and out through touch
 * gestures and translation animations, and it is mirrored for right-to-left layouts.
 * Configuration, language and layout direction changes either reload the current views or restart
 * the activity.
 */
package com.quanorix.ems.gui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanorix.commongui.gui.ActivityBase;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commongui.gui.common.fragments.TabletPageFragment;
import com.quanorix.commongui.gui.common.notifications.NotificationAction;
import com.quanorix.ems.R;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

import unnamed.Task;
import unnamed.ActivationLinkHelper;
import unnamed.AppContext;
import unnamed.AppInfo;
import unnamed.Analytics;
import unnamed.AuthApi;
import unnamed.BuyLicensePage;
import unnamed.PageButtons;
import unnamed.PageButton;
import unnamed.CustomerCareControllerSelector;
import unnamed.CommandBus;
import unnamed.DebugPagesConfig;
import unnamed.EventKeys;
import unnamed.FileLister;
import unnamed.FragmentTaskHolder;
import unnamed.GeneralSettingsScreen;
import unnamed.HandlerCommands;
import unnamed.HelpUrls;
import unnamed.RtlMirror;
import unnamed.LicenseUtils2;
import unnamed.LockActions;
import unnamed.BasePage;
import unnamed.Logger;
import unnamed.LogZones;
import unnamed.ApplicationInfo2;
import unnamed.MainPhoneController;
import unnamed.DashboardPage;
import unnamed.PageModules;
import unnamed.ModuleRootControllerRegistry;
import unnamed.NotificationKey;
import unnamed.NotificationManager2;
import unnamed.PartnerAboutPage;
import unnamed.ActionButtons;
import unnamed.PlayServicesHelper;
import unnamed.PurchaseSource;
import unnamed.ScrollDetector;
import unnamed.SettingKeys;
import unnamed.Settings3;
import unnamed.StartupTrackingPage;
import unnamed.ToolbarScreen;
import unnamed.UnlockController;
import unnamed.ViewActionHost;
import unnamed.ResourceText;

public class MainActivity extends ActivityBase implements DashboardPage.LicenseExpiredWizardListener, DashboardPage.TileClickListener, ToolbarScreen.ActionListener, PageFragment.ReloadListener, PageFragment.ReturnToHomeListener {
    /**
     * UI language captured in initMenuViews. onResume compares it with the current setting and
     * restarts the activity when they differ.
     */
    private String cachedValue;
    private GoogleApiClient apiClient;
    /**
     * Inner class that uses the activity's fields and methods directly, so it only works while the
     * activity's views and controllers exist.
     */
    class WizardController {

    	private final String wizardModeExtra = "WIZARD_MODE";

    	public void onBuyRequested() {
    		navigateTo(GuiModuleNavigationPath.create(BuyLicensePage.class, BuyLicensePage.forSource(PurchaseSource.BUY)));
    		if (ApplicationInfo2.isTablet()) {
    			detailFragment.setFallbackEnabled(false);
    			menuController.setEnabled(false);
    		} else {
    			// On phones the buy page opens in PageActivity, so this activity finishes instead
    			// of staying behind it.
    			finish();
    		}
    	}

    	private void showFirstPage(Bundle savedInstanceState) {
    		// Only a fresh start opens the startup page. A restored activity keeps what it was
    		// showing, but still gets the tablet or phone handling below.
    		if (savedInstanceState == null) {
    			navigateTo(GuiModuleNavigationPath.create(StartupTrackingPage.class));
    		}
    		if (ApplicationInfo2.isTablet()) {
    			detailFragment.setFallbackEnabled(false);
    			menuController.setEnabled(false);
    		} else {
    			finish();
    		}
    	}

    	public boolean isWizardRequired() {
            // The initial wizard is required until the INITIAL_WIZARD_FINISHED setting becomes
            // true.
            return !Settings3.getValue(SettingKeys.INITIAL_WIZARD_FINISHED);
    	}

    	public boolean shouldShowExpiredWizard() {
            // True only when wizards are not ignored, the initial wizard has finished, and the
            // license is either missing or expired.
            return !isIgnoreWizards() && !isWizardRequired() && (
                    !LicenseUtils2.isLicensed() || LicenseUtils2.isCurrentExpired());
        }

    	public void dismissWizard() {
    		// This activity finishes when another wizard is still pending or when running on a
    		// phone. Only a tablet with nothing pending re-enables the menu and the page fallback,
    		// and rebuilds the buttons bar that onBuyRequested and showFirstPage had disabled.
    		if (isWizardRequired() || shouldShowExpiredWizard() || !ApplicationInfo2.isTablet()) {
    			finish();
    		} else {
    			menuController.setEnabled(true);
    			detailFragment.setFallbackEnabled(true);
    			detailFragment.createButtonsBarManager();
    		}
    	}

    	public void saveState(Bundle state) {
    		// Records in the saved state that a wizard was active.
    		state.putBoolean(wizardModeExtra, true);
    	}
    }

    /**
     * Non-null only while a wizard flow is active. Phone navigation then adds WIZARD_MODE, and
     * onReturnFromActivity dismisses the wizard instead of finishing.
     */
    private WizardController wizard;
    
    private ToolbarScreen sideMenu;
    private MainPhoneController menuController;
    private TabletPageFragment detailFragment;
    /**
     * Layout direction captured when the menu views were built. onReloadCurrentPage restarts the
     * activity if the direction has changed since.
     */
    private boolean rtlLayout;
    private ScrollDetector slideDetector;
    
    /**
     * Guards onReloadCurrentPage against re-entry while the detail fragment is being told of an
     * orientation change.
     */
    private boolean reloading = false;
    /**
     * Current horizontal translation of the sliding container, in pixels. Zero means closed, and
     * it is negative when open in right-to-left layouts.
     */
    private int menuOffset = 0;
    private boolean firstResume;

    /**
     * Registered with the application in onCreate and removed in onDestroy. Each time it runs it
     * refreshes the menu controller and registers the side menu again.
     */
    private Task pageListener = new Task() {
		@Override
		public void run() {
			menuController.refresh();		
			sideMenu.register();
		}
    };

    private boolean isIgnoreWizards() {
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra("IGNORE_WIZARDS", false);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
        firstResume = true;
        AppContext.setActivity(this);
        AppContext.getApplication().addActionListener(pageListener);
        initLayout(savedInstanceState);

        WizardController wizard = new WizardController();
        // This local only becomes the wizard field when the initial wizard is required and not
        // ignored. Otherwise the field stays null and normal navigation applies.
        if (isIgnoreWizards() || !wizard.isWizardRequired()) {
        	if (ApplicationInfo2.isTablet()) {
        		detailFragment.getFragmentClickListener();
        	}
        } else {
        	this.wizard = wizard;
        	this.wizard.showFirstPage(savedInstanceState);
        }

        // Stores the launch time in milliseconds, then reports that the main screen was visited.
        Settings3.setValue(SettingKeys.MAIN_ACTIVITY_LAUNCH_TIME, System.currentTimeMillis());
        CommandBus.post(LockActions.MAIN_SCREEN_VISITED, true);

        connectApiClient();
    }

    private void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.main);
        initMenuViews();

        // Only a fresh start replays the launching intent. Passing null from
        // onConfigurationChanged therefore also replays it.
        if (savedInstanceState == null) {
            onNewIntent(getIntent());
        }
    }

    private void releaseControllers() {
        if (menuController != null) {
        	menuController.destroy();
        	// Fields are nulled after destroy, so a second call, such as onDestroy after
        	// onConfigurationChanged, skips them.
        	menuController = null;
        }
        
        if (sideMenu != null) {
        	sideMenu.destroy();
        	sideMenu = null;
        }
	}

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
    	super.onSaveInstanceState(outState);
    	if (wizard != null) {
    		wizard.saveState(outState);
    	}
    }
	
    @Override
	public void onAction(int code) {
        // Each code is checked separately. The codes match the ActionButtons buttons given to the
        // phone menu in initMenuViews.
        if(code == ActionButtons.actionButton5.getCode()) {
            ModuleRootControllerRegistry.navigateTo(GuiModuleNavigationPath.create(CustomerCareControllerSelector.getControllerClass()));
        }
        if(code == ActionButtons.actionButton4.getCode()) {
            ModuleRootControllerRegistry.openPage(GuiModuleNavigationPath.create(PartnerAboutPage.class));
        }
        if(code == ActionButtons.actionButton8.getCode()) {
            CommandBus.post(HandlerCommands.OPEN_HELP, HelpUrls.emptyUrl);
        }
        if(code == ActionButtons.actionButton23.getCode()) {
            ModuleRootControllerRegistry.navigateTo(GuiModuleNavigationPath.create(DebugPagesConfig.class));
        }
        if(code == ActionButtons.actionButton18.getCode()) {
            ModuleRootControllerRegistry.navigateTo(GuiModuleNavigationPath.create(BuyLicensePage.class, BuyLicensePage.forSource(PurchaseSource.LICENSE)));
        }
        if(code == ActionButtons.actionButton17.getCode()) {
            ModuleRootControllerRegistry.navigateTo(GuiModuleNavigationPath.create(GeneralSettingsScreen.class));
        }
	}

    @Override
    protected void onNewIntent(Intent intent) {
    	// The same extra key that navigateTo uses for PageActivity. A path found here is opened
    	// the same way as a tile click.
    	GuiModuleNavigationPath detailKey = (GuiModuleNavigationPath)intent.getParcelableExtra("DETAIL_PAGE_LOADER");
        if (detailKey != null) {
        	onTileClick(detailKey);
        } 
        
        try {
	        // When the activity is opened from a notification, the notification is cancelled
	        // together with the action it carried.
	        if ("com.quanorix.ems2.action.NOTIFICATION_CLICKED".equals(intent.getAction())) {
	        	Bundle savedId = intent.getBundleExtra("NOTIFICATION_ID");
	        	if(savedId != null) {
					NotificationKey id = new NotificationKey(savedId);
					NotificationAction action = intent.<NotificationAction>getParcelableExtra("com.quanorix.core.NOTIFICATION_ACTION");
		        	NotificationManager2.getInstance().cancel(id, action);
				}
	        }
	
	        if (intent.hasExtra("EXTERNAL_INTENT_REQUEST_CODE")) {
	        	int requestCode = intent.getIntExtra("EXTERNAL_INTENT_REQUEST_CODE", -1);
	        	// Request code 5 closes this activity. Any other code, or a missing one read as
	        	// -1, is ignored.
	        	switch (requestCode) {
					case 5:
						finish();
						break;
					default:
				}
	        } 
        } catch (Exception e) {
        	Logger.log(LogZones.FLAG_ERROR, MainActivity.class, new Object[]{"${1188}", e});
        }

        // The superclass is called last, after the extras have been handled, even if handling
        // failed and was logged.
        super.onNewIntent(intent);
    }

    private void initMenuViews() {
        // Captured before the views are built, for the later direction check in
        // onReloadCurrentPage.
        rtlLayout = RtlMirror.isRtl();
        initMenuController();

        if (ApplicationInfo2.isTablet()) {
            detailFragment = (TabletPageFragment)getFragmentManager().findFragmentById(R.id.frame_page_detail);
            detailFragment.setReturnToHomeListener(this);

            sideMenu = new ToolbarScreen(findViewById(R.id.main));
            sideMenu.setButtonsVisible(true);
            detailFragment.setActionBar(sideMenu);
            detailFragment.setButtonsBar(findViewById(R.id.bottom_buttons_bar));
            detailFragment.setNavigationListener(menuController);

            detailFragment.setReloadListener(this);
            // Each page fragment that needs authentication gets its own UnlockController.
            detailFragment.setAuthenticationDialogFactory(new FragmentTaskHolder() {
				@Override
				public ViewActionHost createTask(final PageFragment pageFragment) {
					UnlockController task = new UnlockController(pageFragment);
					return task;
				}
			});

            // In right-to-left layouts the whole main view is mirrored, and the shadow's bitmap is
            // swapped for a mirrored copy so it points the right way.
            if (RtlMirror.isRtl()) {            	
            	RtlMirror.mirrorView(findViewById(R.id.main));
                findViewById(R.id.menu_shadow).setBackgroundDrawable(
                		new BitmapDrawable(getResources(), RtlMirror.loadMirroredBitmap(R.drawable.menu_shadow)));
            }

            setupSlideDetection();
        } else {
    		// When the layout is rebuilt after a configuration change, any menu still open from
    		// the previous ToolbarScreen is dismissed before it is replaced.
    		if (sideMenu != null) {
    			sideMenu.dismissMenu();
    		}

    		sideMenu = new ToolbarScreen(findViewById(R.id.main_menu));
    		sideMenu.setActionListener(this);

            // These are the codes that onAction checks. The debug-pages button is added only in
            // debug builds, and actionButton8 is passed as a separate first list.
            List<PageButton> contextActions = PageButtons.listOf(ActionButtons.actionButton5, ActionButtons.actionButton18, ActionButtons.actionButton4, ActionButtons.actionButton17);
            if (AppInfo.isDebugBuild()) {
            	PageButtons.addAll(contextActions, ActionButtons.actionButton23);
            }
    		sideMenu.setButtons(PageButtons.listOf(ActionButtons.actionButton8), contextActions);
        }

        menuController.setActionBar(sideMenu);
        menuController.attachFragment(menuController.getFragment());
        // Read after the views are built, so onResume can compare the language against what this
        // layout was made with.
        cachedValue = Settings3.getValue(SettingKeys.UI_LANGUAGE);
    }

    private void setupSlideDetection() {
        View slideDetectionView = findViewById(R.id.slide_in_detection_layout);
        slideDetectionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Starts non-clickable while the menu is closed. openMenu and closeMenu toggle it, so a
        // tap on it closes an open menu.
        slideDetectionView.setClickable(false);

        slideDetector = new ScrollDetector();
        slideDetector.setScrollListener(new ScrollDetector.ScrollListener() {
            @Override
            public void onScroll(int distanceX) {
                // Scrolling toward the inside of the screen opens the menu. With a distance of 40,
                // a left-to-right layout opens it and a right-to-left layout closes it. A distance
                // of 0 closes it.
                if (!RtlMirror.isRtl() && distanceX > 0 || RtlMirror.isRtl() && distanceX < 0) {
                    openMenu();
                } else {
                    closeMenu();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // The slide detector gets each touch first, and only when sliding is enabled. Normal
        // dispatch happens only when the detector does not consume the event.
        if (slideDetector != null && FileLister.getBoolean(R.bool.menu_sliding_enabled)) {
            handled = slideDetector.onTouchEvent(ev);
        }

        if (!handled) {
            handled = super.dispatchTouchEvent(ev);
        }

        return handled;
    }

    private void initMenuController() {
        menuController = new MainPhoneController();
        menuController.setNavigationListener(this);
        menuController.setLicenseExpiredWizardListener(this);
        menuController.getContentFragment().bindViews(findViewById(R.id.main_menu));
    }

    @Override
    public void onTileClick(GuiModuleNavigationPath targetPage) {
        if (ApplicationInfo2.isTablet()) {
            PageFragment f = getDetailPage();
            
    		// If the detail fragment does not take the path and sliding is enabled, the menu is
    		// opened instead.
    		if (!f.navigateTo(targetPage)) {
    			if (FileLister.getBoolean(R.bool.menu_sliding_enabled)) {
    				openMenu();
    			}
    		}
        } else {
            navigateTo(targetPage);
        }
    }

    private void openMenu() {
        int menuOpenedOffset = ResourceText.getDimensionPixelSize(R.dimen.menu_opened_offset);
        // the menu slides the other way in right-to-left layouts
        menuOpenedOffset *= (RtlMirror.isRtl() ? -1 : 1);

        // Skips the animation when the menu is already at the open offset.
        if (menuOffset != menuOpenedOffset) {
            slideMenuTo(menuOpenedOffset, 250);
            findViewById(R.id.slide_in_detection_layout).setClickable(true);
        }
    }

    private void closeMenu() {
        if (menuOffset != 0) {
            slideMenuTo(0, 250);
            findViewById(R.id.slide_in_detection_layout).setClickable(false);
        }
    }

    private void slideMenuTo(int offset, int duration) {
        // The offset is recorded before the animation starts, so repeated open or close calls
        // during the animation see the target, not the current position.
        menuOffset = offset;
        // The container and its shadow are moved by the same amount, so the shadow stays at the
        // menu's edge.
        animateTranslation(findViewById(R.id.slide_container), menuOffset,  duration);
        animateTranslation(findViewById(R.id.menu_shadow), menuOffset,  duration);
    }

    private void animateTranslation(View view, int offset, int duration) {
    	ObjectAnimator slideAnim = ObjectAnimator.ofFloat(view, "translationX", offset);
        slideAnim.setDuration(duration);
    	slideAnim.start();
    }

    private void navigateTo(GuiModuleNavigationPath detailKey) {
    	if (ApplicationInfo2.isTablet()) {
			detailFragment.navigateTo(detailKey);
    	} else { 
            // When wizards are ignored, any active wizard is closed before the page opens, so the
            // intent below goes out without WIZARD_MODE.
            if (isIgnoreWizards() && wizard != null) {
        		wizard.dismissWizard();
                wizard = null;
        	}

    		Intent intent = new Intent(this, PageActivity.class);
            // PageActivity receives the target path under the same key that onNewIntent reads.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		intent.putExtra("DETAIL_PAGE_LOADER", detailKey);
    		if (wizard != null) {
                intent.putExtra("WIZARD_MODE", true);
            }
    		startActivity(intent);
    	}
	}
    
    private PageFragment getDetailPage() {
		return detailFragment;
	}
    
    @Override
    protected void onResume() {
    	// The first resume follows onCreate, so the language check only runs on later resumes.
    	if (firstResume) {
    		firstResume = false;
    		if (!PlayServicesHelper.isAvailable()) {
    			disconnectApiClient();
    		}
        } else if (LicenseUtils2.isLicensed()) {
            // When licensed and the UI language differs from the one captured at build time, the
            // activity restarts with the same intent to pick up the new language.
            if (!Settings3.getValue(SettingKeys.UI_LANGUAGE).equals(cachedValue)) {
                Intent originalIntent = getIntent();
                finish();
                startActivity(originalIntent);
            }
        }
        
    	// On tablets the current detail page is tracked, if there is one. On phones the menu
    	// controller itself is tracked.
    	if (ApplicationInfo2.isTablet()) {
    		BasePage pageController = detailFragment.getCurrentController();
    		if (pageController != null) {
    			Analytics.trackPage(pageController.getClass());
    		}
    	} else {
    		Analytics.trackPage(MainPhoneController.class);
    	}
    	
    	if (!ApplicationInfo2.isTablet()) {
    		CommandBus.post(LockActions.PHONE_MENU_SHOWN);
    	}
    	menuController.setEnabled(LicenseUtils2.getLicenseType());
    	super.onResume();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Without a detail page, or when the page reports true from handleBackPressed, the key
        	// goes to the superclass. Otherwise it is consumed here.
        	boolean noPageToNavigate = (getDetailPage() == null) || getDetailPage().handleBackPressed();
        	return noPageToNavigate ? super.onKeyDown(keyCode, event) : true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key shows the menu and still falls through to the superclass.
            sideMenu.showMenuAction();
        }
    	
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onReturnFromActivity() {
    	// While a wizard is active, returning from PageActivity ends that wizard. Otherwise this
    	// activity finishes.
    	if (wizard != null) {
    		wizard.dismissWizard();
            wizard = null;
    	} else {
    		finish();
    	}
	}

	@Override
	public void onReloadCurrentPage() {
		if (!reloading) {
			// A layout direction change needs a full restart because the views were mirrored when
			// they were built.
			if (rtlLayout != RtlMirror.isRtl()) {
				restartActivity(); 
			} else {
				menuController.restoreDashboard();
				if (detailFragment != null) {
					reloading = true;
					detailFragment.setButtonsBar(findViewById(R.id.bottom_buttons_bar));
					// The flag is set only around this call, so a reload triggered by it returns
					// at once.
					detailFragment.notifyOrientationChanged(CommandBus.get(EventKeys.orientationChangedEvent));
					reloading = false;

					View slideContainerView = findViewById(R.id.slide_container);
					// The container's margin is applied on the side its layout direction puts the
					// menu.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)slideContainerView.getLayoutParams();
					int offset = ResourceText.getDimensionPixelSize(R.dimen.slide_container_offset);
					if(RtlMirror.isRtl()) {
						params.rightMargin = offset;
					} else {
						params.leftMargin = offset;
					}
            		slideContainerView.setLayoutParams(params);

					// When sliding is turned off in resources, the menu snaps shut without
					// animation and the tap-to-close layer is disabled.
					if (!FileLister.getBoolean(R.bool.menu_sliding_enabled)) {
                        slideMenuTo(0, 0);
                		findViewById(R.id.slide_in_detection_layout).setClickable(false);
            		}
				}
			}
		}
	}
	    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ApplicationInfo2.isTablet()) {
        	onReloadCurrentPage();
        } else {
        	// On phones the controllers are destroyed and the whole layout is rebuilt from the
        	// current intent.
        	releaseControllers();
        	initLayout(null);
        }
    }
    
	private void restartActivity() {
		finish();
	    Intent intent = getIntent();
	    startActivity(intent);
	    // Passing 0 for both animations makes the restart show no transition.
	    overridePendingTransition(0, 0);
	}

	@Override
	public void onShowLicenseExpiredWizard() {
		WizardController wizard = new WizardController();
	    // The field is assigned only when the expired wizard should really be shown, and once: a
	    // finishing activity has opened it already.
	    if (isFinishing() || !wizard.shouldShowExpiredWizard()) {
	       return;
	    }
	    this.wizard = wizard;
	    this.wizard.onBuyRequested();
	}

    private void connectApiClient() {
        if (PlayServicesHelper.isAvailable()) {
			// Created only when Play services is available, and built on the application context
			// so it does not hold this activity.
			apiClient = new GoogleApiClient.Builder(AppContext.getApplication())
					.addApi(AuthApi.API)
					.build();
			apiClient.connect();

			ActivationLinkHelper.register(apiClient, new ActivationLinkHelper.Listener() {
				@Override
				public void onLinkReceived(String accessToken) {
					// A received activation link opens the activation module through the same path
					// as a tile click.
					onTileClick(GuiModuleNavigationPath.create(PageModules.ModuleId.ACTIVATION));
				}

				@Override
				public boolean isUnlocked() {
					// Reports the link handling as unlocked only after the initial wizard has
					// finished.
					return Settings3.getValue(SettingKeys.INITIAL_WIZARD_FINISHED);
				}
			});
		}
    }

	private void disconnectApiClient() {
		if (apiClient != null) {
			apiClient.disconnect();
		}
	}

    @Override
    protected void onDestroy() {
    	// The listener is removed first, so it cannot run against controllers that
    	// releaseControllers is about to destroy and null.
    	AppContext.getApplication().removeActionListener(pageListener);
    	releaseControllers();
    	disconnectApiClient();
    	super.onDestroy();
    }

}
