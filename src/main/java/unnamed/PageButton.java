package unnamed;

public class PageButton implements ActionProvider {

    /**
     * Stored button image ID.
     */
    private int iconId;

    /**
     * Stored button code.
     */
    private int code;

    /**
     * Stored button string ID.
     */
    private int labelId;

    /**
     * Stored button access right.
     */
    private AccessRight accessRight = AccessRight.EVERYONE;

    /**
     * Page button constructor.
     *
     * @param code        button code
     * @param iconId      button image
     * @param labelId     button text
     * @param accessRight button access right
     */
    protected PageButton(int code, int iconId, int labelId, AccessRight accessRight) {
        // Every field is assigned here, so the EVERYONE default never survives construction. A
        // null accessRight stays null.
        this.iconId = iconId;
        this.code = code;
        this.labelId = labelId;
        this.accessRight = accessRight;
    }

    public int getCode() {
        return code;
    }

    /**
     * Gets icon id
     *
     * @return icon id
     */
    public int getIconId() {
        return iconId;
    }

    /**
     * The button's id as the click listeners receive it: its code.
     */
    public int getId() {
        return code;
    }

    public int getLabelId() {
        return labelId;
    }

    @Override
    public AccessRight getActionKind() {
        return accessRight;
    }

}
