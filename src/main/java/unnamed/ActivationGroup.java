package unnamed;

/**
 * The sections of the activation page that activation items are listed under, in display order.
 * The configurations set each section's title and color; INVISIBLE items are never listed and
 * EMPTY has no header.
 */
public enum ActivationGroup {
    EMPTY,
    NEW_LICENSE,
    EXISTING_LICENSE,
    RENEW,
    INVISIBLE;

    private int nameId;
    private int colorId;

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }
}
