/*
 * Condition that passes when Settings3 reports its key as set; the data store argument is not
 * used.
 */
package unnamed;

public class KeyPresentCondition implements Condition2 {

    private final SettingKey<?> key;

    protected KeyPresentCondition(SettingKey<?> key) {
        this.key = key;
    }

    @Override
    public boolean evaluate(DataStore context) {
        return Settings3.isSet(key);
    }

}
