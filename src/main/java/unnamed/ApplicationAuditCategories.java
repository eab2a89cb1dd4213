package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

import java.util.List;

/**
 * Application audit page: the permission categories of the installed applications, each marked
 * with the count of its applications and marked when it holds applications not yet reviewed. A click
 * on a category marks it reviewed and lists its applications.
 */
@AnalyticsName("ApplicationAudit")
public class ApplicationAuditCategories extends BasePage {

	private boolean reviewEnabled = true;
	private int headerId = R.string.menu_application_audit;
	private HelpPage helpPage = HelpPages.APP_AUDIT_HELP_PAGE;

	private final DataListView<CategoryInfo> categoryList = new DataListView<CategoryInfo>(R.layout.application_audit_item,
			new ListAdapterKit.ItemListCallback<CategoryInfo>() {
				@Override
				public void bindEntity(CategoryInfo item, View view, ListAdapterKit.SwipeDirection direction) {
					((TextView) view.findViewById(R.id.category_name)).setText(getCategoryName(item.getCategory()));
					((TextView) view.findViewById(R.id.category_status)).setText(item.getUnresolvedCount() > 0
							? R.string.app_audit_category_new : R.string.app_audit_category_reviewed);
					((TextView) view.findViewById(R.id.category_count)).setText(ResourceText.getQuantityString(
							R.plurals.security_audit_installed_applications, getApps(item.getCategory()).size()));
				}
			});

	private final BaseContentFragment content = new BaseContentFragment(R.layout.application_audit_page) {
		@Override
		public void bindViews(View view) {
			super.bindViews(view);
			categoryList.bindViews(view.findViewById(R.id.category_list));
		}
	};

	/**
	 * @param reviewEnabled whether a click on a category marks its applications reviewed
	 * @param headerId      title of the page
	 * @param helpPage      help shown for the page
	 */
	public static StateWriter<StateKey> createParams(boolean reviewEnabled, int headerId, HelpPage helpPage) {
		StateWriter<StateKey> state = new StateWriter<StateKey>();
		state.putBoolean(StateKey.PARAM_1, reviewEnabled);
		state.putInt(StateKey.PARAM_2, headerId);
		state.putString(StateKey.HTML_PAGE_URL, helpPage.getUrl());
		return state;
	}

	@Override
	public void restoreState(StateReader<StateKey> stateReader) {
		super.restoreState(stateReader);
		if (stateReader.contains(StateKey.PARAM_2)) {
			reviewEnabled = stateReader.getBoolean(StateKey.PARAM_1);
			headerId = stateReader.getInt(StateKey.PARAM_2);
			helpPage = new HelpPage(stateReader.getString(StateKey.HTML_PAGE_URL));
		}
	}

	@Override
	public void saveState(StateWriter<StateKey> stateToSave) {
		super.saveState(stateToSave);
		stateToSave.putBoolean(StateKey.PARAM_1, reviewEnabled);
		stateToSave.putInt(StateKey.PARAM_2, headerId);
		stateToSave.putString(StateKey.HTML_PAGE_URL, helpPage.getUrl());
	}

	@Override
	public BaseContentFragment getController() {
		return content;
	}

	@Override
	public BaseController getFragment() {
		return content;
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);
		setHeaderTitle(headerId);
		setHelpPage(helpPage);
		categoryList.setViewBinder(new ListAdapterKit.ItemClickListener<CategoryInfo>() {
			@Override
			public void bindView(CategoryInfo item, View view) {
				if (reviewEnabled) {
					CommandBus.execute(ConfigSettings.INT_KEY, item.getCategory());
					refreshCategories();
				}
				navigateToController(ApplicationAuditApps.class, ApplicationAuditApps.createParams(item.getCategory()));
			}
		});
		refreshCategories();
	}

	@SuppressWarnings("unchecked")
	private void refreshCategories() {
		List<CategoryInfo> categories = (List<CategoryInfo>) CommandBus.execute(ConfigSettings.LIST_VALUE_KEY).getResult();
		if (categories != null) {
			categoryList.setItems(categories);
		}
	}

	/**
	 * The installed applications holding the permission category (AppCategoryModule).
	 */
	@SuppressWarnings("unchecked")
	static List<InstalledApplication> getApps(int category) {
		return (List<InstalledApplication>) CommandBus.execute(ConfigSettings.INT_LIST_KEY, category).getResult();
	}

	static int getCategoryName(int category) {
		switch (category) {
			case 256:
				return R.string.app_audit_category_device_admin;
			case 1:
				return R.string.app_audit_category_cost_money;
			case 2:
				return R.string.app_audit_category_location;
			case 4:
				return R.string.app_audit_category_identity;
			case 32:
				return R.string.app_audit_category_personal_info;
			case 512:
				return R.string.app_audit_category_camera_audio;
			case 8:
				return R.string.app_audit_category_messages;
			default:
				return R.string.app_audit_category_contacts;
		}
	}
}
