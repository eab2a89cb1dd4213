package unnamed;

/**
 * Reads a property's value as a long or a string, falling back to the given default when the value
 * is missing or unusable.
 */
public class PropertyUtils {
    public static long getLongValue(Property property, long defaultValue) {
        long result = defaultValue;
        String propertyValue = property.getValue();
        if (propertyValue != null) {
            try {
                // A non-numeric value such as "abc" throws here and leaves the default in place.
                result = Long.valueOf(propertyValue);
            }catch (NumberFormatException e){
                //fall through
            }
        }
        return result;
    }

    public static String getStringValue(Property property, String defaultValue){
        String result = property.getValue();
        // Blank values, not just null, give the default.
        if (StringUtils.isBlank(result)){
            result = defaultValue;
        }
        return result;
    }
}
