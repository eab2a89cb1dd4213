package unnamed;

/**
 * Immutable pair of a username and a password, both set once in the constructor and only read
 * afterwards.
 */
public class Credentials {
    private String username;
    private String password;

    public Credentials(String username, String password) {

        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
