package unnamed;

/**
 * Enumeration to represent password hash types
 */
public enum HashType {
	/**
	 * Tells which form the string held in PasswordHash takes.
	 */
	NO_HASH,
	SHA1,
	CRC32
}
