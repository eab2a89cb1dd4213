package unnamed;

/**
 * One permission category of the application audit and whether its applications are resolved.
 */
public class CategoryInfo {

	private final int category;
	private boolean resolved = true;

	public CategoryInfo(int category) {
		this.category = category;
	}

	public int getCategory() {
		return category;
	}

	public void setResolved(boolean resolved) {
		this.resolved = resolved;
	}

	/**
	 * 1 while the category is marked unresolved, otherwise 0.
	 */
	public int getUnresolvedCount() {
		return resolved ? 0 : 1;
	}
}
