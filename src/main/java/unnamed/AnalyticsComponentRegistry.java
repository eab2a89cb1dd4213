package unnamed;

public class AnalyticsComponentRegistry extends BaseModule {
	@Override
	public boolean registerModules() {
		defaultScope().addModules(
				StatusReporterModule.class
		);

		ComponentRegistry2 componentsManager = ComponentRegistry2.getInstance();

		// The Firebase tracker is created and initialized only if no AbstractTracker is registered
		// yet, so an earlier registration wins.
		if (componentsManager.get(AbstractTracker.class) == null) {
			FirebaseAnalyticsTracker firebaseAnalyticsServiceModule = new FirebaseAnalyticsTracker();
			firebaseAnalyticsServiceModule.init();
			componentsManager.register(AbstractTracker.class, firebaseAnalyticsServiceModule);
		}

		return true;
	}
}
