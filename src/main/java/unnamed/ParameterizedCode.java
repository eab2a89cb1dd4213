package unnamed;

/**
 * A command code that may be addressed directly to one product module (CommandBus.runCommand
 * with a ProductModule); the dispatcher logs when no handler takes it.
 */
public class ParameterizedCode<TParams, TResult> extends CommandCode<TParams, TResult> {
	public ParameterizedCode(String name, Class<TParams> parameterType, Class<TResult> returnType) {
		super(name, parameterType, returnType, false);
	}
}
