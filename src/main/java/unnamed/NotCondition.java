/*
 * Negates the wrapped condition, which is evaluated again on every call with no caching.
 */
package unnamed;

class NotCondition implements Condition2 {

    private Condition2 condition;

    public NotCondition(Condition2 condition) {
        this.condition = condition;
    }

    @Override
    public boolean evaluate(DataStore context) {
        return !condition.evaluate(context);
    }

}
