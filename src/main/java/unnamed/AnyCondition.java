/*
 * Combines conditions with logical OR and evaluates them in the order given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Logical OR operation for conditions
 */
class AnyCondition implements Condition2 {

    private List<Condition2> conditions = new ArrayList<>();

    AnyCondition(Condition2... conditions) {
        for (Condition2 condition : conditions) {
            this.conditions.add(condition);
        }
    }

    @Override
    public boolean evaluate(DataStore context) {
        boolean result = false;
        // Stops at the first true condition, so later ones are not evaluated; with no conditions
        // the result stays false. For example, [false, true, x] returns true without evaluating x.
        for (Condition2 condition : conditions) {
            if (!result && !condition.evaluate(context)) {
                result = false;
            } else {
                result = true;
            }

            if (result) {
                result = true;
                break;
            }
        }

        return result;
    }

}
