package unnamed;

/**
 * Carries out one action the user requested on the web portal and gives its result.
 */
public interface PortalActionHandler {
    PortalActionResult handle(PortalAction portalAction);
}
