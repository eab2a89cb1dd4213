/*
 * Holds a company name, e-mail and message and moves them to and from a PropertyHolder under the
 * keys companyName, email and message. bindUpdatableSource builds a fresh holder from the getters
 * and hands it to the writer. bindSource reads the same three keys back through the setters.
 */
package unnamed;

public class CompanyInfo implements SourceBinder {
	private String companyName;
	private String email;
	private String message;

	/**
	 * Its strings stay null until a caller sets them, and a change made through DEFAULT is seen by
	 * every user of it.
	 */
	public static final CompanyInfo DEFAULT = new CompanyInfo();

	/**
	 * The property names must match the ones written by bindUpdatableSource.
	 */
	@Override
	public void bindSource(ConfigSource reader) {
		PropertyHolder props = reader.getConfig();

		setCompanyName(props.getString("companyName"));
		setEmail(props.getString("email"));
        setMessage(props.getString("message"));
	}

	@Override
	public void bindUpdatableSource(UpdatableConfigSource writer) {
		PropertyHolder props = new PropertyHolder();

        props.setString("companyName", getCompanyName());
        props.setString("email", getEmail());
        props.setString("message", getMessage());

		writer.setConfig(props);
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String companyEmail) {
		this.email = companyEmail;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
