/*
 * Builds a debug page for the benefits statistics around one ButtonPanel, which it returns as both
 * its controller and its fragment. attachPage fills that panel, in a fixed order, after the
 * inherited setup. The buttons open the report page, seed dummy statistic items for the current
 * month and the three before it, fire a new-month event, record single statistic codes, and delete
 * the statistics database before ending the process.
 */
package unnamed;

import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

import java.util.Calendar;

public class DebugBenefitsController extends BasePage {

	/**
	 * The only panel of this page. getController returns it, and getFragment returns
	 * getController, so both accessors yield this same object.
	 */
	private final ButtonPanel menu = new ButtonPanel();

	@Override
	public BaseController getFragment() {
		return getController();
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);
		// The order of these calls sets the order of the buttons in the panel.
		addBenefitsPageItem();

		addDummyValueItems();

		addNewMonthItem();
		addAppBenefitItems();
		addWebBenefitItems();
		addCallBenefitItems();
		addNetworkBenefitItems();

		addRemoveDatabaseItem();
	}

	private void addBenefitsPageItem() {
		menu.addButton(R.string.debug_benefits_page, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openPage(SecurityReportPage2.class);
			}
		});
	}

	private void addRemoveDatabaseItem() {
		menu.addButton(R.string.debug_benefits_remove_db, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deletes the database by name, then ends the whole process through the
				// ProcessController component.
				AppContext.getContext().deleteDatabase("statistics_db");
				Components.getComponent(ProcessController.class).terminateSelf();
			}
		});
	}

	private void addDummyValueItems() {
		menu.addButton(R.string.debug_benefits_dummy_values, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The loop runs for i from 0 to 3, covering the current month and the three before
				// it. A fresh Calendar is set to the month start each pass, so the offsets do not
				// accumulate. Each pass records two items, one with first argument 0 and second
				// i+1, and one with 200 and i+2. For example, i=2 gives items (0, 3) and (200, 4)
				// two months back.
				long date = DateUtils2.startOfMonth(System.currentTimeMillis());
				for (int i = 0; i <= 3; i++) {
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(date);
					cal.add(Calendar.MONTH, -i);

					StatisticsItem item = new StatisticsItem(0, i + 1, cal.getTimeInMillis());
					ComponentRegistry.getService(StatisticsService.class).recordItem(item);
					item = new StatisticsItem(200, i + 2, cal.getTimeInMillis());
					ComponentRegistry.getService(StatisticsService.class).recordItem(item);
				}

			}
		});
	}

	private void addNewMonthItem() {

		menu.addButton(R.string.debug_benefits_new_month_started, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommandBus.execute(ExtendedEventTypes.NEW_MONTH_STARTED);
			}
		});
	}

	/**
	 * Each button here and in the following add methods records one fixed code per click through
	 * StatisticsRecorder.recordStatistic.
	 */
	private void addAppBenefitItems() {
		menu.addButton(R.string.debug_benefits_increase_new_installed_app, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(0);
			}
		});

		menu.addButton(R.string.debug_benefits_increase_new_updated_app, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(1);
			}
		});

		menu.addButton(R.string.debug_benefits_increase_application_scan, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(400);
			}
		});

		menu.addButton(R.string.debug_benefits_increase_new_threat, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(401);
			}
		});

		menu.addButton(R.string.debug_benefits_increase_update_virus_databases, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(402);
			}
		});
	}

	private void addWebBenefitItems() {
		menu.addButton(R.string.debug_benefits_increase_new_visited_page, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(200);
			}
		});

		menu.addButton(R.string.debug_benefits_increase_new_phishing_page, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(201);
			}
		});
	}

	private void addCallBenefitItems() {
		menu.addButton(R.string.debug_benefits_increase_new_outgoing_call, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(300);
			}
		});

		menu.addButton(R.string.debug_benefits_increase_new_incoming_call, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(301);
			}
		});

		menu.addButton(R.string.debug_benefits_increase_new_blocked_communication, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(302);
			}
		});
	}

	private void addNetworkBenefitItems() {

		menu.addButton(R.string.debug_benefits_increase_public_wifi, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(501);
			}
		});

		menu.addButton(R.string.debug_benefits_increase_roaming, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsRecorder.recordStatistic(500);
			}
		});
	}

	/**
	 * Returns the panel, which getFragment also yields through this method.
	 */
	@Override
	public BaseContentFragment getController() {
		return menu;
	}

}
