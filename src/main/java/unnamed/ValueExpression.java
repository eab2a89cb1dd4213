/*
 * Expression that returns the fixed value it was built with and ignores the store.
 */
package unnamed;

class ValueExpression<T> implements Expression<T> {

    private T value;

    public ValueExpression(T value) {
        this.value = value;
    }

    @Override
    public T evaluate(DataStore context) {
        return value;
    }
}
