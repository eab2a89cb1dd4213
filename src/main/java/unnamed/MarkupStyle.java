package unnamed;

/**
 * Holds a style's literal opening and closing tags, such as "[b]" and "[/b]". Subclasses supply
 * the matcher and the applier.
 */
abstract class MarkupStyle implements StyleSpec {

	private final String startTag;
	private final String endTag;

	public MarkupStyle(String startTag, String endTag) {
		this.startTag = startTag;
		this.endTag = endTag;
	}

	@Override
	public String getStartTag() {
		return this.startTag;
	}

	@Override
	public String getEndTag() {
		return this.endTag;
	}

}
