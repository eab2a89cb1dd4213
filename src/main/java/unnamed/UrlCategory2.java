/*
 * Six URL categories, each with a numeric id from 0 to 5, looked up from an id through an array
 * built on first use.
 */
package unnamed;

/**
 * Enumeration of url categories with their ids.
 */
public enum UrlCategory2 {

	SAFE(0),
	PHISHING(1),
	MALWARE(2),
	ESET_LEAVE_PAGE(3),
	ESET_UNBLOCK_PAGE(4),
	SCAM(5);

	private static UrlCategory2[] categoriesById = null;

	private int id;

	private UrlCategory2(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static UrlCategory2 fromId(int id) {
		if (categoriesById == null) {
			buildLookup();
		}

		// id must be between 0 and the highest id; any other value throws
		// ArrayIndexOutOfBoundsException.
		return categoriesById[id];
	}

	private static void buildLookup() {
		int maxId = 0;
		for (UrlCategory2 category : UrlCategory2.values()) {
			if (category.getId() > maxId) {
				maxId = category.getId();
			}
		}

		// Sized by the highest id, here 5 + 1 = 6 slots; an id left unused would leave a null
		// slot.
		categoriesById = new UrlCategory2[maxId + 1];
		for (UrlCategory2 category : UrlCategory2.values()) {
			categoriesById[category.getId()] = category;
		}
	}
}
