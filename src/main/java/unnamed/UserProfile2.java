/*
 * Mutable holder for a user's username, first name, surname and email; each field is null until
 * its setter is called, and no value is checked.
 */
package unnamed;

public class UserProfile2 {

    private String username;
    private String firstName;
    private String surname;
    private String email;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
