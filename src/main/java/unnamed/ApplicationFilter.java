package unnamed;

/**
 * Filters of installed application lists; see {@link AppFilter}.
 */
public class ApplicationFilter extends AppFilter {
}
