package unnamed;

/**
 * Any key that commands and events are dispatched by (every RequestEventKey is one).
 */
public interface BaseKey {
	String getName();
}
