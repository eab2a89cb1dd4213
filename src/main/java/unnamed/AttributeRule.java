package unnamed;

/**
 * A validation rule for a single form attribute.
 */
public class AttributeRule {

    /**
     * All fields are final, so a rule cannot change after construction.
     */
    private final FormFieldType attribute;
    private final String validationRegex;
    private final boolean required;

    /**
     * Creates new validation rule.
     * @param attribute Attribute being checked.
     * @param isRequired Flag telling if the attribute is required.
     * @param validationRegex Validation regex to match the attribute value against.
     */
    public AttributeRule(FormFieldType attribute, boolean isRequired, String validationRegex) {
        this.attribute = attribute;
        // The regex is kept as text. Nothing here compiles or applies it.
        this.validationRegex = validationRegex;
        this.required = isRequired;
    }

    /**
     * @return Attribute being checked.
     */
    public FormFieldType getAttribute() {
        return attribute;
    }

    /**
     * Flag telling whether the attribute is required.
     * @return True if the attribute must be set, false otherwise.
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * Gets validation regex to match the attribute value against.
     */
    public String getValidationRegex() {
        return validationRegex;
    }
}
