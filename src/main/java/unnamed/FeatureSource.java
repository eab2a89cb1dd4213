package unnamed;

import java.util.List;

/**
 * Lists the feature modules that the application starts.
 */
public interface FeatureSource {
	List<BaseModule> getFeatures();
}
