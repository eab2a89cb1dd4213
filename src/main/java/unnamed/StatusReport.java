package unnamed;

/**
 * The class is used for carrying information about product status.
 */

public class StatusReport {
	/** Shared report for normal status without issues */
	public static final StatusReport NORMAL_RESULT = new StatusReport(ProductStatus.NORMAL, 0);
	
	/** Number of issues */
	private int issuesCount;
	/** Product status */
	private ProductStatus status;
	
	/** Custom message */
	private String message;
	
	/**
	 * Initializes status information with a single issue and a custom message.
	 * 
	 * @param status current status
	 * @param message custom message
	 */
	public StatusReport(ProductStatus status, String message) {
		this.status = status;
		// This constructor always records exactly one issue.
		this.issuesCount = 1;
		this.message = message;
	}
	
	/**
	 * Initializes status information.
	 *   
	 * @param status current status
	 * @param issuesCount number of issues
	 */
	public StatusReport(ProductStatus status, int issuesCount) {
		// The message stays null here. There are no setters, so the shared NORMAL_RESULT keeps
		// NORMAL status and zero issues.
		this.issuesCount = issuesCount;
		this.status = status;
	}
	
	/**
	 * Retrieves current status of provided information
	 * 
	 * @return current product status
	 */
	public ProductStatus getStatus() {
		return this.status;
	}
	
	/** 
	 * Gets number of issues.
	 * 
	 * @return issues count.
	 */
	public int getIssuesCount() {
		return this.issuesCount;
	}
	
	/**
	 * Returns custom status message 
	 * 
	 * @return Custom message or null
	 */
	public String getMessage() {
		return message;
	}
}
