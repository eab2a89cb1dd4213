/*
 * Mutable contact with a lookup key, a name and a list of phone numbers, starting with empty
 * strings and an empty list.
 */
package unnamed;

import java.util.LinkedList;

/**
 * Class to represent single contact info
 */
public class Contact {
    private String lookupKey = "";
    private String name = "";
    private LinkedList<PhoneNumber> numbers = new LinkedList<PhoneNumber>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so changes made by the caller change this contact.
     */
    public LinkedList<PhoneNumber> getNumbers() {
        return numbers;
    }

    public void setNumbers(LinkedList<PhoneNumber> numbers) {
        this.numbers = numbers;
    }

    public String getLookupKey() {
        return lookupKey;
    }

    public void setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
    }

}
