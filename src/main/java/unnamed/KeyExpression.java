/*
 * Expression that reads its key from Settings3 on each evaluation and ignores the data store.
 */
package unnamed;

class KeyExpression<T> implements Expression<T> {

    private SettingKey<T> key;

    public KeyExpression(SettingKey<T> key) {
        this.key = key;
    }

    @Override
    public T evaluate(DataStore context) {
        return Settings3.getValue(key);
    }

}
