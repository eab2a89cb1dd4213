/*
 * Two choices with fixed integer codes, 0 and 1, plus a lookup from a code back to its choice.
 */
package unnamed;

public enum ProceedChoice {
    LEAVE(0),
    PROCEED_ANYWAY(1);

    private final int code;

    ProceedChoice(int id) {
        code = id;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans the values in order; an unknown code such as 2 returns null.
     */
    public static ProceedChoice fromCode(int id) {
        ProceedChoice result = null;

        for (ProceedChoice action : ProceedChoice.values()) {
            if (action.getCode() == id) {
                result = action;
                break;
            }
        }
        return result;
    }
}
