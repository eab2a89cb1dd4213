/*
 * Adapts an Action to the Expression interface, so each evaluation runs the action again against
 * the given store.
 */
package unnamed;

class ActionExpression<T> implements Expression<T> {

    private Action<T> action;

    public ActionExpression(Action<T> action) {
        this.action = action;
    }

    @Override
    public T evaluate(DataStore context) {
        return action.execute(context);
    }
}
