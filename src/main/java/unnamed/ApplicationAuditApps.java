package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

import java.util.List;

/**
 * Application audit page of one permission category: the installed applications holding it.
 */
@AnalyticsName("ApplicationAuditApps")
public class ApplicationAuditApps extends BasePage {

	private int category;

	private final DataListView<InstalledApplication> appList = new DataListView<InstalledApplication>(R.layout.application_audit_item,
			new ListAdapterKit.ItemListCallback<InstalledApplication>() {
				@Override
				public void bindEntity(InstalledApplication item, View view, ListAdapterKit.SwipeDirection direction) {
					((TextView) view.findViewById(R.id.category_name)).setText(item.getAppName());
					((TextView) view.findViewById(R.id.category_status)).setText(item.getPackageName());
				}
			});

	private final BaseContentFragment content = new BaseContentFragment(R.layout.application_audit_page) {
		@Override
		public void bindViews(View view) {
			super.bindViews(view);
			appList.bindViews(view.findViewById(R.id.category_list));
		}
	};

	/**
	 * @param category the permission category whose applications are listed
	 */
	public static StateWriter<StateKey> createParams(int category) {
		StateWriter<StateKey> state = new StateWriter<StateKey>();
		state.putInt(StateKey.PARAM_1, category);
		return state;
	}

	@Override
	public void restoreState(StateReader<StateKey> stateReader) {
		super.restoreState(stateReader);
		if (stateReader.contains(StateKey.PARAM_1)) {
			category = stateReader.getInt(StateKey.PARAM_1);
		}
	}

	@Override
	public void saveState(StateWriter<StateKey> stateToSave) {
		super.saveState(stateToSave);
		stateToSave.putInt(StateKey.PARAM_1, category);
	}

	@Override
	public BaseContentFragment getController() {
		return content;
	}

	@Override
	public BaseController getFragment() {
		return getController();
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);
		setHeaderTitle(ApplicationAuditCategories.getCategoryName(category));
		setHelpPage(HelpPages.APP_AUDIT_HELP_PAGE);
		appList.setItems(ApplicationAuditCategories.getApps(category));
	}
}
