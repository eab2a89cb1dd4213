/*
 * Holds a phone number string with a numeric id, both set in the constructor; only the number has
 * a getter.
 */
package unnamed;

/**
 * Class to represent phone number
 */
public class PhoneNumber {
    private int numberId;
    private String number;

    public PhoneNumber(int numberId, String number) {
        this.numberId = numberId;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
