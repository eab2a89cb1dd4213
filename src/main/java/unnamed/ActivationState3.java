/*
 * Immutable pair of an activation type (basic or full) and an activation state (active or
 * inactive). It has value equality, so two instances built from the same enum constants compare
 * equal and hash alike.
 */
package unnamed;

/**
 * Identifies an anti theft activation state.
 * 
 * 'Basic' or 'Full' activation can change between 'Active' and 'Inactive'.
 */
public class ActivationState3 {

    public enum TypeValue {
        AT_BASIC("AT_BASIC"),
        AT_FULL("AT_FULL");

        private final String value;

        private TypeValue(String value) {
            this.value = value;
        }

        /**
         * @return {@code String} representation of the value.
         */
        public String getValue() {
            return value;
        }

        /**
         * Returns the same string as getValue; in both enums the stored string is spelled exactly
         * like the constant's name.
         */
        public String getCode() {
            return value;
        }
    }


    public enum StateValue {
        STATE_ACTIVE("STATE_ACTIVE"),
        STATE_INACTIVE("STATE_INACTIVE");

        private final String value;

        private StateValue(String value) {
            this.value = value;
        }

        /**
         * @return {@code String} representation of the state.
         */
        public String getValue() {
            return value;
        }

        public String getCode() {
            return value;
        }
    }



    private final TypeValue type;
    private final StateValue state;

    public ActivationState3(TypeValue type, StateValue state) {
        this.type = type;
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActivationState3 that = (ActivationState3) o;
        // Enum constants are singletons, so comparing references is enough here.
        return type == that.type && state == that.state;

    }

    @Override
    public int hashCode() {
        // Sums the two enum hash codes, which stays consistent with equals; a null type or state
        // makes this throw NullPointerException, and the constructor accepts nulls.
        return type.hashCode() + state.hashCode();
    }

    public TypeValue getType() {
        return type;
    }

    public StateValue getState() {
        return state;
    }
}
