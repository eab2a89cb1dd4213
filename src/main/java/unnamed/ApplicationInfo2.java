package unnamed;

/**
 * Device and installation information under the name the GUI code uses; see
 * {@link ActivationCache}.
 */
public class ApplicationInfo2 extends ActivationCache {
}
