/*
 * The lookup contract a page uses to map enum keys, menu ids and saved names to audit features.
 */
package unnamed;

/**
 * Set of auditable features
 */
public interface AuditFeatureSet<T extends Enum> {
	AuditFeature2 getEntry(T feature);

	AuditFeature2 getEntryById(int id);

	T parseFeature(String auditFeatureName);

	AuditFeature2[] getEntries();
}
