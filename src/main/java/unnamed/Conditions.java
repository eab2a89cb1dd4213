package unnamed;

import java.util.List;

public class Conditions {

    /**
     * Each factory builds a new condition that is evaluated only when asked.
     */
    public static Condition2 all(Condition2... conditions) {
        return new AllConditions(conditions);
    }

    public static Condition2 any(Condition2... conditions) {
        return new AnyCondition(conditions);
    }

    public static Condition2 not(Condition2 condition) {
        return new NotCondition(condition);
    }

    /**
     * Checks the settings store directly; the data store passed at evaluation is not used.
     */
    public static <T> Condition2 keyPresent(SettingKey<T> key) {
        return new KeyPresentCondition(key);
    }

    public static <T> Condition2 valueEquals(SettingKey<T> key, T value) {
        return new ValueEquals<>(Expressions.fromKey(key), Expressions.fromValue(value));
    }

    /**
     * Compares the result of a query command with the value, see commandResultEquals.
     */
    public static <T> Condition2 valueEquals(CommandCode<NoData, T> cmdCode, T value) {
        return commandResultEquals(cmdCode, value);
    }

    public static <T> Condition2 commandResultEquals(CommandCode cmdCode, T expectedValue) {
        // The command is sent on every evaluation, and its reply is compared with equals.
        return new ValueEquals<>(Expressions.fromAction(ActionFactory.createCommand(cmdCode)), Expressions.fromValue(expectedValue));
    }

    /**
     * Always true.
     */
    public static Condition2 always() {
        return expressionTrue(Expressions.fromValue(Boolean.TRUE));
    }

    /**
     * True when the current license type is undefined
     */
    public static Condition2 licenseTypeUndefined() {
        return new LicenseTypeCondition(LicenseType.UNDEFINED);
    }

    public static Condition2 licenseCheck() {
        return new LicenseCheckCondition();
    }

    /**
     * Condition that is true when the command run for the listed permissions returns a non-empty list
     *
     * @param requiredPermissions list of permissions passed to the command
     * @return condition for the operation
     */
    public static Condition2 requiresPermissions(List<String> requiredPermissions) {
        // The command is sent again on every evaluation of the returned condition.
        Action commandAction = ActionFactory.createCommand(NotificationCommands.listCommand, Expressions.fromValue(requiredPermissions));
        Expression commandResult = Expressions.fromAction(commandAction);
        return not(expressionTrue(new EmptyListExpression(commandResult)));
    }

    /**
     * True if this expression is true only
     */
    public static <T> Condition2 expressionTrue(Expression<Boolean> expression) {
        // A null result counts as false.
        return new BooleanCondition(expression);
    }

}
