package unnamed;

/**
 * Class that represents user's access rights
 */
public enum AccessRight implements FlagSet.Flag {
    /**
     * Default right everyone can have
     */
EVERYONE(1),

    /**
     * Right for user-level operations.
     * Could be granted by master password
     */
    USER(2),



    /**
     * Not referenced by AccessRights or SessionManager; its value is a single bit distinct from
     * the others.
     */
    ALLOW_ONLY_ONE_ACTION(4),

    /**
     * Enable all the operations including admin-only operations.
     */
    ADMIN(8);

    private final int flag;
    /**
     * Each value must be a distinct single bit so that FlagSet can OR rights together and test
     * them independently.
     */
    AccessRight(int flag) {
        this.flag = flag;
    }

    @Override
	public int getValue() {
        return flag;
    }
}
