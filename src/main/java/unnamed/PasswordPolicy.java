/*
 * Checks a password against minimum counts of length, digits and special characters set at
 * construction. validate runs the checks in a fixed order and returns the first failure, so a
 * password that breaks several rules reports only the earliest one. Each counting helper scans the
 * whole string.
 */
package unnamed;

public class PasswordPolicy {
    /**
     * Only these nine characters count as special; any other symbol counts as neither a digit nor
     * a special character.
     */
    private static char[] SPECIAL_CHARACTERS = new char[] { '!', '@', ']', '#', '$', '%', '^', '&', '*' };

    public enum PasswordCheckResult {
        PASSWORD_OK,
        PASSWORD_EMPTY,
        PASSWORD_ERROR_MIN_LENGTH,
        PASSWORD_ERROR_MIN_NUMBERS,
        PASSWORD_ERROR_MIN_SPECIAL_CHARACTERS
    }

    private int minLength;
    private int minNumbers;
    private int minSpecialCharacters;

    public PasswordPolicy(int minLength, int minNumbers, int minSpecialCharacters) {
        this.minLength = minLength;
        this.minNumbers = minNumbers;
        this.minSpecialCharacters = minSpecialCharacters;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMinNumbers() {
        return minNumbers;
    }

    public int getMinSpecialCharacters() {
        return minSpecialCharacters;
    }

    /**
     * Example with policy (8, 2, 1): "abc12345" is not blank, has length 8 and five digits, but
     * contains no listed special character, so the result is
     * PASSWORD_ERROR_MIN_SPECIAL_CHARACTERS. Input that StringUtils.isBlank accepts returns
     * PASSWORD_EMPTY before any other check runs.
     */
    public PasswordCheckResult validate(String password) {
        PasswordCheckResult result;

        if (StringUtils.isBlank(password)) {
            result = PasswordCheckResult.PASSWORD_EMPTY;
        } else if (!hasMinLength(password)) {
            result = PasswordCheckResult.PASSWORD_ERROR_MIN_LENGTH;
        } else if (!hasMinNumbers(password)) {
            result = PasswordCheckResult.PASSWORD_ERROR_MIN_NUMBERS;
        } else if (!hasMinSpecialCharacters(password)) {
            result = PasswordCheckResult.PASSWORD_ERROR_MIN_SPECIAL_CHARACTERS;
        } else {
            result = PasswordCheckResult.PASSWORD_OK;
        }
        return result;
    }

    private boolean hasMinLength(String password) {
        return password.length() >= minLength;
    }

    private boolean hasMinNumbers(String password) {
        int numDigits = 0;
        final int length = password.length();

        for (int i = 0; i < length; i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (Character.isDigit(password.charAt(i)))
                numDigits++;
        }
        return numDigits >= minNumbers;
    }

    private boolean hasMinSpecialCharacters(String password) {
        int numSpecialCharacters = 0;
        final int length = password.length();

        for (int i = 0; i < length; i++) {
            if (isSpecialCharacter(password.charAt(i)))
                numSpecialCharacters++;
        }
        return numSpecialCharacters >= minSpecialCharacters;
    }

    private boolean isSpecialCharacter(char query) {
        boolean result = false;

        for (char character : SPECIAL_CHARACTERS) {
            if (character == query) {
                result = true;
                break;
            }
        }
        return result;
    }
}
