package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from the browser prescriptions which browsers antiphishing can follow and how.
 */
public class PrescriptionManager {

	private final OperationTask executor = new OperationTask();

	/**
	 * @return the prescription of the browser package, or null when it has none.
	 */
	public PrescriptionItem getPrescription(String packageName) {
		return getDatabase().find(packageName);
	}

	/**
	 * Publishes, in a background task, the browsers that protect their users themselves.
	 */
	public ResultObservable<List<BrowserInfo>> filterBuiltIn(final List<BrowserInfo> browsers) {
		return filter(browsers, true);
	}

	/**
	 * Publishes, in a background task, the browsers whose address bar can be read.
	 */
	public ResultObservable<List<BrowserInfo>> filterReadable(final List<BrowserInfo> browsers) {
		return filter(browsers, false);
	}

	private ResultObservable<List<BrowserInfo>> filter(final List<BrowserInfo> browsers, final boolean builtIn) {
		final ResultSubject<List<BrowserInfo>> result = new ResultSubject<List<BrowserInfo>>();
		OperationTask.Operation<List<BrowserInfo>> operation = new OperationTask.Operation<List<BrowserInfo>>() {
			@Override
			public List<BrowserInfo> execute() {
				List<BrowserInfo> matching = new ArrayList<BrowserInfo>();
				for (BrowserInfo browser : browsers) {
					PrescriptionItem prescription = getPrescription(browser.getPackageName());
					if (prescription != null && prescription.isBuiltIn() == builtIn
							&& (builtIn || !StringUtils.isBlank(prescription.getUrlViewId()))) {
						matching.add(browser);
					}
				}
				return matching;
			}
		};
		operation.setListener(new OperationTask.OperationListener<List<BrowserInfo>>() {
			@Override
			public void onCompleted(List<BrowserInfo> matching) {
				result.publishResult(matching);
			}
		});
		TaskScheduler.runTaskWithParams(executor, operation);
		return result;
	}

	private PrescriptionDatabase getDatabase() {
		PrescriptionDatabase database = DatabaseProvider.getDatabase(PrescriptionDatabase.class);
		database.ensureInitialized();
		return database;
	}
}
