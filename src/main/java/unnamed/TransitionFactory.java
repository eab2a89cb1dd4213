package unnamed;

import java.util.Map;

/**
 * Implementations may ignore params entirely.
 */
public interface TransitionFactory {
    /**
     *
     * @return created transition
     * @param params parameters for creating transition. the implementation itself decides which parameter it needs
     */
    Transition createTransition(Map<DataStore.DataKey, Object> params);
}
