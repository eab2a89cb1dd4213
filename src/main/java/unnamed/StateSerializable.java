package unnamed;

/**
 * T is the key enum. Implementers must read with the same keys they wrote.
 */
public interface StateSerializable<T extends Enum<?>> {

    /**
     * Called when the fragment must store its internal state.
     *
     * @param state State writer to fill in.
     */
    void saveState(StateWriter<T> state);

    /**
     * Called when the fragment must restore its state.
     *
     * @param state State reader to restore from.
     */
    void restoreState(StateReader<T> state);

}
