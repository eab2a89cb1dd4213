package unnamed;

/**
 * Type of the parameter or result of a command or event that carries no data. The dispatcher
 * invokes handlers of such codes without a data argument.
 */
public final class NoData {
	private NoData() {
	}
}
