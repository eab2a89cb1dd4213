/*
 * Expression that reports whether the list returned by another expression is empty.
 */
package unnamed;

import java.util.List;

public class EmptyListExpression implements Expression {

    private Expression<List> listExpression;

    @Override
    public Object evaluate(DataStore context) {
        return isEmpty(context);
    }

    public EmptyListExpression(Expression<List> listExpression) {
        this.listExpression = listExpression;
    }

    public Boolean isEmpty(DataStore context) {
        // A null list from the inner expression throws a NullPointerException here; it does not
        // count as empty.
        List expressionResult = listExpression.evaluate(context);
        return expressionResult.size() == 0 ;
    }

}
