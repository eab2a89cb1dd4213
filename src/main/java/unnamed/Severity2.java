package unnamed;

public enum Severity2 {
	NORMAL			("NORMAL"),
	WARNING		    ("WARNING"),
	ERROR	        ("ERROR");

	private final String label;

	private Severity2(String label) {
		this.label = label;
	}
	
	/**
	 * An unknown or null label yields ERROR.
	 */
	public static Severity2 fromLabel(String label) {
		Severity2 severity = ERROR;

		for (Severity2 s: Severity2.values()) {
			if (s.label.equals(label)) {
				severity = s; 
			}
		}
		
		return severity;
	}

}
