package unnamed;

/**
 * Code of a command sent through CommandBus: its first type is the parameter, the second the
 * result.
 */
public class CommandCode<TParams, TResult> extends RequestEventKey<TParams, TResult> {
	public CommandCode(String name, Class<TParams> parameterType, Class<TResult> returnType, boolean event) {
		super(name, parameterType, returnType, event);
	}
}
