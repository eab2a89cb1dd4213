package unnamed;

/**
 * Immutable pairing of a password string with a HashType, both fixed at construction.
 */
public class PasswordHash {
    private String password;
    private HashType hashType;

    public PasswordHash(String password, HashType hashType) {
        this.password = password;
        this.hashType = hashType;

    }

    public String getPassword() {
        return password;
    }

    public HashType getHashType() {
        return hashType;
    }
}
