/*
 * Command that pairs a settings operation with a file selection and carries a result slot that is
 * set later. Operation and data come only from the constructor; the result is null until setResult
 * runs.
 */
package unnamed;

public class SettingsCommand {

	public enum SettingsOperation {

		IMPORT_SETTINGS,
		IMPORT_POLICY,
		IMPORT_SETTINGS_FROM_FILE,
		EXPORT_SETTINGS,
		GET_SETTINGS_KEY_ITEMS,
		COPY_TO_HISTORY_DIRECTORY,
		GET_HISTORY
	}
	
	/*
	 * constructors 
	 *
	 */
	public SettingsCommand(SettingsOperation operation, FileSelection data) {

		this.operation = operation;
		this.data = data;
	}

	/**
	 * @return the operation
	 */
	public SettingsOperation getOperation() {
	
		return operation;
	}

	/**
	 * @return the data
	 */
	public FileSelection getData() {

		return data;
	}

	public void setResult(Object result) {

		this.result = result;
	}
	
	public Object getResult() {

		return result;
	}

	private SettingsOperation operation;
	private final FileSelection data;
	private Object result;
}
