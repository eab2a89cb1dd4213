package unnamed;

/**
 * Integer constants shared through {@link ListConstants}.
 */
public interface Opcodes {
}
