package unnamed;

/**
 * Status of the product or of one of its features, as the dashboard and the status rows show it.
 */
public enum ProductStatus {
    NORMAL,
    INFORMATION,
    ATTENTION_REQUIRED,
    SECURITY_RISK,
    TURNED_OFF,
    BUY,
    DISABLED,
    BACKGROUND_PROGRESS,
    BACKGROUND_PROGRESS_ATTENTION_REQUIRED,
    BACKGROUND_PROGRESS_SECURITY_RISK,
    WITHOUT_STATUS;

    /**
     * @return the severity shown for this status; a progress status shows the severity it carries,
     * and a status without severity (off, buy, disabled, none) shows UNDEFINED.
     */
    public Severity toDisplayState() {
        switch (this) {
            case NORMAL:
            case BACKGROUND_PROGRESS:
                return Severity.NORMAL;
            case INFORMATION:
                return Severity.INFORMATION;
            case ATTENTION_REQUIRED:
            case BACKGROUND_PROGRESS_ATTENTION_REQUIRED:
                return Severity.ATTENTION_REQUIRED;
            case SECURITY_RISK:
            case BACKGROUND_PROGRESS_SECURITY_RISK:
                return Severity.SECURITY_RISK;
            default:
                return Severity.UNDEFINED;
        }
    }

    public Severity getSeverity() {
        return toDisplayState();
    }

    public Severity getDetail() {
        return toDisplayState();
    }

    /**
     * @return false when the product or feature is switched off, disabled or not bought.
     */
    public boolean isEnabled() {
        return this != TURNED_OFF && this != DISABLED && this != BUY;
    }
}
