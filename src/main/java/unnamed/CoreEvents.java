package unnamed;

/**
 * The ExtendedEventTypes keys under the name that some handlers declare them in.
 */
public class CoreEvents extends ExtendedEventTypes {
}
