package unnamed;

/**
 * Defines methods required for item which can be stored in
 * {@link LogStorage}
 */
public interface LogRecord {
	/**
	 * Sets identifier of this record
	 * 
	 * @param id
	 *            Value of identifier of this record
	 */
	void setId(int id);

	/**
	 * Gets identifier of this record.
	 */
	int getId();
}
