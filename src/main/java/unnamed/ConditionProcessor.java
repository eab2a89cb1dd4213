package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Used to extract condition information from custom {@link Annotation}s
 */
public interface ConditionProcessor {
    /**
     * Return null when no relevant annotation is present. Null results are skipped.
     */
    public abstract List<Condition3> extractConditions(Annotation[] annotations);
}
