package unnamed;

/**
 * A checked exception with no message or fields of its own, so callers must catch or declare it.
 */
public class GenericException extends Exception {
}
