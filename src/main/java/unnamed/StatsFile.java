package unnamed;

public class StatsFile {
	private String key;
	private StatsFileType type;
	
	public enum StatsFileType {
		/**
		 * UNSPECIFIED maps to an empty value; the others give the names returned by getTypeName.
		 */
		UNSPECIFIED(""), EVENTS("events"), DAILY_STATS("daily_statistics"), EXCEPTIONS("exceptions");
		
		private final String value;
		
		StatsFileType (String str) {
			value = str;
		}
		
		public String getValue () {
			return value;
		}
	}

	/**
	 * @return the type
	 */
	public StatsFileType getType() {
		return type;
	}
	/**
	 * @return the type name
	 */
	public String getTypeName() {
		// Throws NullPointerException while type is null.
		return getType().getValue();
	}
	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}
	/**
	 * @return whether the file named by the key exists
	 */
	public boolean isKeyValid() {
		// The key is used as a file path.
		return FileTools.exists2(getKey());
	}
	
	public void deleteFile() {
		FileTools.delete(getKey());
	}
}
