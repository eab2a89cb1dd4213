package unnamed;

/**
 * The EventFactory key factories under the name that some key classes use.
 */
public class EventKeyFactory extends EventFactory {
}
