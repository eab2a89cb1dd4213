package unnamed;

/**
 * The stages in which the modules of the application are started, in this order. MAIN is the
 * default scope of a module.
 */
public enum ModuleScope {
	MAIN,
	PRIMARY,
	SECONDARY,
	FEATURE
}
