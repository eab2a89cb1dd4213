package unnamed;

/**
 * JsonPropertyWriter reports CONFIG_ENGINE; XmlPropertyReader and XmlPropertyWriter report
 * APPLICATION.
 */
public enum TargetType {
	/**
	 * Indicates that writer/reader is associated with application
	 */
	APPLICATION,
	/**
	 * Indicates that writer/reader is associated with configuration engine.
	 */
	CONFIG_ENGINE
}
