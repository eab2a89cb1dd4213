/*
 * Combines conditions with logical AND and evaluates them in the order given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Logical AND operation for conditions
 */
class AllConditions implements Condition2 {

    private List<Condition2> conditions = new ArrayList<>();

    AllConditions(Condition2... conditions) {
        for (Condition2 condition : conditions) {
            this.conditions.add(condition);
        }
    }

    @Override
    public boolean evaluate(DataStore context) {
        boolean result = true;
        // Stops at the first false condition, so later ones are not evaluated; with no conditions
        // the result stays true. For example, [true, false, x] returns false without evaluating x.
        for (Condition2 condition : conditions) {
            if (result && condition.evaluate(context)) {
                result = true;
            } else {
                result = false;
            }

            if (!result) {
                result = false;
                break;
            }
        }

        return result;
    }
    
}
