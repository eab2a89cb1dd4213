package unnamed;

/**
 * One answer of the uninstall questionnaire: its number, the text shown for it and the name
 * reported for it.
 */
public class ActivationReason {

	private final int id;
	private final int textResId;
	private final String idName;

	public ActivationReason(int id, int textResId, String idName) {
		this.id = id;
		this.textResId = textResId;
		this.idName = idName;
	}

	public int getTextResId() {
		return textResId;
	}

	public String getIdName() {
		return idName;
	}
}
