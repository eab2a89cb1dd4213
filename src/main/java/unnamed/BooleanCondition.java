/*
 * Turns a Boolean expression into a condition.
 */
package unnamed;

class BooleanCondition implements Condition2 {

    private Expression<Boolean> expression;

    public BooleanCondition(Expression<Boolean> expression) {
        this.expression = expression;
    }

    @Override
    public boolean evaluate(DataStore context) {
        Boolean val = expression.evaluate(context);
        // A null result counts as false, so only a true value passes.
        return val != null && true == val;
    }
    
}
