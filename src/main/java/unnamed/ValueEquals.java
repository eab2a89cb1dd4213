/*
 * Condition that compares two expressions with equals and evaluates both on every call.
 */
package unnamed;

class ValueEquals<T> implements Condition2 {

    private Expression<T> expression1;
    private Expression<T> expression2;

    public ValueEquals(Expression<T> expression1, Expression<T> expression2) {
        this.expression1 = expression1;
        this.expression2 = expression2;
    }

    @Override
    public boolean evaluate(DataStore context) {
        T value1 = expression1.evaluate(context);
        T value2 = expression2.evaluate(context);
        // Two nulls count as equal, while null and non-null never do. For example, null vs null is
        // true, null vs 5 is false, and 5 vs null is false.
        return value1 == null && value2 == null || value1 != null && value1.equals(value2);
    }

}
