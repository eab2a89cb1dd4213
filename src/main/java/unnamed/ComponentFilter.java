package unnamed;

/**
 * Pairs a component type with a predicate on component names.
 */
public interface ComponentFilter
{
	Class<?> getType();

	boolean matches(String componentName);
}
