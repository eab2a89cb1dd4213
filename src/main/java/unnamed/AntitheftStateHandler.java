package unnamed;

/**
 * Antitheft state handler is responsible for leading whole antitheft
 * configuration to stand in initial state.
 *
 */
public class AntitheftStateHandler extends SimpleWizardActivity {

	/**
	 * Method gets wizard activity's {@link unnamed.TransitionFactory}
	 * 
	 * @return {@link unnamed.TransitionFactory}
	 */
	@Override
	protected TransitionFactory getTreeBuilder() {
		return getWizard();
	}

	/**
	 * Method gets wizard
	 * 
	 * @return {@link unnamed.FeatureWizardBase}
	 */
	/**
	 * The state that makes this activity run the given feature wizard.
	 */
	public static StateWriter<StateKey> createStateFor(Class<? extends TransitionFactory> wizardClass) {
		return createSavedTreeBuilderState(wizardClass);
	}

	protected FeatureWizardBase getWizard() {
		// Must call super. getTreeBuilder is overridden to return getWizard, so calling it here
		// would recurse forever.
		return (FeatureWizardBase) super.getTreeBuilder();
	}

	/**
	 * On the NEXT event the wizard is reset to its initial state before the
	 * event is passed on.
	 */
	@Override
	public void onEventSent(EventInfo returnedEvent) {
		// The reset runs before super handles NEXT, so the event is processed by a wizard already
		// back in its initial state.
		if (returnedEvent == Event.NEXT) {
			getWizard().onReset();
			// A feature set up makes Anti-Theft active (AntitheftModule), which guards device admin.
			CommandBus.runWith(AntispamSettings2.antispamEnabled, Boolean.TRUE);
		}
		super.onEventSent(returnedEvent);
	}
}
