/*
 * Factory methods for three kinds of expression: fixed values, setting keys read at evaluation
 * time, and action results.
 */
package unnamed;

public class Expressions {

    public static <T> Expression<T> fromAction(Action<T> action) {
        return new ActionExpression<>(action);
    }

    public static <T> Expression<T> fromValue(T value) {
        return new ValueExpression<>(value);
    }

    public static <T> Expression<T> fromKey(SettingKey<T> key) {
        return new KeyExpression<>(key);
    }

}
