/*
 * Builds a new CustomerCareIssues on each call and returns its registered case types.
 */
package unnamed;

import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;

/**
 * Customer Care ticket form.
 */
@AnalyticsName("CustomerCareForm")
public class CustomerCareForm extends ItemListPage {

	@Override
	public List<CaseType> getCaseTypes() {
		return new CustomerCareIssues().getCaseTypes();
	}
}
