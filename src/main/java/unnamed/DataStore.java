package unnamed;

/**
 * Key-value store shared by wizard steps, with typed get and remove.
 */
public interface DataStore {
    /**
     * DataKey keeps the default equals and hashCode, so equality-based lookups match only the same
     * key instance, not just the same name.
     */
    public static class DataKey {
        private final String name;

        public DataKey(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "Key[" + name + "]";
        }
    }

    /**
     * Stores value by assigning to key (changing value associated to given key)
     *
     * @param key   Key to change value associated to (or create one, if not already present)
     * @param value Value to store
     * @param <T>   Value type
     */
    public <T> void put(DataKey key, T value);

    /**
     * Returns value associated with given key or null, if no such key exists
     *
     * @param key Key to check for associated value
     * @param <T> Value type
     * @return Stored value casted to new type T or null if no such value present
     */
    <T> T get(DataKey key);

    <T> T remove(DataKey key);

    WizardHost getWizard();

    public class NullDataStore implements DataStore {

        @Override
        public <T> void put(DataKey key, T value) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${626}"});
        }

        @Override
        public <T> T get(DataKey key) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${627}"});
            return null;
        }

        @Override
        public <T> T remove(DataKey key) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${628}"});
            return null;
        }

        @Override
        public WizardHost getWizard() {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${629}"});
            return null;
        }
    }
}
