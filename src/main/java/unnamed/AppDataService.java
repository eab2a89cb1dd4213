package unnamed;

/**
 * Component registered by {@link ComponentRegistrationModule}; the code uses it only through that
 * registration.
 */
public class AppDataService {
}
