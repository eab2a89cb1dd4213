package unnamed;

/**
 * A section of configuration the server keeps: the domain it belongs to and the content name
 * within it, as a get-configuration request names them.
 */
public enum DomainCategory {

	BROWSER_PRESCRIPTIONS(Domain.ANTIPHISHING, "prescriptions");

	public enum Domain {
		ANTIPHISHING("antiphishing");

		private final String domain;

		Domain(String domain) {
			this.domain = domain;
		}

		public String getDomain() {
			return domain;
		}
	}

	private final Domain domain;
	private final String categoryName;

	DomainCategory(Domain domain, String categoryName) {
		this.domain = domain;
		this.categoryName = categoryName;
	}

	public Domain getDomain() {
		return domain;
	}

	public String getCategoryName() {
		return categoryName;
	}
}
